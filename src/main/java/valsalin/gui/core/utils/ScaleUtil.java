package valsalin.gui.core.utils;

import valsalin.gui.core.Screen;

/**
 * Scale factors for layouts drawn for an 800 x 600 screen: the screen's size over that, taking the
 * tighter of width and height so scaled layouts still fit.
 */
public class ScaleUtil {

    private final Screen screen;
    private float gameScale = 1f;
    private float fontScale = 1f;

    public ScaleUtil(Screen screen) {
        this.screen = screen;
    }

    /** Reads the screen size; call once the screen exists. */
    public void initialize() {
        gameScale = Math.min(screen.getWidth() / 800f, screen.getHeight() / 600f);
        fontScale = gameScale;
    }

    public float getGameScale() {
        return gameScale;
    }

    public float getFontScale() {
        return fontScale;
    }
}
