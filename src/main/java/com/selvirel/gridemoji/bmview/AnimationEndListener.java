/*
 * Forwards the end of a grid animation to FastGridView.finishAnimation with false, passing along
 * the grid view it was built with. Cancel, repeat and start events do nothing.
 */
package com.selvirel.gridemoji.bmview;

import android.animation.Animator;

final class AnimationEndListener implements Animator.AnimatorListener {

    final FastGridView gridView;

    AnimationEndListener(FastGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        FastGridView.finishAnimation(gridView, false);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
