package com.meldelin.contactemoji;

import android.view.View;

/**
 * Opens the dialog through shareDialog, whichever view was clicked.
 */
final class ShowDialogOnClickListener implements View.OnClickListener {
    ShowDialogOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public final void onClick(View v) {
        activity.shareDialog.show();
    }
}
