/*
 * Groups int id constants for floating action button shadow and stroke colors; values decrease in
 * declaration order, so the last field holds the smallest. Callers get them inlined at compile
 * time.
 */
package app.fenmevex;

public final class FabColorIds {
    public static final int design_fab_shadow_end_color = 2131165248;
    public static final int design_fab_shadow_mid_color = 2131165247;
    public static final int design_fab_shadow_start_color = 2131165246;
    public static final int design_fab_stroke_end_inner_color = 2131165245;
    public static final int design_fab_stroke_end_outer_color = 2131165244;
    public static final int design_fab_stroke_top_inner_color = 2131165243;
    public static final int design_fab_stroke_top_outer_color = 2131165242;

    public FabColorIds() {
    }
}
