/*
 * Four access modes, each pairing a readable flag with a writable flag fixed at construction;
 * ENABLED grants both, DISABLED grants neither, and the other two grant one each.
 */
package app.lifecycle;

public enum AccessMode {
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false);

    private static final kotlin.enums.EnumEntries<AccessMode> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final boolean readable;
    private final boolean writable;

    AccessMode(boolean readable, boolean writable) {
        this.readable = readable;
        this.writable = writable;
    }

    public final boolean isReadable() {
        return readable;
    }

    public final boolean isWritable() {
        return writable;
    }
}
