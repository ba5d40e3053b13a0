/*
 * Consumes every touch on the share background. On release it collapses the arc menu if it is
 * expanded.
 */
package app.sharemenu;

import android.view.MotionEvent;
import android.view.View;

final class ShareBackgroundTouchListener implements View.OnTouchListener {
    final ShareDialog owner;

    ShareBackgroundTouchListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (owner.arcMenu.isExpanded()) {
                    owner.arcMenu.switchState(true);
                }
                break;
        }
        return true;
    }
}
