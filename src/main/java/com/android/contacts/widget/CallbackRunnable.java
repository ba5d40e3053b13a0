/*
 * Runnable that, when run, calls the scroller listener's onTransitionEnd and then clears that
 * listener field, so a second run does nothing.
 */
package com.android.contacts.widget;

/**
 * Tells the scroller's listener that the transition has ended.
 */
final class CallbackRunnable implements Runnable {

    final MultiShrinkScroller scroller;

    CallbackRunnable(MultiShrinkScroller multiShrinkScroller) {
        scroller = multiShrinkScroller;
    }

    @Override
    public final void run() {
        if (scroller.listener != null) {
            scroller.listener.onTransitionEnd();
            scroller.listener = null;
        }
    }
}
