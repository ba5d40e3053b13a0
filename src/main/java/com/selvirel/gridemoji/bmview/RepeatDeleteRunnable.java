/*
 * Deletes once more and reposts itself every 50 ms while the delete key is held and a callback
 * exists.
 */
package com.selvirel.gridemoji.bmview;

final class RepeatDeleteRunnable implements Runnable {
    final EmojiPanel panel;

    RepeatDeleteRunnable(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (panel.callback != null && panel.deleteHeld) {
            panel.callback.onTileSelected(1);
            panel.deleteButton.postDelayed(this, 50L);
        }
    }
}
