/*
 * Fragment for the launch screen. It fades in a launch button, then after one second fades in an
 * icon group whose animation end goes to a separate listener, and it fills a sprite view with
 * seven hidden emoji sprites. Touches on the root view go to a listener that receives the sprites,
 * paired x and y animator arrays, two bounds rectangles, an interpolator and a hide-on-end
 * listener, so touch handling and sprite animation share the same objects. The caller sets the
 * about-mode label before the view is created.
 */
package com.meldelin.contactemoji;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.selvirel.commonlib.DrawableStates;
import com.selvirel.gridemoji.GameView;
import com.selvirel.gridemoji.TextSprite;
import com.selvirel.gridemoji.bmview.EmojiPanel;

public class LaunchFragment extends Fragment {

    final static int FIRST_GIF_FRAME = DrawableRes.contacts_gif_024;
    /**
     * Computed as 50 times the difference between two drawable resource ids, so the delay depends
     * on how those ids are numbered.
     */
    final static int gifFrameDelay = (50 * (DrawableRes.contacts_gif_136 - FIRST_GIF_FRAME)) / 1;
    boolean pendingStart = false;
    ImageView iconView;
    View emojiView;
    Button launchButton;
    boolean showAbout;

    final void setShowAbout(boolean isAbout) {
        this.showAbout = isAbout;
    }

    /**
     * Posts on iconView, so it must be called only after onCreateView has assigned that view.
     */
    final void startIconAnimation() {
        iconView.postDelayed(new StartEmojiAnimationsRunnable(this), gifFrameDelay);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first creation clears the first-launch flag, and later creations find it already
        // false.
        if(DrawableStates.getBoolean(getContext(), "KEY_FIRST_LAUNCH", true)) {
            DrawableStates.putBoolean(getContext(), "KEY_FIRST_LAUNCH", false);
        }
        getActivity();
        final View rootView = inflater.inflate(LayoutRes.fragment_launch, container, false);

        launchButton = (Button)rootView.findViewById(IdRes.launch_btn);
        if(showAbout) {
            launchButton.setText(ContactResourceIds.launch_btn_about);
        }
        // The button starts disabled, and the fade below changes only its alpha, not whether it is
        // enabled.
        launchButton.setEnabled(false);
        launchButton.setAlpha(0.0f);
        launchButton.setOnClickListener(new FinishOnClickListener(this));

        final ObjectAnimator showButtonsAnimator =
                ObjectAnimator.ofFloat(launchButton, "alpha", 0.0f, 1.0f);
        showButtonsAnimator.setDuration(1000);
        showButtonsAnimator.start();

        final View iconGroup = rootView.findViewById(IdRes.launch_icon_group);
        iconGroup.setAlpha(0.0f);
        final ObjectAnimator showIconAnimator =
                ObjectAnimator.ofFloat(iconGroup, "alpha", 0.0f, 1.0f);
        // The icon fade waits out the one-second button fade and lasts half a second, ending about
        // 1.5 seconds after it starts.
        showIconAnimator.setStartDelay(1000);
        showIconAnimator.setDuration(500);
        showIconAnimator.start();
        showIconAnimator.addListener(new LaunchAnimationListener(this));

        iconView = (ImageView)rootView.findViewById(IdRes.launch_icon);
        emojiView = rootView.findViewById(IdRes.launch_emojis);
        emojiView.setAlpha(0.0f);
        EmojiPanel.ensureLoaded(getContext());

        final GameView gameView = (GameView)rootView.findViewById(IdRes.game_view);
        gameView.startAnimating(true);
        // The sprite array and both animator arrays have seven slots each, so the same index can
        // pair a sprite with its x and y animators.
        final TextSprite emojiSprites[] = new TextSprite[7];
        final float emojiTextSize = rootView.getResources().getDimension(DimenRes.launch_game_textsize);
        gameView.getPaint().setColor(Color.BLACK);
        for(int i=0;i<emojiSprites.length;i++) {
            final TextSprite sprite = new TextSprite();
            emojiSprites[i] = sprite;
            gameView.addSprite(sprite);
            sprite.setTextSize(emojiTextSize);
            sprite.setText("\uD83D\uDE08");
            // Every sprite is added to the view hidden and gets the same text and size.
            sprite.setVisible(false);
        }
        final HideSpriteOnAnimationEndListener hideAnimListener = new HideSpriteOnAnimationEndListener(this);
        final Rect gifBounds = new Rect();
        final Rect gameViewBounds = new Rect();
        final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        final ObjectAnimator[] xAnimators = new ObjectAnimator[7];
        final ObjectAnimator[] yAnimators = new ObjectAnimator[7];
        rootView.setOnTouchListener(new EmojiTouchListener(this, gifBounds, gameView, gameViewBounds,
            emojiSprites, xAnimators, yAnimators, interpolator, hideAnimListener));
        return rootView;
    }
}
