/*
 * Given to RateDialogHelper.show by ShareDialog. A click on the view with id ok stores true under
 * KEY_SHOW_NOTIFY_RATE, and other clicks are ignored.
 */
package app.sharemenu;

import android.view.View;

import com.meldelin.contactemoji.IdRes;
import com.selvirel.commonlib.DrawableStates;

final class RateClickListener implements View.OnClickListener {
    final ShareDialog owner;

    RateClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.ok) {
            DrawableStates.putBoolean(owner.mContext, "KEY_SHOW_NOTIFY_RATE", true);
        }
    }
}
