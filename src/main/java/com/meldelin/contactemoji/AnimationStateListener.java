/*
 * Mirrors an animator's run state into the activity's fabAnimating flag: it is set on start and
 * cleared on end, while cancel and repeat are ignored.
 */
package com.meldelin.contactemoji;

import android.animation.Animator;

// tracks whether the animation is currently running
final class AnimationStateListener implements Animator.AnimatorListener {
    AnimationStateListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationStart(Animator animation) {
        activity.fabAnimating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation clears the
        // flag too.
        activity.fabAnimating = false;
    }
}
