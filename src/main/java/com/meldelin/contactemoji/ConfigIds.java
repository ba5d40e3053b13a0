/*
 * Holds five int constants for configuration entries on sort order, display order and editor field
 * order; callers get the values inlined at compile time.
 */
package com.meldelin.contactemoji;

public final class ConfigIds {
    public static final int config_sort_order_user_changeable = 2131099657;
    public static final int config_default_sort_order_primary = 2131099658;
    public static final int config_display_order_user_changeable = 2131099659;
    public static final int config_default_display_order_primary = 2131099660;
    public static final int config_editor_field_order_primary = 2131099661;
}
