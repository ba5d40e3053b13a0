/*
 * Interpolator for a scroll animation whose curve adds a linear term, scaled by distance per unit
 * of refresh rate and divided by the given velocity, to a quadratic or blended ease, with every
 * result capped at 1.
 */
package com.android.contacts.widget;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.animation.Interpolator;

/**
 * Interpolator whose curve depends on the given distance and velocity and on the display's
 * refresh rate.
 */
final class FlingInterpolator implements Interpolator {

    private final float distanceFactor;
    private final float durationMillis;
    private final float durationFrames;
    private final int velocity;
    final MultiShrinkScroller scroller;

    public FlingInterpolator(MultiShrinkScroller multiShrinkScroller, int duration,
            float distance, int velocity) {
        scroller = multiShrinkScroller;
        distanceFactor = distance / getRefreshRate();
        durationMillis = 250.0f;
        this.velocity = velocity;
        // The frame length is truncated to whole milliseconds before dividing: at 60 Hz, 1000/60
        // gives 16, so 250 ms spans 15.625 frames.
        durationFrames = durationMillis / ((float) ((long) (1000.0f / getRefreshRate())));
    }

    /**
     * The refresh rate is queried afresh through the scroller's context on each call, and the
     * constructor calls this twice.
     */
    private float getRefreshRate() {
        return ((DisplayManager) scroller.getContext().getSystemService
                (Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY).getRefreshRate();
    }

    @Override
    public final float getInterpolation(float input) {
        float flingValue = ((input * durationFrames) * distanceFactor) / velocity;
        // For a positive distance the linear term is added to input squared; otherwise the result
        // moves from the linear term toward input, weighted by input.
        if (distanceFactor > 0.0f) {
            return Math.min(flingValue + (input * input), 1.0f);
        }
        return Math.min(flingValue + (input - flingValue) * input, 1.0f);
    }
}
