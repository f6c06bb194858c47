/*
 * Two scaling choices, fill and fit, plus their Kotlin entries list.
 */
package sizing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScaleMode {
    FILL,
    FIT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
