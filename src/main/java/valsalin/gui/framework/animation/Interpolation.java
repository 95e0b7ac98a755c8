package valsalin.gui.framework.animation;

/**
 * Easing curves for effects: each maps the share of time gone (0 to 1) to the share of the way
 * done (0 at the start, 1 at the end; elastic and swing overshoot in between).
 */
public interface Interpolation {

    float apply(float a);

    Interpolation linear = a -> a;
    Interpolation exp5In = a -> (float) ((Math.pow(2, 5 * (a - 1)) - 1 / 32.0) / (1 - 1 / 32.0));
    Interpolation exp5Out = a -> 1 - Interpolation.exp5In.apply(1 - a);
    Interpolation bounceOut = a -> {
        if (a < 1 / 2.75f) {
            return 7.5625f * a * a;
        } else if (a < 2 / 2.75f) {
            a -= 1.5f / 2.75f;
            return 7.5625f * a * a + 0.75f;
        } else if (a < 2.5f / 2.75f) {
            a -= 2.25f / 2.75f;
            return 7.5625f * a * a + 0.9375f;
        }
        a -= 2.625f / 2.75f;
        return 7.5625f * a * a + 0.984375f;
    };
    Interpolation bounceIn = a -> 1 - Interpolation.bounceOut.apply(1 - a);
    Interpolation elasticIn = a -> a <= 0 || a >= 1 ? a
            : (float) (-Math.pow(2, 10 * a - 10) * Math.sin((a * 10 - 10.75) * 2 * Math.PI / 3));
    Interpolation elasticOut = a -> 1 - Interpolation.elasticIn.apply(1 - a);
    Interpolation swingIn = a -> a * a * (2.70158f * a - 1.70158f);
    Interpolation swingOut = a -> 1 - Interpolation.swingIn.apply(1 - a);
    Interpolation circleIn = a -> 1 - (float) Math.sqrt(1 - a * a);
    Interpolation circleOut = a -> 1 - Interpolation.circleIn.apply(1 - a);
}
