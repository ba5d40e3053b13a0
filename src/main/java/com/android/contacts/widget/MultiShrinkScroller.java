package com.android.contacts.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldelin.contactemoji.DimenRes;
import com.meldelin.contactemoji.IdRes;
import com.selvirel.gridemoji.bmview.PreDrawHelper;

/**
 * The quick contact card: an empty area above it (transparent_view), the header with the photo and
 * the name (toolbar_parent) and the content. A drag that starts on the photo scrolls the card: up,
 * it first closes the empty area, then shrinks the header to its minimum height; down, the header
 * grows back and the area reopens. The scroll is 0 at rest, with the header at its initial height,
 * and negative while the card is below its resting place.
 */
public class MultiShrinkScroller extends FrameLayout {

    private static final int EXIT_DURATION = 250;

    ShrinkScrollListener listener;
    boolean isLandscape;
    View photoView;
    TextView largeTextView;
    TextView fullWidthView;
    int maximumHeaderHeight;
    int intermediateHeaderHeight;
    int minimumHeaderHeight;
    int fullHeaderHeight;
    int largeTextHeight;
    float landscapePhotoRatio;
    int textHorizontalMargin;

    private View transparentView;
    private View headerView;
    private int transparentStartHeight;
    private int transparentHeight;
    private int headerHeight;
    private int scroll;
    private final int touchSlop;
    private float lastY;
    private boolean canDrag;
    private boolean dragging;

    public MultiShrinkScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Finds the card's views; before the first draw the header is sized and the card enters from
     * the bottom edge.
     */
    public void initialize(ShrinkScrollListener listener) {
        this.listener = listener;
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        photoView = findViewById(IdRes.photo);
        largeTextView = (TextView) findViewById(IdRes.large_title);
        fullWidthView = (TextView) findViewById(IdRes.placeholder_textview);
        transparentView = findViewById(IdRes.transparent_view);
        headerView = findViewById(IdRes.toolbar_parent);
        // The header takes its taps itself, so a drag on it reaches this view by interception.
        findViewById(IdRes.photo_touch_intercept_overlay).setOnClickListener(new EmptyClickListener(this));
        transparentStartHeight = getResources().getDimensionPixelSize(DimenRes.quickcontact_starting_empty_height);
        textHorizontalMargin = getResources().getDimensionPixelSize(DimenRes.quickcontact_title_initial_margin);
        TypedValue ratio = new TypedValue();
        getResources().getValue(DimenRes.quickcontact_landscape_photo_ratio, ratio, true);
        landscapePhotoRatio = ratio.getFloat();
        PreDrawHelper.runOnPreDraw(this, false, new HeaderLayoutUpdater(this));
        PreDrawHelper.runOnPreDraw(this, true, this::scrollUpForEntranceAnimation);
    }

    /**
     * Moves the card from just above the bottom edge to its resting place.
     */
    void scrollUpForEntranceAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "scroll",
                transparentStartHeight - getHeight() + 1, 0);
        animator.setInterpolator(new QuinticEaseOutInterpolator());
        animator.addUpdateListener(new TargetValueUpdateListener(this, 0));
        animator.start();
    }

    /**
     * Moves the card off the bottom edge, at the speed that covers the distance in EXIT_DURATION;
     * then the listener hears onTransitionEnd.
     */
    public void scrollOffBottom() {
        int distance = getRemainingScroll();
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "scroll", scroll - distance);
        animator.setInterpolator(new FlingInterpolator(this, EXIT_DURATION, distance,
                distance * 1000 / EXIT_DURATION));
        animator.setDuration(EXIT_DURATION);
        animator.addListener(new AnimationEndListener(this));
        animator.start();
    }

    public int getScroll() {
        return scroll;
    }

    public void setScroll(int value) {
        scroll = value;
        transparentHeight = transparentStartHeight - Math.min(value, transparentStartHeight);
        setHeaderHeight(getInitialHeaderHeight() - Math.max(0, value - transparentStartHeight));
        if (getRemainingScroll() <= 0) {
            post(new CallbackRunnable(this));
        }
    }

    /**
     * The scroll left until the top of the card reaches the bottom edge.
     */
    int getRemainingScroll() {
        return getHeight() - transparentHeight;
    }

    int getInitialHeaderHeight() {
        return intermediateHeaderHeight;
    }

    void setHeaderHeight(int height) {
        headerHeight = height;
        updateHeaderLayout();
    }

    /**
     * Gives the header and the empty area above the card their heights.
     */
    void updateHeaderLayout() {
        headerView.getLayoutParams().height = headerHeight;
        transparentView.getLayoutParams().height = transparentHeight;
        headerView.requestLayout();
    }

    /**
     * In portrait the collapsed header still holds the large title.
     */
    void fitMinimumHeaderHeight() {
        if (!isLandscape) {
            minimumHeaderHeight = largeTextHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            canDrag = lastY < transparentHeight + headerHeight && event.getX() < photoView.getWidth();
            dragging = false;
        } else if (canDrag && event.getAction() == MotionEvent.ACTION_MOVE) {
            dragging = Math.abs(event.getY() - lastY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
            int maximumScroll = transparentStartHeight + getInitialHeaderHeight() - minimumHeaderHeight;
            setScroll(Math.max(0, Math.min(maximumScroll, scroll + (int) (lastY - event.getY()))));
            lastY = event.getY();
        }
        return dragging;
    }
}
