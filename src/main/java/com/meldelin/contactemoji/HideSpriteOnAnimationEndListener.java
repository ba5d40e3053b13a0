/*
 * Hides the TextSprite that an ObjectAnimator was driving once that animator ends; the other
 * callbacks do nothing.
 */
package com.meldelin.contactemoji;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.selvirel.gridemoji.TextSprite;

final class HideSpriteOnAnimationEndListener implements Animator.AnimatorListener {
    HideSpriteOnAnimationEndListener(LaunchFragment fragment) {
        this.fragment = fragment;
    }

    final LaunchFragment fragment;

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    /**
     * The cast expects an ObjectAnimator targeting a TextSprite, and any other animator throws
     * ClassCastException. Since Android calls onAnimationEnd after a cancel too, a cancelled
     * animation also hides its sprite.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        ((TextSprite) ((ObjectAnimator) animation).getTarget()).setVisible(false);
    }
}
