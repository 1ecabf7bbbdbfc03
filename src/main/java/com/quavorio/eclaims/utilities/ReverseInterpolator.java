package com.quavorio.eclaims.utilities;

import android.view.animation.Interpolator;

/**
 * Plays an animation backwards: it runs from its end state back to its start.
 */
public class ReverseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return 1 - input;
    }
}
