/*
 * Holds the int identifiers of the app's Android id resources, one public static final constant
 * per name, which code passes to lookups such as findViewById and which layouts refer to as
 * @id/name. Every value here begins with 0x7F0A, so the class is a single flat name-to-number
 * table with no methods, no state and no required call order. Each field is a constant initialised
 * with a literal, so Java copies its value into any class that reads it when that class is
 * compiled, and a changed number reaches such a class only after it is rebuilt.
 */
package com.meldelin.contactemoji.e2;

/**
 * Final and holding only static constants, the class has no instance state, and callers read its
 * fields directly.
 */
public final class R$id {
	/**
	 * Each value follows the Android resource id layout. For 0x7F0A00AB, the top byte 0x7F marks a
	 * resource of the app's own package, the next byte 0x0A is the type shared by every id in this
	 * class, and the low 16 bits 0x00AB are the entry index. A value must equal the matching entry
	 * in the resource table packaged with the app, or a lookup by it finds a different view or
	 * none.
	 */
	public static final int action0 = 0x7F0A00AB;
	public static final int action_bar = 0x7F0A005F;
	public static final int action_bar_activity_content = 0x7F0A0003;
	public static final int action_bar_container = 0x7F0A005E;
	public static final int action_bar_gradient = 0x7F0A00C1;
	public static final int action_bar_root = 0x7F0A005A;
	public static final int action_bar_spinner = 0x7F0A0002;
	public static final int action_bar_subtitle = 0x7F0A0040;
	public static final int action_bar_title = 0x7F0A003F;
	public static final int action_context_bar = 0x7F0A0060;
	public static final int action_divider = 0x7F0A00AF;
	public static final int action_menu_divider = 0x7F0A0005;
	public static final int action_menu_presenter = 0x7F0A0006;
	public static final int action_mode_bar = 0x7F0A005C;
	public static final int action_mode_bar_stub = 0x7F0A005B;
	public static final int action_mode_close_button = 0x7F0A0041;
	/**
	 * Fields are ordered by name, not by value, so neighbouring lines rarely hold neighbouring
	 * numbers. For example, action_search at 0x00F5 is the highest entry in this class, while
	 * action_bar_spinner two lines earlier in the action_ group sits at 0x0002.
	 */
	public static final int action_search = 0x7F0A00F5;
	public static final int activity_chooser_view_content = 0x7F0A0042;
	public static final int alertTitle = 0x7F0A004E;
	public static final int always = 0x7F0A001E;
	public static final int arc_menu_share = 0x7F0A00CE;
	public static final int beginning = 0x7F0A0023;
	public static final int bottom = 0x7F0A002B;
	public static final int buttonPanel = 0x7F0A0049;
	public static final int cancel = 0x7F0A00C9;
	public static final int cancel_action = 0x7F0A00AC;
	public static final int card_container = 0x7F0A008A;
	public static final int center = 0x7F0A0029;
	public static final int center_horizontal = 0x7F0A002C;
	public static final int center_vertical = 0x7F0A002D;
	public static final int checkbox = 0x7F0A0057;
	public static final int chronometer = 0x7F0A00B2;
	public static final int clip_horizontal = 0x7F0A002E;
	public static final int clip_vertical = 0x7F0A002F;
	public static final int close = 0x7F0A00AA;
	public static final int collapseActionView = 0x7F0A001F;
	/**
	 * An id field only reserves a number, and this class does not say which layout gives it to a
	 * view. A findViewById lookup with it returns null in a view tree where no view carries it.
	 */
	public static final int contact_back = 0x7F0A0086;
	public static final int contact_info_btn = 0x7F0A0087;
	public static final int contact_list = 0x7F0A009E;
	public static final int contentPanel = 0x7F0A004F;
	public static final int content_scroller = 0x7F0A0089;
	public static final int control_hint = 0x7F0A0075;
	public static final int control_layout = 0x7F0A0074;
	public static final int custom = 0x7F0A0055;
	public static final int customPanel = 0x7F0A0054;
	public static final int decor_content_parent = 0x7F0A005D;
	public static final int default_activity_button = 0x7F0A0045;
	public static final int design_menu_item_action_area = 0x7F0A007F;
	public static final int design_menu_item_action_area_stub = 0x7F0A007E;
	public static final int design_menu_item_text = 0x7F0A007D;
	public static final int design_navigation_view = 0x7F0A007C;
	public static final int digitalClock = 0x7F0A00BD;
	public static final int digitalDate = 0x7F0A00BE;
	public static final int disableHome = 0x7F0A0012;
	public static final int down = 0x7F0A003E;
	/**
	 * eat_all_key at 0x7F0A00CF and edit_query at 0x7F0A0061 are alphabetical neighbours only;
	 * their entries are far apart, as with most adjacent names here.
	 */
	public static final int eat_all_key = 0x7F0A00CF;
	public static final int edit_query = 0x7F0A0061;
	public static final int emoji_delete = 0x7F0A009A;
	public static final int emoji_group = 0x7F0A0080;
	public static final int emoji_header = 0x7F0A000D;
	public static final int emoji_img = 0x7F0A0081;
	public static final int emoji_kb_container = 0x7F0A008B;
	public static final int emoji_list_recycler_view = 0x7F0A0094;
	public static final int emoji_scrollview = 0x7F0A009D;
	/**
	 * The six emoji_skin_N values run one apart, from 0x7F0A008D for emoji_skin_0 to 0x7F0A0092
	 * for emoji_skin_5. emoji_skin_container at 0x008C and emoji_skin_current at 0x0093 frame
	 * them. Each id is a separate constant, so code that reaches skin N by adding N to
	 * emoji_skin_0 depends on that unbroken step.
	 */
	public static final int emoji_skin_0 = 0x7F0A008D;
	public static final int emoji_skin_1 = 0x7F0A008E;
	public static final int emoji_skin_2 = 0x7F0A008F;
	public static final int emoji_skin_3 = 0x7F0A0090;
	public static final int emoji_skin_4 = 0x7F0A0091;
	public static final int emoji_skin_5 = 0x7F0A0092;
	public static final int emoji_skin_container = 0x7F0A008C;
	public static final int emoji_skin_current = 0x7F0A0093;
	public static final int emoji_tab = 0x7F0A000C;
	public static final int emoji_tab_container = 0x7F0A0095;
	public static final int emoji_tab_controler = 0x7F0A0099;
	public static final int emoji_tab_game_view = 0x7F0A0097;
	public static final int emoji_tabs = 0x7F0A0098;
	public static final int emoji_tabs_parent = 0x7F0A0096;
	public static final int emoji_txt = 0x7F0A0082;
	public static final int emoji_widget_img = 0x7F0A009B;
	public static final int emojit_type_btn_group = 0x7F0A0088;
	public static final int end = 0x7F0A0024;
	public static final int end_padder = 0x7F0A00B7;
	public static final int enterAlways = 0x7F0A0036;
	public static final int enterAlwaysCollapsed = 0x7F0A0037;
	public static final int exitUntilCollapsed = 0x7F0A0038;
	public static final int expand_activities_button = 0x7F0A0043;
	public static final int expanded_menu = 0x7F0A0056;
	/**
	 * fab_about, fab_feedback and fab_rate are adjacent at 0x00CB to 0x00CD. fab_share at 0x0072
	 * and fab_label at 0x000B are not, so the fab_ names do not form one numeric range.
	 */
	public static final int fab_about = 0x7F0A00CB;
	public static final int fab_feedback = 0x7F0A00CC;
	public static final int fab_label = 0x7F0A000B;
	public static final int fab_rate = 0x7F0A00CD;
	public static final int fab_share = 0x7F0A0072;
	public static final int fb_reply_item_view_line = 0x7F0A00E9;
	public static final int fb_reply_item_view_tag = 0x7F0A00E8;
	public static final int fill = 0x7F0A002A;
	public static final int fill_horizontal = 0x7F0A0030;
	public static final int fill_vertical = 0x7F0A0031;
	public static final int fixed = 0x7F0A0027;
	public static final int for_align = 0x7F0A00D0;
	public static final int game_view = 0x7F0A009F;
	public static final int gridview = 0x7F0A009C;
	public static final int header_tv = 0x7F0A0076;
	/**
	 * home at 0x7F0A0000 has entry index 0, the lowest here, and up follows at 0x0001. An index of
	 * 0 still gives a valid id because the package and type bytes keep the whole value nonzero.
	 */
	public static final int home = 0x7F0A0000;
	public static final int homeAsUp = 0x7F0A0013;
	public static final int iap_btn = 0x7F0A00A9;
	public static final int icon = 0x7F0A0047;
	public static final int ifRoom = 0x7F0A0020;
	public static final int image = 0x7F0A0044;
	public static final int info = 0x7F0A00B6;
	public static final int item_layout = 0x7F0A0073;
	public static final int item_touch_helper_previous_elevation = 0x7F0A0009;
	public static final int large_title = 0x7F0A00BA;
	public static final int launch_btn = 0x7F0A00A8;
	/**
	 * launch_emoji1 through launch_emoji5 take 0x7F0A00A3 to 0x7F0A00A7, one apart and counted
	 * from 1 rather than 0. They come directly after launch_emojis at 0x00A2.
	 */
	public static final int launch_emoji1 = 0x7F0A00A3;
	public static final int launch_emoji2 = 0x7F0A00A4;
	public static final int launch_emoji3 = 0x7F0A00A5;
	public static final int launch_emoji4 = 0x7F0A00A6;
	public static final int launch_emoji5 = 0x7F0A00A7;
	public static final int launch_emojis = 0x7F0A00A2;
	public static final int launch_icon = 0x7F0A00A1;
	public static final int launch_icon_group = 0x7F0A00A0;
	public static final int left = 0x7F0A0032;
	/**
	 * line1 (0x00B0) and line3 (0x00B4) have no line2 in this class. A Java reference to a name
	 * not declared here does not compile.
	 */
	public static final int line1 = 0x7F0A00B0;
	public static final int line3 = 0x7F0A00B4;
	public static final int listMode = 0x7F0A000F;
	public static final int list_item = 0x7F0A0046;
	public static final int main_container = 0x7F0A006E;
	public static final int marquee = 0x7F0A003D;
	public static final int media_actions = 0x7F0A00AE;
	public static final int middle = 0x7F0A0025;
	public static final int mini = 0x7F0A0026;
	public static final int multiply = 0x7F0A0019;
	public static final int multiscroller = 0x7F0A0083;
	public static final int name = 0x7F0A0078;
	public static final int navigation_header_container = 0x7F0A007B;
	public static final int never = 0x7F0A0021;
	public static final int none = 0x7F0A0014;
	public static final int normal = 0x7F0A0010;
	public static final int ok = 0x7F0A00C8;
	public static final int parallax = 0x7F0A003B;
	public static final int parentPanel = 0x7F0A004B;
	public static final int phone_num = 0x7F0A00BB;
	public static final int photo = 0x7F0A0077;
	public static final int photo_touch_intercept_overlay = 0x7F0A00BF;
	public static final int pin = 0x7F0A003C;
	public static final int placeholder_textview = 0x7F0A00C2;
	public static final int preview_head = 0x7F0A00BC;
	public static final int preview_idx = 0x7F0A00B8;
	public static final int preview_viewpager = 0x7F0A00B9;
	public static final int progress_circular = 0x7F0A0007;
	public static final int progress_horizontal = 0x7F0A0008;
	public static final int radio = 0x7F0A0059;
	public static final int right = 0x7F0A0033;
	public static final int screen = 0x7F0A001A;
	public static final int scroll = 0x7F0A0039;
	public static final int scrollIndicatorDown = 0x7F0A0053;
	public static final int scrollIndicatorUp = 0x7F0A0050;
	public static final int scrollView = 0x7F0A0051;
	public static final int scrollable = 0x7F0A0028;
	public static final int search_badge = 0x7F0A0063;
	public static final int search_bar = 0x7F0A0062;
	public static final int search_button = 0x7F0A0064;
	public static final int search_close_btn = 0x7F0A0069;
	public static final int search_edit_frame = 0x7F0A0065;
	public static final int search_go_btn = 0x7F0A006B;
	public static final int search_mag_icon = 0x7F0A0066;
	public static final int search_plate = 0x7F0A0067;
	public static final int search_src_text = 0x7F0A0068;
	public static final int search_voice_btn = 0x7F0A006C;
	public static final int select_dialog_listview = 0x7F0A006D;
	/**
	 * The constant is spelled share_menu_backgournd, and any reference must use that exact
	 * spelling to resolve.
	 */
	public static final int share_menu_backgournd = 0x7F0A00CA;
	public static final int shortcut = 0x7F0A0058;
	public static final int showCustom = 0x7F0A0015;
	public static final int showHome = 0x7F0A0016;
	public static final int showTitle = 0x7F0A0017;
	public static final int snackbar_action = 0x7F0A007A;
	public static final int snackbar_text = 0x7F0A0079;
	public static final int snap = 0x7F0A003A;
	public static final int spacer = 0x7F0A004A;
	public static final int split_action_bar = 0x7F0A0004;
	public static final int src_atop = 0x7F0A001B;
	public static final int src_in = 0x7F0A001C;
	public static final int src_over = 0x7F0A001D;
	/**
	 * star_img_0 to star_img_4 occupy five consecutive values, 0x7F0A00C3 through 0x7F0A00C7.
	 * Unlike launch_emoji1 to launch_emoji5, they are indexed from 0.
	 */
	public static final int star_img_0 = 0x7F0A00C3;
	public static final int star_img_1 = 0x7F0A00C4;
	public static final int star_img_2 = 0x7F0A00C5;
	public static final int star_img_3 = 0x7F0A00C6;
	public static final int star_img_4 = 0x7F0A00C7;
	public static final int start = 0x7F0A0034;
	public static final int status_bar_latest_event_content = 0x7F0A00AD;
	public static final int submit_area = 0x7F0A006A;
	public static final int tabMode = 0x7F0A0011;
	public static final int tablayout = 0x7F0A0070;
	public static final int text = 0x7F0A00B5;
	public static final int text2 = 0x7F0A00B3;
	public static final int textSpacerNoButtons = 0x7F0A0052;
	public static final int time = 0x7F0A00B1;
	public static final int title = 0x7F0A0048;
	public static final int title_gradient = 0x7F0A00C0;
	public static final int title_template = 0x7F0A004D;
	public static final int toolbar = 0x7F0A006F;
	public static final int toolbar_parent = 0x7F0A0085;
	public static final int top = 0x7F0A0035;
	public static final int topPanel = 0x7F0A004C;
	public static final int transparent_view = 0x7F0A0084;
	/**
	 * The umeng_fb_ names fill the block from 0x7F0A00D1 (umeng_fb_container) to 0x7F0A00F4
	 * (umeng_fb_welcome_info). fb_reply_item_view_tag and fb_reply_item_view_line at 0x00E8 and
	 * 0x00E9 sit inside that block, between umeng_fb_plus_btn at 0x00E7 and
	 * umeng_fb_keyboard_tag_btn at 0x00EA.
	 */
	public static final int umeng_fb_action_collapse = 0x7F0A00D9;
	public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7F0A00D7;
	public static final int umeng_fb_audio_dialog_count_down_tv = 0x7F0A00D5;
	public static final int umeng_fb_audio_dialog_count_tv = 0x7F0A00D6;
	public static final int umeng_fb_audio_dialog_layout = 0x7F0A00D4;
	public static final int umeng_fb_contact_spinner = 0x7F0A00E3;
	public static final int umeng_fb_contact_title = 0x7F0A00D8;
	public static final int umeng_fb_container = 0x7F0A00D1;
	public static final int umeng_fb_help_pager = 0x7F0A00D3;
	public static final int umeng_fb_help_tabs = 0x7F0A00D2;
	public static final int umeng_fb_image_detail_imageview = 0x7F0A00DF;
	public static final int umeng_fb_input_layout = 0x7F0A00E0;
	public static final int umeng_fb_keyboard_tag_btn = 0x7F0A00EA;
	public static final int umeng_fb_plus_btn = 0x7F0A00E7;
	public static final int umeng_fb_question = 0x7F0A00DE;
	public static final int umeng_fb_record_btn = 0x7F0A00EB;
	public static final int umeng_fb_record_tag_btn = 0x7F0A00E6;
	public static final int umeng_fb_reply_audio_duration = 0x7F0A00EF;
	public static final int umeng_fb_reply_audio_layout = 0x7F0A00ED;
	public static final int umeng_fb_reply_audio_play_anim = 0x7F0A00EE;
	public static final int umeng_fb_reply_content = 0x7F0A00F2;
	public static final int umeng_fb_reply_content_layout = 0x7F0A00EC;
	public static final int umeng_fb_reply_date = 0x7F0A00F0;
	public static final int umeng_fb_reply_image = 0x7F0A00F3;
	public static final int umeng_fb_reply_item_view_line = 0x7F0A00E2;
	public static final int umeng_fb_reply_item_view_tag = 0x7F0A00E1;
	public static final int umeng_fb_reply_list = 0x7F0A00DD;
	public static final int umeng_fb_resend = 0x7F0A00F1;
	public static final int umeng_fb_send_btn = 0x7F0A00E4;
	public static final int umeng_fb_send_content = 0x7F0A00E5;
	public static final int umeng_fb_send_layout = 0x7F0A00DB;
	public static final int umeng_fb_spinnerTarget = 0x7F0A00DA;
	public static final int umeng_fb_swipe_container = 0x7F0A00DC;
	public static final int umeng_fb_welcome_info = 0x7F0A00F4;
	public static final int up = 0x7F0A0001;
	public static final int useLogo = 0x7F0A0018;
	public static final int view_offset_helper = 0x7F0A000A;
	public static final int viewpager = 0x7F0A0071;
	public static final int withText = 0x7F0A0022;
	/**
	 * Names such as wrap_content, left, top, always and src_in are ordinary id entries here, like
	 * any view id. The class gives them no meaning beyond their number.
	 */
	public static final int wrap_content = 0x7F0A000E;
}
