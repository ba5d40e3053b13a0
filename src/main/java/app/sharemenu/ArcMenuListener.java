package app.sharemenu;

import analytics.AnalyticsLogger;

import com.capricorn.g_2;
import com.meldelin.contactemoji.DrawableRes;

final class ArcMenuListener implements g_2 {
    final ShareDialog owner;

    ArcMenuListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void nb() {
        // When mW() is false, a close is logged. fabMode reopens the fab menu; otherwise the
        // dialog closes after 200 ms.
        if (!owner.arcMenu.mW()) {
            AnalyticsLogger.logEventValue(owner.mContext, owner.eventPrefix +
                    "fab_menu_share", "close");
            if (owner.fabMode) {
                owner.fabMenu.open(true);
                owner.arcMenu.mY().setImageResource(
                        DrawableRes.ic_share);
            } else {
                // Removing before posting leaves a single pending dismissal however often this
                // runs.
                owner.mHandler.removeCallbacks(owner.dismissTask);
                owner.mHandler.postDelayed(owner.dismissTask, 200);
            }
        } else if (owner.fabMenu.isOpened()) {
            owner.fabMenu.close(true);
        }
    }

    @Override
    public final void nc() {
        if (owner.fabMode && owner.fabMenu.isOpened()) {
            owner.fabMenu.close(true);
        }
        // Schedules dismissal in both modes, again replacing any pending one.
        owner.mHandler.removeCallbacks(owner.dismissTask);
        owner.mHandler.postDelayed(owner.dismissTask, 200);
    }

    @Override
    public final void nd() {
        if (owner.fabMode && owner.arcMenu.mW()) {
            owner.fabMenu.close(true);
            owner.arcMenu
                    .mY()
                    .setImageResource(
                            DrawableRes.fab_add);
        }
    }
}
