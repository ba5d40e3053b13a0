/*
 * Groups int id constants for views in the design package, all compile-time constants that are
 * inlined into callers.
 */
package app.fenmevex;

public final class DesignViewIds {
    public static final int design_menu_item_action_area_stub = 2131361918;
    public static final int design_menu_item_text = 2131361917;
    public static final int snackbar_action = 2131361914;
    public static final int snackbar_text = 2131361913;
    public static final int view_offset_helper = 2131361802;

    public DesignViewIds() {
    }
}
