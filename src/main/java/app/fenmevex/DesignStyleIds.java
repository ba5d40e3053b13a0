/*
 * Groups int id constants for text appearance and widget styles. Values are compile-time constants
 * inlined into callers, and they are not in numeric order, so nothing should depend on field order
 * matching value order. The public constructor creates an instance with no state.
 */
package app.fenmevex;

public final class DesignStyleIds {
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131492868;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131493187;
    public static final int TextAppearance_Design_Tab = 2131493176;
    public static final int Widget_Design_AppBarLayout = 2131493185;
    public static final int Widget_Design_CollapsingToolbar = 2131493184;
    public static final int Widget_Design_CoordinatorLayout = 2131493186;
    public static final int Widget_Design_FloatingActionButton = 2131493171;
    public static final int Widget_Design_NavigationView = 2131493173;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131493172;
    public static final int Widget_Design_TabLayout = 2131493174;
    public static final int Widget_Design_TextInputLayout = 2131493177;

    public DesignStyleIds() {
    }
}
