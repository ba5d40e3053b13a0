package app.sharemenu;

import android.view.View;
import android.widget.FrameLayout;

final class ArcMenuLayoutTask implements Runnable {
    final ShareDialog owner;

    ArcMenuLayoutTask(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.arcMenu != null) {
            // Both casts require the two menus to sit in a FrameLayout.
            FrameLayout.LayoutParams rlMenu = (FrameLayout.LayoutParams) owner.arcMenu
                    .getLayoutParams();
            FrameLayout.LayoutParams rlFab = (FrameLayout.LayoutParams) owner.fabMenu
                    .getLayoutParams();
            // Margin is fab margin + padding + half of the menu button minus half of the arc
            // control. For example, 16 + 8 + 56/2 - 40/2 = 32. The menu's icon view is centred on
            // its button, so padding + half the button is the distance from the menu's edge to the
            // icon's centre.
            View icon = owner.fabMenu.getMenuIconView();
            rlMenu.rightMargin = rlFab.rightMargin
                    - owner.arcMenu.getControlView().getWidth() / 2
                    + owner.fabMenu.getWidth() - (icon.getLeft() + icon.getRight()) / 2;
            rlMenu.bottomMargin = rlFab.bottomMargin
                    - owner.arcMenu.getControlView().getHeight() / 2
                    + owner.fabMenu.getHeight() - (icon.getTop() + icon.getBottom()) / 2;
            owner.arcMenu.setLayoutParams(rlMenu);
        }
    }
}
