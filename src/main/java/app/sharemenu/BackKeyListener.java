/*
 * Sends back-key releases to ShareDialog.onBackPressed and reports every key event as consumed, so
 * the dialog's own key handling never runs.
 */
package app.sharemenu;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final ShareDialog owner;

    BackKeyListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // Key-down and other actions also return true, so back acts once per press, on release.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                owner.onBackPressed();
                break;
        }
        return true;
    }
}
