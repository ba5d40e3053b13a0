/*
 * Holds ids of plural string resources, 0x7F0E0000 to 0x7F0E0006. Each is passed with a count to
 * Resources.getQuantityString, which picks the matching grammatical form.
 */
package com.meldelin.contactemoji.e2;

public final class R$plurals {
	public static final int group_list_num_contacts_in_group = 0x7F0E0006;
	public static final int listFoundAllContacts = 0x7F0E0002;
	public static final int listTotalPhoneContacts = 0x7F0E0001;
	public static final int merge_info = 0x7F0E0003;
	public static final int num_contacts_in_group = 0x7F0E0005;
	public static final int num_groups_in_account = 0x7F0E0004;
	public static final int searchFoundContacts = 0x7F0E0000;
}
