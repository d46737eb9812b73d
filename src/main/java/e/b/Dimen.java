/*
 * Holds named int constants, one per dimension-style name such as action bar insets, dialog sizes,
 * text sizes, notification spacing and tooltip offsets, with no methods or state beyond them.
 * Every field is a public static final int set from a literal, so each is a compile-time constant
 * that javac copies into any class reading it, and a changed value reaches callers only after they
 * are recompiled. The values are pairwise distinct, which lets any of them share one switch as
 * case labels. Declaration order is not value order: the last twelve fields fill gaps left in the
 * earlier runs.
 */
package e.b;

/**
 * Declared final so it cannot be subclassed; with no declared constructor Java supplies a public
 * no-argument one, but an instance carries nothing because every member is static.
 */
public final class Dimen {
    /**
     * This field opens a run that, merged with the abc_ entries declared at the end of the class,
     * covers every value from 2131165844 to 2131165921 without a gap, so a new literal inside that
     * span would duplicate an existing constant.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    /**
     * The value jumps from 2131165852 to 2131165855 here; the two skipped values, 2131165853 and
     * 2131165854, belong to the stacked action bar constants declared near the end.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    public static final int abc_alert_dialog_button_dimen = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    /**
     * Skips 2131165866 and 2131165867, which are held by abc_cascading_menus_min_smallest_width
     * and abc_config_prefDialogWidth further down.
     */
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    public static final int abc_dialog_corner_radius_material = 2131165871;
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    /**
     * Jumps from 2131165884 to 2131165887; the dropdown icon-width and left-padding constants at
     * the end take 2131165885 and 2131165886.
     */
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    public static final int abc_list_item_height_large_material = 2131165892;
    public static final int abc_list_item_height_material = 2131165893;
    public static final int abc_list_item_height_small_material = 2131165894;
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    /**
     * Jumps from 2131165897 to 2131165900; 2131165898 and 2131165899 are the search view constants
     * declared later.
     */
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    public static final int abc_switch_padding = 2131165903;
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * The compat_ names start a separate run, 2131165938 to 2131165944, after a gap of sixteen
     * values above 2131165921 that no field in this class holds.
     */
    public static final int compat_button_inset_horizontal_material = 2131165938;
    public static final int compat_button_inset_vertical_material = 2131165939;
    public static final int compat_button_padding_horizontal_material = 2131165940;
    public static final int compat_button_padding_vertical_material = 2131165941;
    public static final int compat_control_corner_material = 2131165942;
    public static final int compat_notification_large_icon_max_height = 2131165943;
    public static final int compat_notification_large_icon_max_width = 2131165944;
    /**
     * disabled_alpha_material_dark and abc_disabled_alpha_material_dark differ only by prefix but
     * hold 2131165993 and 2131165883, so picking the wrong one still compiles and yields a
     * different number.
     */
    public static final int disabled_alpha_material_dark = 2131165993;
    public static final int disabled_alpha_material_light = 2131165994;
    public static final int highlight_alpha_material_colored = 2131166007;
    public static final int highlight_alpha_material_dark = 2131166008;
    public static final int highlight_alpha_material_light = 2131166009;
    public static final int hint_alpha_material_dark = 2131166010;
    public static final int hint_alpha_material_light = 2131166011;
    public static final int hint_pressed_alpha_material_dark = 2131166012;
    public static final int hint_pressed_alpha_material_light = 2131166013;
    /**
     * Notification constants take the contiguous run 2131166176 through 2131166190, fifteen values
     * in declaration order.
     */
    public static final int notification_action_icon_size = 2131166176;
    public static final int notification_action_text_size = 2131166177;
    public static final int notification_big_circle_margin = 2131166178;
    public static final int notification_content_margin_start = 2131166179;
    public static final int notification_large_icon_height = 2131166180;
    public static final int notification_large_icon_width = 2131166181;
    public static final int notification_main_column_padding_top = 2131166182;
    public static final int notification_media_narrow_margin = 2131166183;
    public static final int notification_right_icon_size = 2131166184;
    public static final int notification_right_side_padding_top = 2131166185;
    public static final int notification_small_icon_background_padding = 2131166186;
    public static final int notification_small_icon_size_as_large = 2131166187;
    public static final int notification_subtext_size = 2131166188;
    public static final int notification_top_pad = 2131166189;
    public static final int notification_top_pad_large_text = 2131166190;
    /**
     * The tooltip values 2131166213 to 2131166220 are split: four are declared here and the other
     * four (2131166216, 2131166217, 2131166219, 2131166220) at the end, so either group read alone
     * shows a broken sequence.
     */
    public static final int tooltip_corner_radius = 2131166213;
    public static final int tooltip_horizontal_padding = 2131166214;
    public static final int tooltip_margin = 2131166215;
    public static final int tooltip_vertical_padding = 2131166218;
    /**
     * From here to the end every field fills a gap left above, so sorting all fields by value
     * interleaves them with the earlier runs; any literal added to this class must stay at or
     * below 2147483647, the int maximum, or it will not compile.
     */
    public static final int abc_action_bar_stacked_max_height = 2131165853;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165854;
    public static final int abc_cascading_menus_min_smallest_width = 2131165866;
    public static final int abc_config_prefDialogWidth = 2131165867;
    public static final int abc_dropdownitem_icon_width = 2131165885;
    public static final int abc_dropdownitem_text_padding_left = 2131165886;
    public static final int abc_search_view_preferred_height = 2131165898;
    public static final int abc_search_view_preferred_width = 2131165899;
    /**
     * These two take 2131166216 and 2131166217, sitting between tooltip_margin at 2131166215 and
     * tooltip_vertical_padding at 2131166218.
     */
    public static final int tooltip_precise_anchor_extra_offset = 2131166216;
    public static final int tooltip_precise_anchor_threshold = 2131166217;
    public static final int tooltip_y_offset_non_touch = 2131166219;
    public static final int tooltip_y_offset_touch = 2131166220;
}
