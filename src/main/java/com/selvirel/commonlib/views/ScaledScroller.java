package com.selvirel.commonlib.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A simple derived Scroller that scales the duration the Scroller would
 * normally use by a multiplier.
 */
public final class ScaledScroller extends Scroller
{
    private double durationScale = 1; // 1 is the default scale.

    public ScaledScroller(final Context context, final Interpolator interpolator)
    {
        super(context, interpolator);
    }

    /**
     * Only startScroll durations are scaled, and the product is truncated to int. At the default
     * scale of 1 the duration passes through unchanged.
     */
    @Override
    public final void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration)
    {
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
