/*
 * Lists the app's layout resource ids, each the int that inflation calls such as setContentView or
 * LayoutInflater.inflate take to build a view tree from the named layout. All 92 values share the
 * 0x7F03 prefix, and their entry indexes run from 0x0000 to 0x005B, one step per line in name
 * order. The class has no behaviour: code reads a constant and hands it to the platform, which
 * resolves it against the packaged resource table.
 */
package com.meldelin.contactemoji.e2;

/**
 * A final holder of static int constants, with no instance state.
 */
public final class R$layout {
	/**
	 * abc_action_bar_title_item takes entry 0x0000, so for every layout here the entry equals its
	 * position in the list counted from zero. For example, activity_launch, the 26th field, is
	 * 0x7F030019, which is 25.
	 */
	public static final int abc_action_bar_title_item = 0x7F030000;
	public static final int abc_action_bar_up_container = 0x7F030001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7F030002;
	public static final int abc_action_menu_item_layout = 0x7F030003;
	public static final int abc_action_menu_layout = 0x7F030004;
	public static final int abc_action_mode_bar = 0x7F030005;
	public static final int abc_action_mode_close_item_material = 0x7F030006;
	public static final int abc_activity_chooser_view = 0x7F030007;
	public static final int abc_activity_chooser_view_list_item = 0x7F030008;
	public static final int abc_alert_dialog_button_bar_material = 0x7F030009;
	public static final int abc_alert_dialog_material = 0x7F03000A;
	public static final int abc_dialog_title_material = 0x7F03000B;
	public static final int abc_expanded_menu_layout = 0x7F03000C;
	public static final int abc_list_menu_item_checkbox = 0x7F03000D;
	public static final int abc_list_menu_item_icon = 0x7F03000E;
	public static final int abc_list_menu_item_layout = 0x7F03000F;
	public static final int abc_list_menu_item_radio = 0x7F030010;
	public static final int abc_popup_menu_item_layout = 0x7F030011;
	public static final int abc_screen_content_include = 0x7F030012;
	public static final int abc_screen_simple = 0x7F030013;
	public static final int abc_screen_simple_overlay_action_mode = 0x7F030014;
	public static final int abc_screen_toolbar = 0x7F030015;
	public static final int abc_search_dropdown_item_icons_2line = 0x7F030016;
	public static final int abc_search_view = 0x7F030017;
	public static final int abc_select_dialog_material = 0x7F030018;
	public static final int activity_launch = 0x7F030019;
	public static final int activity_main = 0x7F03001A;
	public static final int arc_menu = 0x7F03001B;
	public static final int contact_list_item = 0x7F03001C;
	public static final int design_layout_snackbar = 0x7F03001D;
	public static final int design_layout_snackbar_include = 0x7F03001E;
	public static final int design_layout_tab_icon = 0x7F03001F;
	public static final int design_layout_tab_text = 0x7F030020;
	public static final int design_menu_item_action_area = 0x7F030021;
	public static final int design_navigation_item = 0x7F030022;
	public static final int design_navigation_item_header = 0x7F030023;
	public static final int design_navigation_item_separator = 0x7F030024;
	public static final int design_navigation_item_subheader = 0x7F030025;
	public static final int design_navigation_menu = 0x7F030026;
	public static final int design_navigation_menu_item = 0x7F030027;
	public static final int emoji_header = 0x7F030028;
	public static final int emoji_item = 0x7F030029;
	/**
	 * emoji_quickcontact_activity and emoji_quickcontact_content are separate ids with consecutive
	 * entries 0x002A and 0x002B, and each names its own layout.
	 */
	public static final int emoji_quickcontact_activity = 0x7F03002A;
	public static final int emoji_quickcontact_content = 0x7F03002B;
	public static final int emoji_view = 0x7F03002C;
	public static final int emoji_view_tabs = 0x7F03002D;
	/**
	 * emoji_widget_1 is the only emoji_widget layout here, while R$xml declares four
	 * emoji_widget_provider entries.
	 */
	public static final int emoji_widget_1 = 0x7F03002E;
	public static final int fast_emoji_grid = 0x7F03002F;
	public static final int fast_emoji_grid_scrollview = 0x7F030030;
	public static final int fragment_contacts_list = 0x7F030031;
	public static final int fragment_launch = 0x7F030032;
	public static final int header = 0x7F030033;
	public static final int iap_dialog = 0x7F030034;
	public static final int list_separator = 0x7F030035;
	public static final int notification_media_action = 0x7F030036;
	public static final int notification_media_cancel_action = 0x7F030037;
	public static final int notification_template_big_media = 0x7F030038;
	public static final int notification_template_big_media_narrow = 0x7F030039;
	public static final int notification_template_lines = 0x7F03003A;
	public static final int notification_template_media = 0x7F03003B;
	public static final int notification_template_part_chronometer = 0x7F03003C;
	public static final int notification_template_part_time = 0x7F03003D;
	/**
	 * The three preview_contact variants (plain, _incall and _notify) are consecutive at
	 * 0x7F03003E to 0x7F030040. They are distinct constants, so choosing a variant means choosing
	 * which of the three numbers to pass.
	 */
	public static final int preview_contact = 0x7F03003E;
	public static final int preview_contact_incall = 0x7F03003F;
	public static final int preview_contact_notify = 0x7F030040;
	public static final int quickcontact_header = 0x7F030041;
	public static final int quickcontact_title = 0x7F030042;
	public static final int quickcontact_title_placeholder = 0x7F030043;
	public static final int rate_dialog = 0x7F030044;
	public static final int ray_menu = 0x7F030045;
	public static final int select_dialog_item_material = 0x7F030046;
	public static final int select_dialog_multichoice_material = 0x7F030047;
	public static final int select_dialog_singlechoice_material = 0x7F030048;
	public static final int share_dialog = 0x7F030049;
	public static final int share_to_unlock = 0x7F03004A;
	public static final int support_simple_spinner_dropdown_item = 0x7F03004B;
	public static final int toolbar_shadow = 0x7F03004C;
	/**
	 * The umeng_fb_ layouts close the list with fifteen consecutive entries, 0x004D to 0x005B,
	 * from umeng_fb_activity_conversation to umeng_fb_welcome_item.
	 */
	public static final int umeng_fb_activity_conversation = 0x7F03004D;
	public static final int umeng_fb_activity_help = 0x7F03004E;
	public static final int umeng_fb_audio_dialog = 0x7F03004F;
	public static final int umeng_fb_contact = 0x7F030050;
	public static final int umeng_fb_contact_spinner = 0x7F030051;
	public static final int umeng_fb_fragment = 0x7F030052;
	public static final int umeng_fb_fragment_question = 0x7F030053;
	public static final int umeng_fb_image_dialog = 0x7F030054;
	public static final int umeng_fb_input_contact = 0x7F030055;
	public static final int umeng_fb_input_conversation = 0x7F030056;
	public static final int umeng_fb_input_conversation_audio = 0x7F030057;
	public static final int umeng_fb_reply_item_audio = 0x7F030058;
	public static final int umeng_fb_reply_item_image = 0x7F030059;
	public static final int umeng_fb_reply_item_text = 0x7F03005A;
	public static final int umeng_fb_welcome_item = 0x7F03005B;
}
