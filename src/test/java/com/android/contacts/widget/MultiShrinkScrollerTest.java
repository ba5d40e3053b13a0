/*
 * Checks the card scroller inside the quick contact layout, hosted in a plain activity, with the
 * test itself as its listener so that it can count transition ends. One test drags the header with
 * injected touch events and checks on every step that its height stays between the scroller's
 * minimum and maximum. The other requests the exit scroll twice and checks that it finishes with
 * one reported end.
 */
package com.android.contacts.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meldelin.contactemoji.IdRes;
import com.meldelin.contactemoji.LayoutRes;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick contact card's scroller in its layout, with this test as its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiShrinkScrollerTest implements ShrinkScrollListener {
    private MultiShrinkScroller scroller;
    /**
     * Incremented only by onTransitionEnd; the other listener callbacks are ignored.
     */
    private int transitionEnds;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(LayoutRes.emoji_quickcontact_activity);
        scroller = (MultiShrinkScroller) activity.findViewById(IdRes.multiscroller);
        // initialize must follow setContentView, which creates the scroller; idling afterwards
        // lets the first layout settle before a test reads sizes.
        scroller.initialize(this);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Moves the pointer of the drag started at the photo's top by dy, in steps of 20 px. */
    private void drag(long downTime, float from, float dy, View header) {
        // Moves in 20 px steps toward from + dy and stops before reaching it; a dy of -100 sends
        // moves at from, from-20, and so on down to from-80.
        for (float y = from; Math.abs(y - from) < Math.abs(dy); y += Math.signum(dy) * 20) {
            scroller.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 50, y, 0));
            int height = header.getLayoutParams().height;
            assertTrue(height >= scroller.minimumHeaderHeight && height <= scroller.maximumHeaderHeight);
        }
    }

    /** Puts a finger down 10 px into the header, as laid out now; returns the touch's y. */
    private float touchHeader(long downTime, View header) {
        idle();
        // Read after idling so the header's current top is used, since a shrunk header has moved.
        float top = header.getTop() + 10;
        scroller.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 50, top, 0));
        return top;
    }

    @Test
    public void theHeaderShrinksToTheTitleAndASecondDragGrowsItBackWithinItsBounds() {
        View header = scroller.findViewById(IdRes.toolbar_parent);
        int resting = header.getLayoutParams().height;
        long downTime = SystemClock.uptimeMillis();
        float top = touchHeader(downTime, header);

        // A drag up of twice the scroller's height goes past full collapse, so the header must
        // stop at exactly the title's height; the later drag down of four heights must bring back
        // the resting height and no more.
        drag(downTime, top, -2 * scroller.getHeight(), header);
        int titleHeight = scroller.findViewById(IdRes.large_title).getHeight();
        assertTrue(titleHeight > 0);
        assertEquals(titleHeight, header.getLayoutParams().height);
        downTime = SystemClock.uptimeMillis();
        drag(downTime, touchHeader(downTime, header), 4 * scroller.getHeight(), header);
        assertEquals(resting, header.getLayoutParams().height);
    }

    @Test
    public void theExitScrollsTheCardOffTheBottomAndReportsItsEndOnce() {
        // Called twice to check that a repeated exit request still ends with no scroll left and a
        // single transition end.
        scroller.scrollOffBottom();
        scroller.scrollOffBottom();
        idle();

        assertEquals(0, scroller.getRemainingScroll());
        assertEquals(1, transitionEnds);
    }

    @Override
    public void onTransitionEnd() {
        transitionEnds++;
    }

    @Override
    public void onScrolled(float f) {
    }

    @Override
    public void onTransitionStart() {
    }

    @Override
    public void onFullyExpanded() {
    }

    @Override
    public void onFullyCollapsed() {
    }

    @Override
    public void onTargetReached() {
    }
}
