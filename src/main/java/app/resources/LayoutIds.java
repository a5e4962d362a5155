/*
 * Holds layout resource ids as int constants in one uninstantiable holder class. Fields with an
 * initializer are compile-time constants copied into callers, while the names in the first
 * declaration are blank finals filled by the static block at class initialization. Between them,
 * the two groups cover each integer from 2131492864 through 2131492891 once, and the larger ids
 * follow with gaps.
 */
package app.resources;

/**
  * Values are layout files ids
  */
@SuppressWarnings("unused")
public final class LayoutIds {

    /**
     * These blank finals each need exactly one assignment in the static block or the class will
     * not compile. Because they are not constant expressions, switch labels and annotations cannot
     * use them, and the first read of any of them initializes the class.
     */
    public static final int abc_action_bar_title_item,abc_action_menu_item_layout,abc_action_menu_layout,abc_action_mode_close_item_material,abc_cascading_menu_item_layout,
            abc_dialog_title_material,abc_expanded_menu_layout,abc_list_menu_item_checkbox,abc_list_menu_item_icon,abc_list_menu_item_layout
            ,abc_list_menu_item_radio,abc_popup_menu_header_item_layout,abc_popup_menu_item_layout,abc_screen_simple,abc_screen_simple_overlay_action_mode
            ,abc_screen_toolbar,abc_search_dropdown_item_icons_2line,abc_search_view,abc_tooltip,support_simple_spinner_dropdown_item;

    /**
     * At 2131492865, this value falls between abc_action_bar_title_item (2131492864) and
     * abc_action_menu_item_layout (2131492866), both of which are set in the static block.
     */
    public static final int abc_action_bar_up_container = 2131492865;
                
    public static final int abc_action_mode_bar = 2131492868;
                
    public static final int abc_activity_chooser_view = 2131492870;
                
    public static final int abc_activity_chooser_view_list_item = 2131492871;
                
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
                
    public static final int abc_alert_dialog_material = 2131492873;
                
    public static final int abc_alert_dialog_title_material = 2131492874;
                
    public static final int abc_screen_content_include = 2131492884;
                
    public static final int abc_select_dialog_material = 2131492890;
                
    /**
     * Here the values leave the contiguous range: 2131492898 follows abc_select_dialog_material at
     * 2131492890, and no field uses 2131492892 through 2131492897.
     */
    public static final int custom_dialog = 2131492898;
                
    public static final int notification_action = 2131492924;
                
    public static final int notification_action_tombstone = 2131492925;
                
    public static final int notification_template_custom_big = 2131492932;
                
    public static final int notification_template_icon_group = 2131492933;
                
    public static final int notification_template_part_chronometer = 2131492937;
                
    public static final int notification_template_part_time = 2131492938;
                
    public static final int select_dialog_item_material = 2131492939;
                
    public static final int select_dialog_multichoice_material = 2131492940;
                
    public static final int select_dialog_singlechoice_material = 2131492941;
                
    static {
        // The static block runs once at class initialization and assigns the layout ids that fill
        // the gaps between the initialized fields, starting with the smallest value in the class.
        abc_action_bar_title_item = 2131492864;
        abc_action_menu_item_layout = 2131492866;
        abc_action_menu_layout = 2131492867;
        abc_action_mode_close_item_material = 2131492869;
        abc_cascading_menu_item_layout = 2131492875;
        abc_dialog_title_material = 2131492876;
        abc_expanded_menu_layout = 2131492877;
        abc_list_menu_item_checkbox = 2131492878;
        abc_list_menu_item_icon = 2131492879;
        abc_list_menu_item_layout = 2131492880;
        abc_list_menu_item_radio = 2131492881;
        abc_popup_menu_header_item_layout = 2131492882;
        abc_popup_menu_item_layout = 2131492883;
        abc_screen_simple = 2131492885;
        abc_screen_simple_overlay_action_mode = 2131492886;
        abc_screen_toolbar = 2131492887;
        abc_search_dropdown_item_icons_2line = 2131492888;
        abc_search_view = 2131492889;
        abc_tooltip = 2131492891;
        // At 2131492944, this is the largest id in the class. It lies three above
        // select_dialog_singlechoice_material at 2131492941, so no field here uses 2131492942 or
        // 2131492943.
        support_simple_spinner_dropdown_item = 2131492944;

    }

}
