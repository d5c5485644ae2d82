/*
 * Lists drawable names as int constants. Most are declared with literal values, and one,
 * previewseekbar_morph, is assigned in a static block. The values rise in declaration order but
 * are not consecutive, so neighbouring names do not imply neighbouring numbers. Nothing here
 * computes a value; each number is written out as a literal.
 */
package unnamed;

/**
 * Only silences javadoc and unused warnings for this class; the compiled constants are unaffected.
 */
@SuppressWarnings({"javadoc", "unused"})
public final class DrawableIds {

  // Each literal-initialized static final int is a compile-time constant, so javac copies its
  // value into every class that uses it. A changed number here reaches those classes only when
  // they are recompiled.
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231974;
  public static final int abc_action_bar_item_background_material = 2131231975;
  public static final int abc_btn_borderless_material = 2131231976;
  public static final int abc_btn_check_material = 2131231977;
  // The sequence jumps from 2131231977 to 2131231979 here, the first of several gaps in the list.
  public static final int abc_btn_check_to_on_mtrl_000 = 2131231979;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131231980;
  public static final int abc_btn_colored_material = 2131231981;
  public static final int abc_btn_default_mtrl_shape = 2131231982;
  public static final int abc_btn_radio_material = 2131231983;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231985;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231986;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231987;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231988;
  public static final int abc_cab_background_internal_bg = 2131231989;
  public static final int abc_cab_background_top_material = 2131231990;
  public static final int abc_cab_background_top_mtrl_alpha = 2131231991;
  public static final int abc_control_background_material = 2131231992;
  public static final int abc_dialog_material_background = 2131231993;
  public static final int abc_edit_text_material = 2131231994;
  public static final int abc_ic_ab_back_material = 2131231995;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131231996;
  public static final int abc_ic_clear_material = 2131231997;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231998;
  public static final int abc_ic_go_search_api_material = 2131231999;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131232000;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131232001;
  public static final int abc_ic_menu_overflow_material = 2131232002;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131232003;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131232004;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131232005;
  public static final int abc_ic_search_api_material = 2131232006;
  public static final int abc_ic_voice_search_api_material = 2131232007;
  public static final int abc_item_background_holo_dark = 2131232008;
  public static final int abc_item_background_holo_light = 2131232009;
  public static final int abc_list_divider_mtrl_alpha = 2131232011;
  public static final int abc_list_focused_holo = 2131232012;
  public static final int abc_list_longpressed_holo = 2131232013;
  public static final int abc_list_pressed_holo_dark = 2131232014;
  public static final int abc_list_pressed_holo_light = 2131232015;
  public static final int abc_list_selector_background_transition_holo_dark = 2131232016;
  public static final int abc_list_selector_background_transition_holo_light = 2131232017;
  public static final int abc_list_selector_disabled_holo_dark = 2131232018;
  public static final int abc_list_selector_disabled_holo_light = 2131232019;
  public static final int abc_list_selector_holo_dark = 2131232020;
  public static final int abc_list_selector_holo_light = 2131232021;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131232022;
  public static final int abc_popup_background_mtrl_mult = 2131232023;
  public static final int abc_ratingbar_indicator_material = 2131232024;
  public static final int abc_ratingbar_material = 2131232025;
  public static final int abc_ratingbar_small_material = 2131232026;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131232027;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131232028;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131232029;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131232030;
  public static final int abc_scrubber_track_mtrl_alpha = 2131232031;
  public static final int abc_seekbar_thumb_material = 2131232032;
  public static final int abc_seekbar_tick_mark_material = 2131232033;
  public static final int abc_seekbar_track_material = 2131232034;
  public static final int abc_spinner_mtrl_am_alpha = 2131232035;
  public static final int abc_spinner_textfield_background_material = 2131232036;
  // Another gap: 2131232037 and 2131232038 have no name between the spinner and switch entries.
  public static final int abc_switch_thumb_material = 2131232039;
  public static final int abc_switch_track_mtrl_alpha = 2131232040;
  public static final int abc_tab_indicator_material = 2131232041;
  public static final int abc_tab_indicator_mtrl_alpha = 2131232042;
  public static final int abc_text_cursor_material = 2131232043;
  public static final int abc_textfield_activated_mtrl_alpha = 2131232047;
  public static final int abc_textfield_default_mtrl_alpha = 2131232048;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131232049;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131232050;
  public static final int abc_textfield_search_material = 2131232051;
  // The abc-prefixed names end here at 2131232052; the next declared value is 2131232634.
  public static final int abc_vector_test = 2131232052;
  // The notification names take twelve consecutive values, from 2131232634 through 2131232645.
  public static final int notification_action_background = 2131232634;
  public static final int notification_bg = 2131232635;
  public static final int notification_bg_low = 2131232636;
  public static final int notification_bg_low_normal = 2131232637;
  public static final int notification_bg_low_pressed = 2131232638;
  public static final int notification_bg_normal = 2131232639;
  public static final int notification_bg_normal_pressed = 2131232640;
  public static final int notification_icon_background = 2131232641;
  public static final int notification_template_icon_bg = 2131232642;
  public static final int notification_template_icon_low_bg = 2131232643;
  public static final int notification_tile_bg = 2131232644;
  public static final int notify_panel_notification_icon_bg = 2131232645;
  // Declared without an initializer, so this is a blank final rather than a compile-time constant.
  // Other classes read it at run time, it cannot serve as a switch case label, and it must be
  // assigned exactly once before class initialization finishes.
  public static final int previewseekbar_morph;
  // The two tooltip names close the list with its largest values, 2131232684 and 2131232685.
  public static final int tooltip_frame_dark = 2131232684;
  public static final int tooltip_frame_light = 2131232685;

  static {
    // The single assignment the blank final requires, run when DrawableIds is initialized. Its
    // value 2131232647 keeps the ascending order between notify_panel_notification_icon_bg and
    // tooltip_frame_dark.
    previewseekbar_morph = 2131232647;
  }
}
