package com.meldelin.contactemoji;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.selvirel.gridemoji.GameView;
import com.selvirel.gridemoji.TextSprite;
import com.selvirel.gridemoji.bmview.EmojiPanel;

import java.util.Random;

/**
 * On press, bursts seven random emoji sprites around the gif view. On release, plays them back.
 */
final class EmojiTouchListener implements View.OnTouchListener {
    EmojiTouchListener(LaunchFragment fragment, Rect logoRect, GameView gameView, Rect outRect, TextSprite[] emojiViews,ObjectAnimator[] showAnimators,ObjectAnimator[] hideAnimators,Interpolator interpolator, Animator.AnimatorListener showOnAnimationEnd) {
        this.fragment = fragment;
        this.gridRect = logoRect;
        this.gridView = gameView;
        this.viewRect = outRect;
        this.emojiViews = emojiViews;
        this.showAnimators = showAnimators;
        this.hideAnimators = hideAnimators;
        this.interpolator = interpolator;
        this.endListener = showOnAnimationEnd;
    }

    final LaunchFragment fragment;
    final GameView gridView;
    final Rect gridRect;
    final Rect viewRect;
    final TextSprite[] emojiViews;
    final ObjectAnimator[] showAnimators;
    final ObjectAnimator[] hideAnimators;
    final Interpolator interpolator;
    final Animator.AnimatorListener endListener;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Ignores touches until StartEmojiAnimationsRunnable enables launchButton.
        if (!fragment.launchButton.isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Rects are re-read on every press, so layout changes are picked up.
                fragment.iconView.getGlobalVisibleRect(gridRect);
                gridView.getGlobalVisibleRect(viewRect);
                float offsetX = viewRect.left;
                float offsetY = viewRect.top;

                // Moves the gif rect from screen coordinates into gridView coordinates. For
                // example, gif left 300 and grid left 100 give 200.
                gridRect.top -= offsetY;
                gridRect.bottom -= offsetY;
                gridRect.left -= offsetX;
                gridRect.right -= offsetX;
                // Every position is measured from the gif's top-right corner.
                float originX = gridRect.right;
                float originY = gridRect.top;
                // All sprites are assumed to be the same size as the first.
                float width = emojiViews[0].getWidth();
                float height = emojiViews[0].getHeight();
                // Anchors 0-2 run down the right edge (top, middle, bottom), 3-5 run up the left
                // edge (bottom, middle, top), and 6 sits above the gif, 40% of its width from the
                // right.
                float[] basePosX = {0, 0, 0, -gridRect.width(),
                        -gridRect.width(), -gridRect.width(), -gridRect.width() * 0.4f};
                float[] basePosY = {0, gridRect.height() / 2, gridRect.height(), gridRect.height(),
                        gridRect.height() / 2, 0, -height * 0.3f};
                // Each sprite starts one sprite size outward, and the animators pull it back by
                // diff * alpha.
                float[] smallDiffX = {-width, -width, -width, width, width, width, width * 0.1f};
                float[] smallDiffY = {height, 0, -height, -height, 0, height, height};
                Random random = new Random();
                // All three arrays need at least seven entries.
                for (int i = 0; i < 7; i++) {
                    TextSprite emojiView = emojiViews[i];
                    emojiView.setText(EmojiPanel.randomEmoji(fragment.getContext(),1));
                    // A random 0-199 ms start delay staggers the sprites.
                    int duration = random.nextInt(200);
                    // Ranges from 0.8 to 1.3 and only scales the travel distance. For example,
                    // width 40 with 1.3 moves 52 px.
                    float alpha = 0.8f + random.nextFloat() * 0.5f;
                    emojiView.setScale(1f + random.nextFloat() * 0.3f);
                    emojiView.setPos(originX + basePosX[i] + smallDiffX[i], originY + basePosY[i] + smallDiffY[i]);
                    // Cancelling first stops animators from an earlier press still writing x and
                    // y.
                    if (showAnimators[i] != null) showAnimators[i].cancel();
                    if (hideAnimators[i] != null) hideAnimators[i].cancel();

                    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(emojiView, "x", emojiView.getX(), emojiView.getX() - smallDiffX[i] * alpha);
                    showAnimator.setInterpolator(interpolator);
                    showAnimator.setStartDelay(duration);
                    showAnimator.setDuration(200);
                    showAnimators[i] = showAnimator;
                    showAnimator.start();

                    // Moves y by the same factor and timing as the x animator.
                    ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(emojiView, "y", emojiView.getY(), emojiView.getY() - smallDiffY[i] * alpha);
                    hideAnimator.setStartDelay(duration);
                    hideAnimators[i] = hideAnimator;
                    hideAnimator.setInterpolator(interpolator);
                    hideAnimator.setDuration(200);
                    hideAnimator.start();

                    emojiView.setVisible(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < 7; i++) {
                    if (showAnimators[i] != null) {
                        showAnimators[i].reverse();
                        // The end listener goes on the x animator only, so it fires once per
                        // sprite.
                        showAnimators[i].addListener(endListener);
                    }
                    if (hideAnimators[i] != null) {
                        hideAnimators[i].reverse();
                    }
                }
                break;
        }
        // Sprites are drawn by gridView, so it has to redraw after each change.
        gridView.invalidate();
        // Consuming ACTION_DOWN is what makes the later ACTION_UP reach this listener.
        return true;
    }
}
