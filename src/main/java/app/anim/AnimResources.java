/*
 * Holds fifteen animator resource IDs as public int constants, whose values run without gaps or
 * duplicates from 2130837506 to 2130837520 in declaration order.
 */
package app.anim;

/** Animator resource IDs. */
public final class AnimResources {
  public static final int design_appbar_state_list_animator = 2130837506;
  /**
   * Blank finals like this one are set once in the static block, so unlike the initialized fields
   * they are not compile-time constants inlined into callers.
   */
  public static final int design_fab_hide_motion_spec;
  public static final int design_fab_show_motion_spec;
  public static final int mtrl_btn_state_list_anim = 2130837509;
  public static final int mtrl_btn_unelevated_state_list_anim = 2130837510;
  public static final int mtrl_card_state_list_anim = 2130837511;
  public static final int mtrl_chip_state_list_anim = 2130837512;
  public static final int mtrl_extended_fab_change_size_motion_spec;
  public static final int mtrl_extended_fab_hide_motion_spec;
  public static final int mtrl_extended_fab_show_motion_spec;
  public static final int mtrl_extended_fab_state_list_animator = 2130837516;
  public static final int mtrl_fab_hide_motion_spec = 2130837517;
  public static final int mtrl_fab_show_motion_spec = 2130837518;
  public static final int mtrl_fab_transformation_sheet_collapse_spec;
  public static final int mtrl_fab_transformation_sheet_expand_spec;

  static {
    // Each value here fills a gap left by the inline constants, e.g. 2130837507 sits between
    // 2130837506 and 2130837509.
    design_fab_hide_motion_spec = 2130837507;
    design_fab_show_motion_spec = 2130837508;
    mtrl_extended_fab_change_size_motion_spec = 2130837513;
    mtrl_extended_fab_hide_motion_spec = 2130837514;
    mtrl_extended_fab_show_motion_spec = 2130837515;
    mtrl_fab_transformation_sheet_collapse_spec = 2130837519;
    // 2130837520, the largest ID, closes the range.
    mtrl_fab_transformation_sheet_expand_spec = 2130837520;
  }
}
