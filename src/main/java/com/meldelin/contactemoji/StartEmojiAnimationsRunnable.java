/*
 * Fades in the fragment's emoji container, starts a looping frame animation on each of its five
 * emoji ImageViews, and then enables launchButton, which lets EmojiTouchListener respond to
 * touches.
 */
package com.meldelin.contactemoji;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

final class StartEmojiAnimationsRunnable implements Runnable {
    StartEmojiAnimationsRunnable(LaunchFragment fragment) {
        this.fragment = fragment;
    }

    final LaunchFragment fragment;

    @Override
    public final void run() {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fragment.emojiView, "alpha", 0f, 1f);
        fadeIn.start();

        int emojiViewId = IdRes.launch_emoji1;
        // Steps from launch_emoji1 to launch_emoji5 by adding one, so those ids must be
        // consecutive; an id in between with no matching branch would keep start at 0.
        while (emojiViewId <= IdRes.launch_emoji5) {
            ImageView emojiView = (ImageView) fragment.emojiView.findViewById(emojiViewId);

            int frameCount = 4;
            int frameDuration = 120;
            int start = 0;
            if (emojiViewId == IdRes.launch_emoji1) {
                start = DrawableRes.animate_hearteyes_01;
            } else if (emojiViewId == IdRes.launch_emoji2) {
                // Only the second emoji uses two frames; the others use the default four.
                frameCount = 2;
                start = DrawableRes.animate_dizzyface_01;

            } else if (emojiViewId == IdRes.launch_emoji3) {
                start = DrawableRes.animate_sleeping_01;

            } else if (emojiViewId == IdRes.launch_emoji4) {
                start = DrawableRes.animate_wink_01;

            } else if (emojiViewId == IdRes.launch_emoji5) {
                start = DrawableRes.animate_beatingheart_01;
            }
            // Animating "imageResource" makes ObjectAnimator call setImageResource with int values
            // from start toward start + frameCount, so each emoji's frames must have consecutive
            // ids.
            ObjectAnimator animator = ObjectAnimator.ofInt(emojiView, "imageResource", start, start + frameCount);
            // Four frames at 120 ms give a 480 ms cycle, and two frames give 240 ms.
            animator.setDuration(frameDuration * frameCount);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
            emojiViewId++;
        }

        fragment.launchButton.setEnabled(true);
    }
}
