package com.android.contacts.widget;

import android.view.animation.Interpolator;

/**
 * An Interpolator which causes an animated view to start instantly, but ease into the
 * final position.
 */
final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        float f = input - 1.0f;
        // f^5 + 1 with f = input - 1: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
        return ((f * (f * (f * (f * f)))) + 1.0f);
    }
}
