/*
 * Handles taps on the fab menu button. A closed menu opens, and an open menu expands the arc menu
 * unless it is already expanded, in which case the tap does nothing.
 */
package app.sharemenu;

import android.view.View;

final class FabClickListener implements View.OnClickListener {
    final ShareDialog owner;

    FabClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.fabMenu.isOpened()) {
            owner.fabMenu.open(true);
        } else {
            if (!owner.arcMenu.isExpanded()) {
                owner.arcMenu.switchState(true);
            }
        }
    }
}
