/*
 * Holds integer ids for animator and interpolator resources as public constants, one per resource,
 * for use wherever an animator resource id is expected.
 */
package app.res;

@SuppressWarnings({ "unused", "RedundantSuppression" })
public final class AnimatorRes {

    public static final int design_appbar_state_list_animator = 2130837504;

    // This field and three others are assigned in the static block, not inline, so they are not
    // compile-time constants. Other classes read their values from this class at run time instead
    // of copying them, and they cannot be used as switch case labels or annotation values.
    public static final int design_fab_hide_motion_spec;

    public static final int design_fab_show_motion_spec;

    // This field and the other inline-initialized ones are compile-time constants, so any class
    // that uses them gets its own copy of the value at compile time.
    public static final int linear_indeterminate_line1_head_interpolator = 2130837513;

    public static final int linear_indeterminate_line1_tail_interpolator = 2130837514;

    public static final int linear_indeterminate_line2_head_interpolator = 2130837515;

    public static final int linear_indeterminate_line2_tail_interpolator = 2130837516;

    public static final int mtrl_btn_state_list_anim = 2130837517;

    public static final int mtrl_btn_unelevated_state_list_anim = 2130837518;

    public static final int mtrl_card_state_list_anim = 2130837519;

    public static final int mtrl_chip_state_list_anim = 2130837520;

    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837521;

    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837522;

    public static final int mtrl_extended_fab_hide_motion_spec = 2130837523;

    public static final int mtrl_extended_fab_show_motion_spec = 2130837524;

    public static final int mtrl_extended_fab_state_list_animator = 2130837525;

    public static final int mtrl_fab_hide_motion_spec = 2130837526;

    public static final int mtrl_fab_show_motion_spec = 2130837527;

    public static final int mtrl_fab_transformation_sheet_collapse_spec;

    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // The block runs once, when the class is first initialized. Each blank final above must be
        // assigned here exactly once, or the class does not compile.
        design_fab_hide_motion_spec = 2130837505;
        design_fab_show_motion_spec = 2130837506;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837528;
        mtrl_fab_transformation_sheet_expand_spec = 2130837529;
    }
}
