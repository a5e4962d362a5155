/*
 * Holds drawable resource ids as int constants in one uninstantiable holder class, read by other
 * code only through its static fields. The ids come in two groups: fields with an initializer are
 * compile-time constants copied into any class that reads them, while the fields named in the
 * single multi-name declaration get their values in the static block and are read at run time.
 * Taken together, the two groups cover every integer from 2131230736 through 2131230821 exactly
 * once. In both groups, values rise in the same order as the names sort alphabetically.
 */
package app.resources;

/**
  * Values are drawable resource ids
  */
@SuppressWarnings("unused")
public final class DrawableIds {

    /**
     * Each field here has a constant initializer, so it is a constant variable in the Java sense.
     * It can serve as a switch case label or an annotation argument, and reading it does not start
     * class initialization. Because the compiler copies the value into calling classes, changing a
     * number here has no effect on those classes until they are recompiled.
     */
    public static final int abc_action_bar_item_background_material = 2131230737;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230741;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230742;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230747;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230748;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230749;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230750;
    public static final int abc_control_background_material = 2131230754;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230758;
    public static final int abc_ic_clear_material = 2131230759;
    public static final int abc_ic_go_search_api_material = 2131230761;
    public static final int abc_ic_menu_overflow_material = 2131230764;
    public static final int abc_ic_search_api_material = 2131230768;
    public static final int abc_ic_star_black_16dp = 2131230769;
    public static final int abc_ic_star_black_36dp = 2131230770;
    public static final int abc_ic_star_black_48dp = 2131230771;
    public static final int abc_ic_star_half_black_16dp = 2131230772;
    public static final int abc_ic_star_half_black_36dp = 2131230773;
    public static final int abc_ic_star_half_black_48dp = 2131230774;
    public static final int abc_ic_voice_search_api_material = 2131230775;
    public static final int abc_item_background_holo_dark = 2131230776;
    public static final int abc_item_background_holo_light = 2131230777;
    public static final int abc_list_divider_material = 2131230778;
    public static final int abc_list_focused_holo = 2131230780;
    public static final int abc_list_longpressed_holo = 2131230781;
    public static final int abc_list_pressed_holo_dark = 2131230782;
    public static final int abc_list_pressed_holo_light = 2131230783;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230784;
    public static final int abc_list_selector_background_transition_holo_light = 2131230785;
    public static final int abc_list_selector_disabled_holo_dark = 2131230786;
    public static final int abc_list_selector_disabled_holo_light = 2131230787;
    public static final int abc_list_selector_holo_dark = 2131230788;
    public static final int abc_list_selector_holo_light = 2131230789;
    /**
     * From here through abc_tab_indicator_mtrl_alpha, the values skip 2131230800 to 2131230807.
     * Those numbers belong to the seekbar, spinner, switch and tab-indicator fields assigned in
     * the static block.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230795;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230796;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230797;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230798;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230799;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230808;
    /**
     * With 2131230821 this ends the contiguous run. No field in either group uses 2131230822
     * through 2131230828.
     */
    public static final int abc_vector_test = 2131230821;
    /**
     * After the gap, the next run is 2131230829 to 2131230836, which holds the checkbox and radio
     * ids in alphabetical order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230829;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230830;
    public static final int btn_checkbox_unchecked_mtrl = 2131230831;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230832;
    public static final int btn_radio_off_mtrl = 2131230833;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230834;
    public static final int btn_radio_on_mtrl = 2131230835;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230836;
    /**
     * Twelve consecutive values, 2131230873 to 2131230884, belong to the notification entries.
     * Nothing here uses 2131230837 through 2131230872.
     */
    public static final int notification_action_background = 2131230873;
    public static final int notification_bg = 2131230874;
    public static final int notification_bg_low = 2131230875;
    public static final int notification_bg_low_normal = 2131230876;
    public static final int notification_bg_low_pressed = 2131230877;
    public static final int notification_bg_normal = 2131230878;
    public static final int notification_bg_normal_pressed = 2131230879;
    public static final int notification_icon_background = 2131230880;
    public static final int notification_template_icon_bg = 2131230881;
    public static final int notification_template_icon_low_bg = 2131230882;
    public static final int notification_tile_bg = 2131230883;
    public static final int notify_panel_notification_icon_bg = 2131230884;
    /**
     * The two tooltip ids are adjacent, 2131230890 and 2131230891, and are the largest values in
     * the class.
     */
    public static final int tooltip_frame_dark = 2131230890;
    public static final int tooltip_frame_light = 2131230891;

    /**
     * These are blank finals, so each name must be assigned exactly once in the static block
     * before the class finishes initializing. A name added here without an assignment, or assigned
     * twice, fails to compile. Unlike the initialized fields above, they are not constant
     * expressions: they cannot be switch case labels, and the first read of any of them runs the
     * class initializer.
     */
    public static final int abc_ab_share_pack_mtrl_alpha,abc_btn_borderless_material,abc_btn_check_material,abc_btn_check_material_anim,abc_btn_colored_material
            ,abc_btn_default_mtrl_shape,abc_btn_radio_material,abc_btn_radio_material_anim,abc_cab_background_internal_bg,abc_cab_background_top_material
            ,abc_cab_background_top_mtrl_alpha,abc_dialog_material_background,abc_edit_text_material,abc_ic_ab_back_material,abc_ic_commit_search_api_mtrl_alpha
            ,abc_ic_menu_copy_mtrl_am_alpha,abc_ic_menu_cut_mtrl_alpha,abc_ic_menu_paste_mtrl_am_alpha,abc_ic_menu_selectall_mtrl_alpha,abc_ic_menu_share_mtrl_alpha
            ,abc_list_divider_mtrl_alpha,abc_menu_hardkey_panel_mtrl_mult,abc_popup_background_mtrl_mult,abc_ratingbar_indicator_material,abc_ratingbar_material
            ,abc_ratingbar_small_material,abc_seekbar_thumb_material,abc_seekbar_tick_mark_material,abc_seekbar_track_material,abc_spinner_mtrl_am_alpha
            ,abc_spinner_textfield_background_material,abc_switch_thumb_material,abc_switch_track_mtrl_alpha,abc_tab_indicator_material,abc_text_cursor_material
            ,abc_text_select_handle_left_mtrl_dark,abc_text_select_handle_left_mtrl_light,abc_text_select_handle_middle_mtrl_dark,abc_text_select_handle_middle_mtrl_light
            ,abc_text_select_handle_right_mtrl_dark,abc_text_select_handle_right_mtrl_light,abc_textfield_activated_mtrl_alpha,abc_textfield_default_mtrl_alpha
            ,abc_textfield_search_activated_mtrl_alpha,abc_textfield_search_default_mtrl_alpha,abc_textfield_search_material;


    static {
        // The static block runs once, when the class is initialized, and each assignment fills a
        // gap left by the initialized fields. For example, 2131230736 lies one below
        // abc_action_bar_item_background_material at 2131230737, and the next two values,
        // 2131230738 and 2131230739, lie between that field and abc_btn_check_to_on_mtrl_000 at
        // 2131230741.
        abc_ab_share_pack_mtrl_alpha = 2131230736;
        abc_btn_borderless_material = 2131230738;
        abc_btn_check_material = 2131230739;
        abc_btn_check_material_anim = 2131230740;
        abc_btn_colored_material = 2131230743;
        abc_btn_default_mtrl_shape = 2131230744;
        abc_btn_radio_material = 2131230745;
        abc_btn_radio_material_anim = 2131230746;
        abc_cab_background_internal_bg = 2131230751;
        abc_cab_background_top_material = 2131230752;
        abc_cab_background_top_mtrl_alpha = 2131230753;
        abc_dialog_material_background = 2131230755;
        abc_edit_text_material = 2131230756;
        abc_ic_ab_back_material = 2131230757;
        abc_ic_commit_search_api_mtrl_alpha = 2131230760;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230762;
        abc_ic_menu_cut_mtrl_alpha = 2131230763;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230765;
        abc_ic_menu_selectall_mtrl_alpha = 2131230766;
        abc_ic_menu_share_mtrl_alpha = 2131230767;
        abc_list_divider_mtrl_alpha = 2131230779;
        // Numbers 2131230790 to 2131230794 fall between abc_list_selector_holo_light at 2131230789
        // and abc_scrubber_control_off_mtrl_alpha at 2131230795.
        abc_menu_hardkey_panel_mtrl_mult = 2131230790;
        abc_popup_background_mtrl_mult = 2131230791;
        abc_ratingbar_indicator_material = 2131230792;
        abc_ratingbar_material = 2131230793;
        abc_ratingbar_small_material = 2131230794;
        abc_seekbar_thumb_material = 2131230800;
        abc_seekbar_tick_mark_material = 2131230801;
        abc_seekbar_track_material = 2131230802;
        abc_spinner_mtrl_am_alpha = 2131230803;
        abc_spinner_textfield_background_material = 2131230804;
        abc_switch_thumb_material = 2131230805;
        abc_switch_track_mtrl_alpha = 2131230806;
        abc_tab_indicator_material = 2131230807;
        abc_text_cursor_material = 2131230809;
        abc_text_select_handle_left_mtrl_dark = 2131230810;
        abc_text_select_handle_left_mtrl_light = 2131230811;
        abc_text_select_handle_middle_mtrl_dark = 2131230812;
        abc_text_select_handle_middle_mtrl_light = 2131230813;
        abc_text_select_handle_right_mtrl_dark = 2131230814;
        abc_text_select_handle_right_mtrl_light = 2131230815;
        abc_textfield_activated_mtrl_alpha = 2131230816;
        abc_textfield_default_mtrl_alpha = 2131230817;
        abc_textfield_search_activated_mtrl_alpha = 2131230818;
        abc_textfield_search_default_mtrl_alpha = 2131230819;
        // The final assignment, 2131230820, sits one below abc_vector_test at 2131230821, which
        // closes the contiguous range.
        abc_textfield_search_material = 2131230820;
    }

}
