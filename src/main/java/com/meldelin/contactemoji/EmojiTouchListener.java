/*
 * Bursts seven random emoji sprites out around the launch icon while a finger is down and pulls
 * them back when it lifts. On ACTION_DOWN it converts the icon's on-screen rectangle into gameView
 * coordinates, places each sprite at one of seven anchors around the icon plus a one-sprite
 * offset, and starts x and y ObjectAnimators that move it by a randomly scaled share of that
 * offset. On ACTION_UP it reverses those animators. The animator arrays are shared with the caller
 * and refilled on each press, so animators from an earlier press are cancelled first.
 */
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

final class EmojiTouchListener implements View.OnTouchListener {
    /**
     * Stores the caller's objects as given, so the two Rects are reused as scratch space on every
     * touch, and new animators written into the arrays are visible to the caller.
     */
    EmojiTouchListener(LaunchFragment fragment, Rect gifRect, GameView gameView, Rect gameViewRect, TextSprite[] sprites,ObjectAnimator[] xAnimators,ObjectAnimator[] yAnimators,Interpolator interpolator, Animator.AnimatorListener endListener) {
        this.fragment = fragment;
        this.gifRect = gifRect;
        this.gameView = gameView;
        this.gameViewRect = gameViewRect;
        this.sprites = sprites;
        this.xAnimators = xAnimators;
        this.yAnimators = yAnimators;
        this.interpolator = interpolator;
        this.endListener = endListener;
    }

    final LaunchFragment fragment;
    final GameView gameView;
    final Rect gifRect;
    final Rect gameViewRect;
    /**
     * Both branches index slots 0 to 6, so this array and both animator arrays need at least seven
     * entries.
     */
    final TextSprite[] sprites;
    /**
     * Slot i holds the x animator started for sprites[i] by the latest press; null slots are
     * skipped.
     */
    final ObjectAnimator[] xAnimators;
    final ObjectAnimator[] yAnimators;
    final Interpolator interpolator;
    /**
     * Added only to the x animators on ACTION_UP, so it hears when each reversed x motion ends;
     * the y animators get no listener.
     */
    final Animator.AnimatorListener endListener;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Ignores touches until StartEmojiAnimationsRunnable enables launchButton.
        if (!fragment.launchButton.isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getGlobalVisibleRect fills each Rect in screen-wide coordinates, so measuring
                // both views the same way makes their difference relative to gameView.
                fragment.iconView.getGlobalVisibleRect(gifRect);
                gameView.getGlobalVisibleRect(gameViewRect);
                float offsetX = gameViewRect.left;
                float offsetY = gameViewRect.top;

                // Moves the gif rect from screen coordinates into gameView coordinates. For
                // example, gif left 300 and game view left 100 give 200.
                gifRect.top -= offsetY;
                gifRect.bottom -= offsetY;
                gifRect.left -= offsetX;
                gifRect.right -= offsetX;
                // The burst is anchored at the icon's top-right corner, and the base offsets reach
                // left and down from there.
                float originX = gifRect.right;
                float originY = gifRect.top;
                // The first sprite's size sets the offsets for all seven sprites.
                float width = sprites[0].getWidth();
                float height = sprites[0].getHeight();
                // The seven anchors are, in order: top-right, right middle, bottom-right,
                // bottom-left, left middle, top-left, and a point 40% of the icon width in from
                // the right and 0.3 sprite heights above the top.
                float[] basePosX = {0, 0, 0, -gifRect.width(),
                        -gifRect.width(), -gifRect.width(), -gifRect.width() * 0.4f};
                float[] basePosY = {0, gifRect.height() / 2, gifRect.height(), gifRect.height(),
                        gifRect.height() / 2, 0, -height * 0.3f};
                // Each sprite starts one sprite size outward, and the animators pull it back by
                // diff * distanceScale.
                float[] smallDiffX = {-width, -width, -width, width, width, width, width * 0.1f};
                float[] smallDiffY = {height, 0, -height, -height, 0, height, height};
                Random random = new Random();
                // Exactly seven sprites are handled, one for each entry of the position arrays.
                for (int i = 0; i < 7; i++) {
                    TextSprite sprite = sprites[i];
                    sprite.setText(EmojiPanel.randomEmoji(fragment.getContext(),1));
                    // Each delay is 0 to 199 ms and staggers the sprites; a sprite's x and y
                    // animators share it so both axes move together.
                    int startDelay = random.nextInt(200);
                    // distanceScale lies in [0.8, 1.3), so a sprite travels from 80% to just under
                    // 130% of its offset.
                    float distanceScale = 0.8f + random.nextFloat() * 0.5f;
                    sprite.setScale(1f + random.nextFloat() * 0.3f);
                    // Example for sprite 0 with originX 200 and width 40: it is placed at x 160,
                    // and with distanceScale 1.0 its x animator runs to 160 - (-40) = 200.
                    sprite.setPos(originX + basePosX[i] + smallDiffX[i], originY + basePosY[i] + smallDiffY[i]);
                    // Cancelling first keeps an animator still running from the previous press
                    // from writing to the same sprite alongside the new one.
                    if (xAnimators[i] != null) xAnimators[i].cancel();
                    if (yAnimators[i] != null) yAnimators[i].cancel();

                    // ObjectAnimator drives the "x" property through the sprite's setX on each
                    // frame, starting from the position setPos just gave it.
                    ObjectAnimator xAnimator = ObjectAnimator.ofFloat(sprite, "x", sprite.getX(), sprite.getX() - smallDiffX[i] * distanceScale);
                    xAnimator.setInterpolator(interpolator);
                    xAnimator.setStartDelay(startDelay);
                    xAnimator.setDuration(200);
                    xAnimators[i] = xAnimator;
                    xAnimator.start();

                    ObjectAnimator yAnimator = ObjectAnimator.ofFloat(sprite, "y", sprite.getY(), sprite.getY() - smallDiffY[i] * distanceScale);
                    yAnimator.setStartDelay(startDelay);
                    yAnimators[i] = yAnimator;
                    yAnimator.setInterpolator(interpolator);
                    yAnimator.setDuration(200);
                    yAnimator.start();

                    sprite.setVisible(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // reverse() plays each animator back toward its start value from wherever it is,
                // whether the forward run has finished or not.
                for (int i = 0; i < 7; i++) {
                    if (xAnimators[i] != null) {
                        xAnimators[i].reverse();
                        xAnimators[i].addListener(endListener);
                    }
                    if (yAnimators[i] != null) {
                        yAnimators[i].reverse();
                    }
                }
                break;
        }
        // Sprites are drawn by gameView, so it has to redraw after each change.
        gameView.invalidate();
        // Returning true consumes ACTION_DOWN, which Android needs to keep sending the rest of the
        // gesture, including ACTION_UP, to this listener.
        return true;
    }
}
