/*
 * Starts the repeating delete. A press deletes once through the callback and, 100 ms later, hands
 * over to RepeatDeleteRunnable, which keeps deleting while deleteHeld stays true. Release or
 * cancel clears the flag.
 */
package com.selvirel.gridemoji.bmview;

import android.view.MotionEvent;
import android.view.View;

final class DeleteTouchListener implements View.OnTouchListener {
    final EmojiPanel panel;
    final Runnable repeatRunnable;

    DeleteTouchListener(EmojiPanel panel, Runnable repeatRunnable) {
        this.panel = panel;
        this.repeatRunnable = repeatRunnable;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                panel.deleteHeld = true;
                if (panel.callback != null) {
                    panel.callback.onTileSelected(1);
                    panel.deleteButton.postDelayed(repeatRunnable, 100L);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                panel.deleteHeld = false;
                break;
        }
        // Returning false leaves the view's own touch handling in place, so the pressed tint and
        // the click listener still work.
        return false;
    }
}
