package app.contacts;

import android.view.View;

/**
 * Utility methods for views.
 */
public final class ViewUtils {

    /**
     * Helper method for if the component is using the RTL format or not.
     */
    public static boolean isRtl(View view) {
        // The view must not be null. Any direction other than RTL, including LTR, returns false.
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
