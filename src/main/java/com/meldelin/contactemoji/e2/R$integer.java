/*
 * Maps each integer resource name to its int id, using entries 0x0000 to 0x0008 once each under
 * type byte 0x09. These are ids for lookups such as Resources.getInteger, not the configured
 * numbers themselves.
 */
package com.meldelin.contactemoji.e2;

public final class R$integer {
	public static final int abc_config_activityDefaultDur = 0x7F090001;
	public static final int abc_config_activityShortDur = 0x7F090000;
	public static final int abc_max_action_buttons = 0x7F090004;
	public static final int cancel_button_image_alpha = 0x7F090003;
	public static final int config_export_file_max_index = 0x7F090007;
	public static final int config_export_file_min_index = 0x7F090006;
	public static final int design_snackbar_text_max_lines = 0x7F090005;
	public static final int emoji_row_count = 0x7F090008;
	public static final int status_bar_notification_info_maxnum = 0x7F090002;
}
