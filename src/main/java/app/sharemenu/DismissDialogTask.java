/*
 * Cancels the owner's dialog when run, and does nothing if show has not created one yet.
 */
package app.sharemenu;

final class DismissDialogTask implements Runnable {
    final ShareDialog owner;

    DismissDialogTask(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.dialog != null) {
            owner.dialog.cancel();
        }
    }
}
