package com.selvirel.commonlib;

import analytics.AnalyticsLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldelin.contactemoji.IdRes;
import com.meldelin.contactemoji.R;

public final class RateDialogHelper {

    /**
     * Asks for a rating with the buttons ok and cancel. A click dismisses the dialog and hands the
     * button to listener; ok also opens the app's store page. A non-null event is logged.
     */
    public static void show(final Context context, String event,
            final View.OnClickListener listener) {
        if (event != null) {
            AnalyticsLogger.logEvent(context, event);
        }
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.rate_dialog);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == IdRes.ok) {
                    Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id="
                                    + context.getPackageName()));
                    context.startActivity(store);
                }
                listener.onClick(v);
            }
        };
        dialog.findViewById(IdRes.ok).setOnClickListener(click);
        dialog.findViewById(IdRes.cancel).setOnClickListener(click);
        dialog.show();
    }
}
