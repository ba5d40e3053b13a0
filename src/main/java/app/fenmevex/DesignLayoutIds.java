/*
 * Groups int id constants for design layouts, ascending in declaration order. Being static final
 * ints with literal values, they are copied into any class that reads them at compile time.
 */
package app.fenmevex;

public final class DesignLayoutIds {
    public static final int design_layout_snackbar_include = 2130903070;
    public static final int design_layout_tab_icon = 2130903071;
    public static final int design_layout_tab_text = 2130903072;
    public static final int design_navigation_item = 2130903074;
    public static final int design_navigation_item_header = 2130903075;
    public static final int design_navigation_item_separator = 2130903076;
    public static final int design_navigation_item_subheader = 2130903077;
    public static final int design_navigation_menu = 2130903078;
    public static final int design_navigation_menu_item = 2130903079;

    public DesignLayoutIds() {
    }
}
