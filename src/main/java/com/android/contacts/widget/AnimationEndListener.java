package com.android.contacts.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animator this listener is attached to ends while scroll is still remaining, tells the
 * scroller's listener that the transition has ended.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    final MultiShrinkScroller scroller;

    AnimationEndListener(MultiShrinkScroller multiShrinkScroller) {
        scroller = multiShrinkScroller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Nothing is reported when no scroll remains, or when there is no listener.
        if (scroller.getRemainingScroll() > 0) {
            if (scroller.listener != null) {
                scroller.listener.onTransitionEnd();
                // Reached only when a listener exists and has been told the transition ended.
                scroller.listener = null;
            }
        }
    }
}
