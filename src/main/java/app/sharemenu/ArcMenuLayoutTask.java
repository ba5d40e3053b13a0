package app.sharemenu;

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
            // Margin is fab margin + padding + half of nx() minus half of mZ(). For example, 16 +
            // 8 + 56/2 - 40/2 = 32.
            rlMenu.rightMargin = rlFab.rightMargin
                    - owner.arcMenu.mZ().getWidth() / 2 + owner.fabMenu.getPaddingRight()
                    + owner.fabMenu.getMenuIconView().getWidth() / 2;
            rlMenu.bottomMargin = rlFab.bottomMargin
                    - owner.arcMenu.mZ().getHeight() / 2 + owner.fabMenu
                    .getPaddingBottom() + owner.fabMenu.getMenuIconView().getHeight() / 2;
            owner.arcMenu.setLayoutParams(rlMenu);
        }
    }
}
