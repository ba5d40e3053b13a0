/*
 * Runs a callback once before the view's next draw, after layout; passing false skips that frame.
 */
package com.selvirel.gridemoji.bmview;

import android.view.View;

public final class PreDrawHelper {

    public static void runOnPreDraw(View view, boolean blockUntilDrawn, Runnable callback) {
        OnPreDrawRunner runner = new OnPreDrawRunner(view, callback, blockUntilDrawn);
        view.getViewTreeObserver().addOnPreDrawListener(runner);
    }
}
