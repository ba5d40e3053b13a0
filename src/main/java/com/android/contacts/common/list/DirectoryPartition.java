package com.android.contacts.common.list;

import adapter.Partition;

/**
 * A partition of contacts from one directory.
 */
public final class DirectoryPartition extends Partition {
    private long directoryId;
    private String directoryType;
    private String displayName;
    private boolean photoSupported;
    private boolean flag;

    public DirectoryPartition(boolean showIfEmpty, boolean hasHeader) {
        super(showIfEmpty, hasHeader);
    }

    /** Sets the directory id. */
    public final void setDirectoryId(long directoryId) {
        this.directoryId = directoryId;
    }

    /** The directory id. */
    public final long getDirectoryId() {
        return directoryId;
    }

    /** Sets the directory type. */
    public final void setDirectoryType(String directoryType) {
        this.directoryType = directoryType;
    }

    /** Sets the directory's display name. */
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** Sets the partition's other flag. */
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** Sets whether the rows load photos. */
    public final void setPhotoSupported(boolean photoSupported) {
        this.photoSupported = photoSupported;
    }

    /** Whether the rows load photos. */
    public final boolean isPhotoSupported() {
        return photoSupported;
    }
}
