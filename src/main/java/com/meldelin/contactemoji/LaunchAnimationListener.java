package com.meldelin.contactemoji;

import android.animation.Animator;
import android.animation.ObjectAnimator;

// when the launch gif ends, notifies the fragment and plays the rest of the gif frames
final class LaunchAnimationListener implements Animator.AnimatorListener {

    LaunchAnimationListener(LaunchFragment fragment) {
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

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The flag is set before startIconAnimation() so the fragment already sees the ended state.
        fragment.pendingStart = true;
        fragment.startIconAnimation();

        // This steps imageResource through every integer id between the two frames. It relies on
        // the gif frame drawables having consecutive ids.
        ObjectAnimator animator = ObjectAnimator.ofInt(fragment.iconView, "imageResource", DrawableRes.contacts_gif_024, DrawableRes.contacts_gif_136);
        animator.setDuration(LaunchFragment.gifFrameDelay);
        animator.start();

    }
}
