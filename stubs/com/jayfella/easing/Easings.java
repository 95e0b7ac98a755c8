/*
 * Stand-in for the com.jayfella.easing library (not served by any registry here), written for
 * this project with only what the animation states call: ease(...) with the Bounce and Expo
 * curves in their EaseOut form.
 */
package com.jayfella.easing;

/**
 * Easing curves over time t from 0 to duration d, starting at b and changing by c, so the value
 * is b at t = 0 and b + c at t = d.
 */
public final class Easings {

    public enum Function {
        Bounce, Expo
    }

    public enum Action {
        EaseOut
    }

    private Easings() {
    }

    public static float ease(Function function, Action action, float t, float b, float c, float d) {
        float x = t / d;
        switch (function) {
            case Bounce:
                return b + c * bounceOut(x);
            case Expo:
                // The exponential never quite reaches 1, so the end is set exactly.
                return x >= 1f ? b + c : b + c * (1f - (float) Math.pow(2, -10 * x));
            default:
                throw new IllegalArgumentException(function.toString());
        }
    }

    /**
     * A fall that lands at x = 1 after three shrinking bounces: four parabolas, each touching 1
     * where the next one starts.
     */
    private static float bounceOut(float x) {
        float k = 7.5625f;
        if (x < 1f / 2.75f) {
            return k * x * x;
        } else if (x < 2f / 2.75f) {
            x -= 1.5f / 2.75f;
            return k * x * x + 0.75f;
        } else if (x < 2.5f / 2.75f) {
            x -= 2.25f / 2.75f;
            return k * x * x + 0.9375f;
        }
        x -= 2.625f / 2.75f;
        return k * x * x + 0.984375f;
    }
}
