/*
 * Groups int id constants for design dimensions. As compile-time constants they are inlined into
 * callers, so changed values only take effect after those callers are recompiled. Declaration
 * order does not follow numeric order.
 */
package app.fenmevex;

public final class DesignDimenIds {
    public static final int design_fab_content_size = 2131230798;
    public static final int design_fab_size_mini = 2131230800;
    public static final int design_fab_size_normal = 2131230799;
    public static final int design_navigation_icon_size = 2131230805;
    public static final int design_navigation_padding_top_default = 2131230807;
    public static final int design_navigation_separator_vertical_padding = 2131230806;
    public static final int design_snackbar_padding_vertical = 2131230818;
    public static final int design_snackbar_padding_vertical_2lines = 2131230819;
    public static final int design_tab_scrollable_min_width = 2131230809;
    public static final int design_tab_text_size_2line = 2131230812;

    public DesignDimenIds() {
    }
}
