/*
 * Maps a phone row's type code from ContactsContract.CommonDataKinds.Phone to a label id from
 * ContactResourceIds, with one mapping for calling and a parallel one for messaging, plus a check
 * for the types treated as other. The two label methods keep the same case list, so a type added
 * to one should be added to the other. Both take a boxed Integer so a missing type can be handled,
 * and both send any code without its own case to the custom label.
 */
package app.contacts;

import android.provider.ContactsContract;

import com.meldelin.contactemoji.ContactResourceIds;

public class PhoneLabelMapper {
    private static final String TAG = PhoneLabelMapper.class.getSimpleName();

    /**
     * Returns true only for TYPE_CUSTOM and TYPE_ASSISTANT. The boxed argument is unboxed for each
     * comparison, so a null type throws NullPointerException here, unlike the label methods, which
     * check for null first. TYPE_ASSISTANT still gets its own label in both label methods.
     */
    public static boolean isOtherType(Integer type) {
        return type == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM || type == ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT;
    }

    /**
     * Returns the call label id for a phone type, chosen in three steps: null gives the other
     * label, a listed type gives its own label, and any other code gives the custom label.
     */
    public static int phoneLabelRes(Integer type) {
        int labelRes;
        // Checked before the switch because switching on a null Integer would throw
        // NullPointerException when it is unboxed. A missing type shares call_other with
        // TYPE_OTHER rather than getting the custom label.
        if (type == null) {
            labelRes = ContactResourceIds.call_other;
            return labelRes;
        }

        // Every case assigns labelRes and breaks, so it is always set before the return; the only
        // fall-through is TYPE_CUSTOM into default.
        switch(type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                labelRes = ContactResourceIds.call_home;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                labelRes = ContactResourceIds.call_mobile;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                labelRes = ContactResourceIds.call_work;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                labelRes = ContactResourceIds.call_fax_work;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                labelRes = ContactResourceIds.call_fax_home;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                labelRes = ContactResourceIds.call_pager;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                labelRes = ContactResourceIds.call_other;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                labelRes = ContactResourceIds.call_callback;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                labelRes = ContactResourceIds.call_car;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                labelRes = ContactResourceIds.call_company_main;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                labelRes = ContactResourceIds.call_isdn;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                labelRes = ContactResourceIds.call_main;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                labelRes = ContactResourceIds.call_other_fax;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                labelRes = ContactResourceIds.call_radio;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                labelRes = ContactResourceIds.call_telex;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                labelRes = ContactResourceIds.call_tty_tdd;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                labelRes = ContactResourceIds.call_work_mobile;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                labelRes = ContactResourceIds.call_work_pager;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                labelRes = ContactResourceIds.call_assistant;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
                labelRes = ContactResourceIds.call_mms;
                break;
            // TYPE_CUSTOM and every unlisted code land here. For example a type value of 99 passes
            // every case above and returns call_custom, while a null type returned call_other, so
            // the two cases show different labels.
            case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
            default:
                labelRes = ContactResourceIds.call_custom;
        }

        return labelRes;
    }

    /**
     * Returns the messaging label id for a phone type, with the same cases, null handling and
     * default as phoneLabelRes but drawing on the sms_ ids.
     */
    public static int smsLabelRes(Integer type) {
        int labelRes;
        // Null is handled before unboxing, as in phoneLabelRes, and maps to sms_other.
        if (type == null) {
            labelRes = ContactResourceIds.sms_other;
            return labelRes;
        }

        switch(type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                labelRes = ContactResourceIds.sms_home;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                labelRes = ContactResourceIds.sms_mobile;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                labelRes = ContactResourceIds.sms_work;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                labelRes = ContactResourceIds.sms_fax_work;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                labelRes = ContactResourceIds.sms_fax_home;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                labelRes = ContactResourceIds.sms_pager;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                labelRes = ContactResourceIds.sms_other;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                labelRes = ContactResourceIds.sms_callback;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                labelRes = ContactResourceIds.sms_car;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                labelRes = ContactResourceIds.sms_company_main;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                labelRes = ContactResourceIds.sms_isdn;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                labelRes = ContactResourceIds.sms_main;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                labelRes = ContactResourceIds.sms_other_fax;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                labelRes = ContactResourceIds.sms_radio;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                labelRes = ContactResourceIds.sms_telex;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                labelRes = ContactResourceIds.sms_tty_tdd;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                labelRes = ContactResourceIds.sms_work_mobile;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                labelRes = ContactResourceIds.sms_work_pager;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                labelRes = ContactResourceIds.sms_assistant;
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
                labelRes = ContactResourceIds.sms_mms;
                break;
            // Unlisted codes and TYPE_CUSTOM both return sms_custom, mirroring the call mapping.
            case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
            default:
                labelRes = ContactResourceIds.sms_custom;
        }

        return labelRes;
    }
}
