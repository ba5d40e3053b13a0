/*
 * Consumes every touch on its view. ShareDialog shows that view when a fab action is clicked and
 * hides it in show, so touches are swallowed only in between.
 */
package app.sharemenu;

import android.view.MotionEvent;
import android.view.View;

final class EatTouchListener implements View.OnTouchListener {
    final ShareDialog owner;

    EatTouchListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
