package valsalin.gui.effects;

import valsalin.gui.framework.animation.Interpolation;

/**
 * A show or hide animation: a fade, slide or zoom played over a duration in seconds, eased by an
 * interpolation (linear unless set). Elements register one per event with addEffect and play it
 * with showWithEffect or hideWithEffect.
 */
public class Effect implements Cloneable {

    public enum EffectType { FadeIn, FadeOut, SlideIn, SlideOut, ZoomIn, ZoomOut }

    public enum EffectEvent { Show, Hide }

    private final EffectType type;
    private final EffectEvent event;
    private final float duration;
    private Interpolation interpolation = Interpolation.linear;

    public Effect(EffectType type, EffectEvent event, float duration) {
        this.type = type;
        this.event = event;
        this.duration = duration;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public EffectType getEffectType() {
        return type;
    }

    public EffectEvent getEffectEvent() {
        return event;
    }

    public float getDuration() {
        return duration;
    }

    /** The eased share of the way done after the given seconds: 0 at the start, 1 at the end. */
    public float getProgress(float time) {
        return time >= duration ? 1f : interpolation.apply(Math.max(0f, time / duration));
    }

    @Override
    public Effect clone() {
        try {
            return (Effect) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
