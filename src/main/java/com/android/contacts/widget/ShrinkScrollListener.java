package com.android.contacts.widget;

/**
 * Listener for updates to the MultiShrinkScroller's state.
 */
public interface ShrinkScrollListener {
    void onScrolled(float f);

    void onTransitionEnd();

    void onTransitionStart();

    void onFullyExpanded();

    void onFullyCollapsed();

    /**
     * May arrive on several animation frames in a row while the animated value stays at the
     * target.
     */
    void onTargetReached();
}
