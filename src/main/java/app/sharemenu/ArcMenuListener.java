/*
 * Handles the arc menu's callbacks for the owning ShareDialog. Collapsing logs a close, then
 * either reopens the fab menu or schedules the shared dismissTask. Expanding closes an open fab
 * menu, and an item click schedules dismissal.
 */
package app.sharemenu;

import analytics.AnalyticsLogger;

import com.capricorn.OnMenuListener;
import com.meldelin.contactemoji.DrawableRes;

final class ArcMenuListener implements OnMenuListener {
    final ShareDialog owner;

    ArcMenuListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSwitched() {
        // When the menu has collapsed, a close is logged. fabMode reopens the fab menu; otherwise the
        // dialog closes after 200 ms.
        if (!owner.arcMenu.isExpanded()) {
            AnalyticsLogger.logEventValue(owner.mContext, owner.eventPrefix +
                    "fab_menu_share", "close");
            if (owner.fabMode) {
                owner.fabMenu.open(true);
                owner.arcMenu.getHintView().setImageResource(DrawableRes.ic_share);
            } else {
                owner.mHandler.removeCallbacks(owner.dismissTask);
                owner.mHandler.postDelayed(owner.dismissTask, 200);
            }
        } else if (owner.fabMenu.isOpened()) {
            owner.fabMenu.close(true);
        }
    }

    @Override
    public final void onItemClicked() {
        // In fab mode the fab menu closes first. Dismissal is then rescheduled in either mode, and
        // removeCallbacks keeps at most one dismissTask pending.
        if (owner.fabMode && owner.fabMenu.isOpened()) {
            owner.fabMenu.close(true);
        }
        owner.mHandler.removeCallbacks(owner.dismissTask);
        owner.mHandler.postDelayed(owner.dismissTask, 200);
    }

    @Override
    public final void onOpened() {
        // When the arc menu expands in fab mode, the fab menu closes and the hint icon changes
        // from the share icon to fab_add, the reverse of what onSwitched sets on collapse.
        if (owner.fabMode && owner.arcMenu.isExpanded()) {
            owner.fabMenu.close(true);
            owner.arcMenu.getHintView().setImageResource(DrawableRes.fab_add);
        }
    }
}
