package sizing;

import pc.EnumEntries;
import pc.EnumEntriesKt;

/**
 * Constant order fixes ordinal(); reordering changes any stored or compared ordinal values.
 */
public enum PrecisionMode {
    EXACT,
    INEXACT,
    AUTOMATIC;

    private static final EnumEntries entries = EnumEntriesKt.a(values());
}
