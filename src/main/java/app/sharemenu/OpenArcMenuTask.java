/*
 * Expands the arc menu when run and skips a null menu. In non-fab mode, show posts it to the arc
 * menu.
 */
package app.sharemenu;

final class OpenArcMenuTask implements Runnable {
    final ShareDialog owner;

    OpenArcMenuTask(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.arcMenu != null) {
            owner.arcMenu.switchState(true);
        }
    }
}
