/*
 * Names layout resource ids as int constants for inflation and setContentView; MainActivity sets
 * activity_main as its content view, so that layout must hold every view MainActivity finds by id.
 */
package com.meldelin.contactemoji;

public final class LayoutRes {

    /**
     * Layout for the first-run and about screen; only the int is fixed here, the layout itself
     * lives in the resource table.
     */
    public static final int activity_launch = 2130903065;

    /**
     *  Main
     */
    public static final int activity_main = 2130903066;
    /**
     * Like every entry here, a plain compile-time constant: callers inline it, so a changed value
     * reaches them only after they are recompiled.
     */
    public static final int arc_menu = 2130903067;

    /**
     *  Contact List
     */
    public static final int contact_list_item = 2130903068;

    public static final int emoji_item = 2130903081;

    /**
     *  Quick Contact
     */
    public static final int emoji_quickcontact_activity = 2130903082;
    public static final int emoji_view_tabs = 2130903085;
    public static final int fast_emoji_grid = 2130903087;
    public static final int fast_emoji_grid_scrollview = 2130903088;
    public static final int fragment_contacts_list = 2130903089;
    public static final int fragment_launch = 2130903090;
    public static final int header = 2130903091;
    public static final int iap_dialog = 2130903092;
    public static final int preview_contact = 2130903102;
    public static final int preview_contact_incall = 2130903103;
    public static final int preview_contact_notify = 2130903104;
    public static final int quickcontact_title_placeholder = 2130903107;
    public static final int ray_menu = 2130903109;

    /**
     * Share Dialog
     */
    public static final int share_dialog = 2130903113;
}
