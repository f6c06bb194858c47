package sizing;

import pc.EnumEntries;
import pc.EnumEntriesKt;

/**
 * Constant order fixes ordinal(); reordering changes any stored or compared ordinal values.
 */
public enum ScaleMode {
    FILL,
    FIT;

    private static final EnumEntries entries = EnumEntriesKt.a(values());
}
