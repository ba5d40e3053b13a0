package app.sharemenu;

import android.view.View;

import com.github.clans.fab.FloatingActionMenu;
import com.meldelin.contactemoji.DrawableRes;

final class FabToggleListener implements FloatingActionMenu.OnMenuToggleListener {
    final ShareDialog owner;

    FabToggleListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onMenuToggle(boolean toggle) {
        // Opening shows the arc menu with the share icon. Closing schedules dismissal in 200 ms
        // unless the arc menu is expanded, reusing the one dismissTask so toggles don't stack.
        if (toggle) {
            owner.arcMenu.getHintView().setImageResource(DrawableRes.ic_share);
            owner.arcMenu.setVisibility(View.VISIBLE);
        } else {
            if (!owner.arcMenu.isExpanded()) {
                owner.mHandler.removeCallbacks(owner.dismissTask);
                owner.mHandler.postDelayed(owner.dismissTask, 200);
            }
        }
    }
}
