/*
 * One-shot pre-draw listener: it unregisters itself, runs its action and returns the stored flag,
 * where false cancels the current drawing pass.
 */
package com.selvirel.gridemoji.bmview;

import android.view.View;
import android.view.ViewTreeObserver;

final class OnPreDrawRunner implements ViewTreeObserver.OnPreDrawListener {
    final Runnable action;
    final View view;
    final boolean returnValue;

    OnPreDrawRunner(View view, Runnable action, boolean returnValue) {
        this.view = view;
        this.action = action;
        this.returnValue = returnValue;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first keeps the action from running again on later frames.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        action.run();
        return returnValue;
    }
}
