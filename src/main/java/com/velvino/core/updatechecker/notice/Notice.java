package com.velvino.core.updatechecker.notice;

/** How {@link com.velvino.core.updatechecker.UpdateChecker} tells the reader about an update. */
public enum Notice {
    /** A dialog that offers to open the store page. */
    DIALOG
}
