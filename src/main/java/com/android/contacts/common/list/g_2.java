package com.android.contacts.common.list;

import adapter.Partition;

/**
 * A partition of contacts from one directory.
 */
public final class g_2 extends Partition {
    private long directoryId;
    private String directoryType;
    private String displayName;
    private boolean photoSupported;
    private boolean flag;

    public g_2(boolean showIfEmpty, boolean hasHeader) {
        super(showIfEmpty, hasHeader);
    }

    /** Sets the directory id. */
    public final void e(long directoryId) {
        this.directoryId = directoryId;
    }

    /** The directory id. */
    public final long jE() {
        return directoryId;
    }

    /** Sets the directory type. */
    public final void m(String directoryType) {
        this.directoryType = directoryType;
    }

    /** Sets the directory's display name. */
    public final void n(String displayName) {
        this.displayName = displayName;
    }

    /** Sets the partition's other flag. */
    public final void ad(boolean flag) {
        this.flag = flag;
    }

    /** Sets whether the rows load photos. */
    public final void ae(boolean photoSupported) {
        this.photoSupported = photoSupported;
    }

    /** Whether the rows load photos. */
    public final boolean jF() {
        return photoSupported;
    }
}
