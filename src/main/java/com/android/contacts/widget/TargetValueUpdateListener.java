package com.android.contacts.widget;

import android.animation.ValueAnimator;

/**
 * Runs a callback on the listening ShrinkScrollListener as soon as the ValueAnimator this
 * listener is attached to has a value that matches the target value.
 */
final class TargetValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MultiShrinkScroller scroller;
    final int targetValue;

    TargetValueUpdateListener(MultiShrinkScroller multiShrinkScroller, int target) {
        scroller = multiShrinkScroller;
        targetValue = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The boxed animated value is compared with a boxed Integer. A float-valued animator never
        // matches, and the callback fires on every frame that holds the target value.
        if (animation.getAnimatedValue().equals(targetValue) && scroller.listener != null) {
            scroller.listener.onTargetReached();
        }
    }
}
