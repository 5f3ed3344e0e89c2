/*
 * Holds a flat table of public int constants that other code reads by name. The names cover
 * buttons, icons, backgrounds, menus and notification frames. Most fields get their value in the
 * declaration, which makes them compile-time constants that the Java compiler copies into every
 * class that reads them. Seven fields are declared blank and given their values in the static
 * block at the end, so reads of those go to this class at run time, after it has been initialized.
 * There are no methods, and nothing changes once initialization is done.
 */
package ui.resources;

/**
 * Final, so no subclass can be made; callers read the static fields directly and never need an
 * instance.
 */
public final class UiResourceIds {
  /**
   * Through most of this block each value is one more than the one before, in step with the
   * alphabetical order of the names. For example, abc_btn_check_material is 2131230730 and the
   * next field, abc_btn_check_material_anim, is 2131230731.
   */
  public static final int abc_ab_share_pack_mtrl_alpha                     = 2131230727;
  public static final int abc_action_bar_item_background_material         = 2131230728;
  public static final int abc_btn_borderless_material                     = 2131230729;
  public static final int abc_btn_check_material                          = 2131230730;
  public static final int abc_btn_check_material_anim                     = 2131230731;
  public static final int abc_btn_check_to_on_mtrl_000                    = 2131230732;
  public static final int abc_btn_check_to_on_mtrl_015                    = 2131230733;
  public static final int abc_btn_colored_material                        = 2131230734;
  public static final int abc_btn_default_mtrl_shape                      = 2131230735;
  public static final int abc_btn_radio_material                          = 2131230736;
  public static final int abc_btn_radio_material_anim                     = 2131230737;
  public static final int abc_btn_radio_to_on_mtrl_000                    = 2131230738;
  public static final int abc_btn_radio_to_on_mtrl_015                    = 2131230739;
  public static final int abc_btn_switch_to_on_mtrl_00001                 = 2131230740;
  public static final int abc_btn_switch_to_on_mtrl_00012                 = 2131230741;
  public static final int abc_cab_background_internal_bg                  = 2131230742;
  public static final int abc_cab_background_top_material                 = 2131230743;
  public static final int abc_cab_background_top_mtrl_alpha               = 2131230744;
  public static final int abc_control_background_material                  = 2131230745;
  public static final int abc_dialog_material_background                  = 2131230746;
  public static final int abc_edit_text_material                          = 2131230747;
  public static final int abc_ic_ab_back_material                         = 2131230748;
  public static final int abc_ic_arrow_drop_right_black_24dp              = 2131230749;
  public static final int abc_ic_clear_material                           = 2131230750;
  public static final int abc_ic_commit_search_api_mtrl_alpha             = 2131230751;
  public static final int abc_ic_go_search_api_material                   = 2131230752;
  public static final int abc_ic_menu_copy_mtrl_am_alpha                  = 2131230753;
  public static final int abc_ic_menu_cut_mtrl_alpha                      = 2131230754;
  public static final int abc_ic_menu_overflow_material                   = 2131230755;
  public static final int abc_ic_menu_paste_mtrl_am_alpha                 = 2131230756;
  public static final int abc_ic_menu_selectall_mtrl_alpha                = 2131230757;
  public static final int abc_ic_menu_share_mtrl_alpha                    = 2131230758;
  public static final int abc_ic_search_api_material                      = 2131230759;
  public static final int abc_ic_voice_search_api_material                = 2131230760;
  public static final int abc_item_background_holo_dark                   = 2131230761;
  public static final int abc_item_background_holo_light                  = 2131230762;
  public static final int abc_list_divider_material                       = 2131230763;
  public static final int abc_list_divider_mtrl_alpha                     = 2131230764;
  public static final int abc_list_focused_holo                           = 2131230765;
  public static final int abc_list_longpressed_holo                       = 2131230766;
  public static final int abc_list_pressed_holo_dark                      = 2131230767;
  public static final int abc_list_pressed_holo_light                     = 2131230768;
  /**
   * The value sits on the next line only because the name is long. It is still a constant
   * expression in the declaration, so it is inlined like the fields around it.
   */
  public static final int abc_list_selector_background_transition_holo_dark =
                                                          2131230769;
  public static final int abc_list_selector_background_transition_holo_light =
                                                            2131230770;
  public static final int abc_list_selector_disabled_holo_dark            = 2131230771;
  public static final int abc_list_selector_disabled_holo_light           = 2131230772;
  public static final int abc_list_selector_holo_dark                     = 2131230773;
  public static final int abc_list_selector_holo_light                    = 2131230774;
  public static final int abc_menu_hardkey_panel_mtrl_mult                = 2131230775;
  public static final int abc_popup_background_mtrl_mult                  = 2131230776;
  public static final int abc_ratingbar_indicator_material                = 2131230777;
  public static final int abc_ratingbar_material                          = 2131230778;
  public static final int abc_ratingbar_small_material                    = 2131230779;
  public static final int abc_scrubber_control_off_mtrl_alpha             = 2131230780;
  public static final int abc_scrubber_control_to_pressed_mtrl_000        = 2131230781;
  public static final int abc_scrubber_control_to_pressed_mtrl_005        = 2131230782;
  public static final int abc_scrubber_primary_mtrl_alpha                 = 2131230783;
  public static final int abc_scrubber_track_mtrl_alpha                   = 2131230784;
  public static final int abc_seekbar_thumb_material                      = 2131230785;
  public static final int abc_seekbar_tick_mark_material                  = 2131230786;
  public static final int abc_seekbar_track_material                      = 2131230787;
  public static final int abc_spinner_mtrl_am_alpha                       = 2131230788;
  public static final int abc_spinner_textfield_background_material       = 2131230789;
  /**
   * The values jump from 2131230789 to 2131230792 here, so no field in this class holds 2131230790
   * or 2131230791. The run of values does not have to be contiguous.
   */
  public static final int abc_switch_thumb_material                       = 2131230792;
  public static final int abc_switch_track_mtrl_alpha                     = 2131230793;
  public static final int abc_tab_indicator_material                      = 2131230794;
  public static final int abc_tab_indicator_mtrl_alpha                    = 2131230795;
  public static final int abc_text_cursor_material                        = 2131230796;
  /**
   * Another gap: the values go from 2131230796 straight to 2131230800.
   */
  public static final int abc_textfield_activated_mtrl_alpha              = 2131230800;
  public static final int abc_textfield_default_mtrl_alpha                = 2131230801;
  public static final int abc_textfield_search_activated_mtrl_alpha       = 2131230802;
  public static final int abc_textfield_search_default_mtrl_alpha         = 2131230803;
  public static final int abc_textfield_search_material                   = 2131230804;
  public static final int abc_vector_test                                 = 2131230805;
  /**
   * A much larger jump, from 2131230805 to 2131231207, with no field in this class in between.
   */
  public static final int avd_hide_password                               = 2131231207;
  public static final int avd_show_password                               = 2131231208;
  public static final int bg_alert_white_shape8                           = 2131231209;
  /**
   * The values go from 2131231209 to 2131231213, leaving three unused in this class.
   */
  public static final int bg_button_blue_shape20                          = 2131231213;
  public static final int bg_button_blueline_shape20                      = 2131231214;
  public static final int bg_dialog_album_items_background_easy_photos    =
                                                            2131231215;
  public static final int bg_dialog_loading_easy_photos                   = 2131231216;
  public static final int bg_menu_done_easy_photos                        = 2131231217;
  public static final int bg_second_level_menu_easy_photos                = 2131231219;
  public static final int bg_seek_bar_alpha_easy_photos                   = 2131231220;
  /**
   * Declared without a value, so it is a blank final that the static block must assign exactly
   * once or the class does not compile. Because it is not a compile-time constant, it cannot be
   * used as a switch case label, and every read loads it from this class.
   */
  public static final int bg_select_false_easy_photos;
  public static final int bg_select_false_unable_easy_photos;
  /**
   * This and the two blank fields above receive 2131231221, 2131231222 and 2131231223 in the
   * static block. That fills the values between 2131231220 on the field before them and 2131231224
   * on the field after, so the ascending order holds even though the values are not written here.
   */
  public static final int bg_select_true_easy_photos;
  public static final int bg_selected_frame_easy_photos                   = 2131231224;
  public static final int bg_selected_frame_puzzle_easy_photos            = 2131231225;
  public static final int bg_text_sticker_editor_easy_photos              = 2131231226;
  /**
   * The values jump from 2131231226 to 2131231243 at this point.
   */
  public static final int btn_checkbox_checked_mtrl                       = 2131231243;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =
                                                            2131231244;
  public static final int btn_checkbox_unchecked_mtrl                     = 2131231245;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =
                                                            2131231246;
  public static final int btn_radio_off_mtrl                              = 2131231252;
  public static final int btn_radio_off_to_on_mtrl_animation              = 2131231253;
  public static final int btn_radio_on_mtrl                               = 2131231254;
  public static final int btn_radio_on_to_off_mtrl_animation              = 2131231255;
  /**
   * Another large jump, from 2131231255 to 2131231642.
   */
  public static final int design_fab_background                           = 2131231642;
  public static final int design_ic_visibility                            = 2131231643;
  public static final int design_ic_visibility_off                        = 2131231644;
  public static final int design_password_eye                             = 2131231645;
  public static final int design_snackbar_background                      = 2131231646;
  /**
   * The values jump from 2131231646 to 2131232431 here.
   */
  public static final int ic_album_item_choose_easy_photos                = 2131232431;
  public static final int ic_album_items_name_easy_photos                 = 2131232432;
  public static final int ic_arrow_back_easy_photos                       = 2131232433;
  /**
   * Blank like the bg_select fields above and assigned in the static block. This field gets
   * 2131232434 and the next gets 2131232437, both between 2131232433 on the field before and
   * 2131232441 on the field after.
   */
  public static final int ic_arrow_down_easy_photos;
  public static final int ic_arrow_up_easy_photos;
  public static final int ic_black_easy_photos                            = 2131232441;
  public static final int ic_blue_easy_photos                             = 2131232442;
  public static final int ic_camera_easy_photos                           = 2131232443;
  public static final int ic_clear_easy_photos                            = 2131232445;
  public static final int ic_cyan_easy_photos                             = 2131232447;
  /**
   * The name is used exactly as declared, so code reading this constant must spell it the same
   * way.
   */
  public static final int ic_delete_easyy_photos                          = 2131232449;
  public static final int ic_edit_easy_photos                             = 2131232452;
  public static final int ic_gray_easy_photos                             = 2131232456;
  public static final int ic_green_easy_photos                            = 2131232457;
  /**
   * The values jump from 2131232457 to 2131232643 here.
   */
  public static final int ic_mtrl_checked_circle                          = 2131232643;
  public static final int ic_mtrl_chip_checked_black                      = 2131232644;
  public static final int ic_mtrl_chip_checked_circle                     = 2131232645;
  public static final int ic_mtrl_chip_close_circle                       = 2131232646;
  public static final int ic_notifications_easy_photos                    = 2131232669;
  public static final int ic_orange_easy_photos                           = 2131232670;
  public static final int ic_play_easy_photos                             = 2131232672;
  public static final int ic_purple_easy_photos                           = 2131232674;
  public static final int ic_puzzle_corner_easy_photos                    = 2131232675;
  public static final int ic_puzzle_flip_easy_photos                      = 2131232676;
  public static final int ic_puzzle_mirror_easy_photos                    = 2131232677;
  public static final int ic_puzzle_padding_easy_photos                   = 2131232678;
  public static final int ic_puzzle_replace_easy_photos                   = 2131232679;
  public static final int ic_puzzle_rotate_easy_photos                    = 2131232680;
  public static final int ic_red_easy_photos                              = 2131232681;
  /**
   * Also blank and filled in by the static block: 2131232684 here and 2131232685 on the next
   * field. Both lie between 2131232681 above and 2131232686 below.
   */
  public static final int ic_selector_easy_photos;
  public static final int ic_selector_true_easy_photos;
  public static final int ic_settings_easy_photos                         = 2131232686;
  public static final int ic_white_easy_photos                            = 2131232702;
  public static final int ic_yelow_easy_photos                            = 2131232703;
  /**
   * The values jump from 2131232703 to 2131233068 here.
   */
  public static final int mtrl_dialog_background                          = 2131233068;
  public static final int mtrl_dropdown_arrow                             = 2131233069;
  public static final int mtrl_ic_arrow_drop_down                         = 2131233070;
  public static final int mtrl_ic_arrow_drop_up                           = 2131233071;
  public static final int mtrl_ic_cancel                                  = 2131233072;
  public static final int mtrl_ic_error                                   = 2131233073;
  /**
   * The values skip 2131233074 here, going from 2131233073 to 2131233075.
   */
  public static final int mtrl_popupmenu_background                        = 2131233075;
  public static final int mtrl_popupmenu_background_dark                  = 2131233076;
  public static final int mtrl_tabs_default_indicator                     = 2131233077;
  /**
   * The values jump from 2131233077 to 2131233204.
   */
  public static final int navigation_empty_icon                           = 2131233204;
  /**
   * The values jump from 2131233204 to 2131233211, then run one apart up to 2131233222.
   */
  public static final int notification_action_background                  = 2131233211;
  public static final int notification_bg                                 = 2131233212;
  public static final int notification_bg_low                             = 2131233213;
  public static final int notification_bg_low_normal                      = 2131233214;
  public static final int notification_bg_low_pressed                     = 2131233215;
  public static final int notification_bg_normal                          = 2131233216;
  public static final int notification_bg_normal_pressed                  = 2131233217;
  public static final int notification_icon_background                    = 2131233218;
  public static final int notification_template_icon_bg                   = 2131233219;
  public static final int notification_template_icon_low_bg               = 2131233220;
  public static final int notification_tile_bg                            = 2131233221;
  public static final int notify_panel_notification_icon_bg               = 2131233222;
  /**
   * The values jump from 2131233222 to 2131233275 here.
   */
  public static final int progress_bar_easy_photos                        = 2131233275;
  /**
   * Further jumps follow: to 2131233533 here, then 2131233536, then 2131233541 and 2131233542 at
   * the end.
   */
  public static final int test_custom_background                          = 2131233533;
  public static final int thumb_seek_bar_alpha_easy_photos               = 2131233536;
  public static final int tooltip_frame_dark                              = 2131233541;
  public static final int tooltip_frame_light                             = 2131233542;

  static {
    // The static block runs once, when the class is first initialized. That happens, for example,
    // on the first read of any of these seven fields; reading one of the inlined constants does
    // not trigger it. Each blank final above must be assigned here exactly once.
    bg_select_false_easy_photos = 2131231221;
    bg_select_false_unable_easy_photos = 2131231222;
    bg_select_true_easy_photos = 2131231223;
    // Skips 2131232435 and 2131232436, which this class gives to no field.
    ic_arrow_down_easy_photos = 2131232434;
    ic_arrow_up_easy_photos = 2131232437;
    // Assigned last, but there is no ordering between these assignments: no field's value depends
    // on another's.
    ic_selector_easy_photos = 2131232684;
    ic_selector_true_easy_photos = 2131232685;
  }
}
