/*
 * Tests Screen headless: a SimpleApplication that is never started supplies an asset manager and
 * an 800 x 600 camera, and a Screen built on it holds one window at (100, 100) sized 400 x 300.
 * The helpers build raw mouse and key events and pass them straight to the screen's handlers. Each
 * test adds controls under that window, then checks the button callbacks logged in calls, the text
 * fields' contents and drawn text, visibility as effects advance through update, and lookups by
 * id.
 */
package valsalin.gui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jme3.app.SimpleApplication;
import com.jme3.font.BitmapText;
import com.jme3.input.KeyInput;
import com.jme3.input.MouseInput;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector2f;
import com.jme3.renderer.Camera;
import com.jme3.scene.Spatial;
import com.jme3.system.JmeSystem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import valsalin.gui.controls.buttons.Button;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.buttons.RadioButtonGroup;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.text.Password;
import valsalin.gui.controls.text.TextField;
import valsalin.gui.controls.windows.Panel;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.effects.Effect;
import valsalin.gui.framework.animation.Interpolation;

/** Drives an 800 x 600 screen headless, feeding it raw input as the input manager would. */
public class ScreenTest {

    private Screen screen;
    private Window win;
    /**
     * Tags logged by button and radio callbacks, in order; JUnit 4 builds a new test instance per
     * method, so each test starts with it empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // The instance initializer sets the inherited assetManager and cam fields, because the app
        // is never started and simpleInitApp never runs.
        SimpleApplication app = new SimpleApplication() {
            {
                assetManager = JmeSystem.newAssetManager(
                        Thread.currentThread().getContextClassLoader().getResource("com/jme3/asset/Desktop.cfg"));
                // Its 600 pixel height is the figure click subtracts from to flip y.
                cam = new Camera(800, 600);
            }

            @Override
            public void simpleInitApp() {
            }
        };
        screen = new Screen(app);
        win = new Window(screen, new Vector2f(100, 100), new Vector2f(400, 300));
        screen.addElement(win);
    }

    private ButtonAdapter button(String tag, float x, float y) {
        // Every helper button is 100 x 40 and logs its tag only on a left-button release.
        ButtonAdapter b = new ButtonAdapter(screen, new Vector2f(x, y), new Vector2f(100, 40)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                calls.add(tag);
            }
        };
        b.setText(tag);
        return b;
    }

    /** A left click at (x, y) measured from the screen's top-left corner. */
    private boolean click(int x, int y) {
        // jME counts mouse y from the bottom edge, so click(170, 170) sends y = 430; the result is
        // whether the press, not the release, was consumed.
        MouseButtonEvent down = new MouseButtonEvent(MouseInput.BUTTON_LEFT, true, x, 600 - y);
        screen.onMouseButtonEvent(down);
        screen.onMouseButtonEvent(new MouseButtonEvent(MouseInput.BUTTON_LEFT, false, x, 600 - y));
        return down.isConsumed();
    }

    /** Keys as LWJGL 3 sends them: a key code event, then the typed character on its own. */
    private void type(String s) {
        for (char c : s.toCharArray()) {
            // Each character goes out as a press and a release with no key code, so only the
            // character can drive the focused field.
            screen.onKeyEvent(new KeyInputEvent(KeyInput.KEY_UNKNOWN, c, true, false));
            screen.onKeyEvent(new KeyInputEvent(KeyInput.KEY_UNKNOWN, c, false, false));
        }
    }

    private void key(int code) {
        // Named keys carry no character, so they can only move the caret or delete.
        screen.onKeyEvent(new KeyInputEvent(code, '\0', true, false));
        screen.onKeyEvent(new KeyInputEvent(code, '\0', false, false));
    }

    /**
     * Returns the first BitmapText child's text, or "" if there is none; the tests use it to see
     * the caret '|' and the password mask.
     */
    private static String drawn(Element e) {
        for (Spatial s : e.getChildren()) {
            if (s instanceof BitmapText) {
                return ((BitmapText) s).getText();
            }
        }
        return "";
    }

    @Test
    public void clickReachesTheTopmostUsableButtonThroughNestedWindowsAndIgnoredLabels() {
        Panel panel = new Panel(screen, new Vector2f(50, 50), new Vector2f(300, 200));
        win.addChild(panel);
        ButtonAdapter a = button("A", 10, 10);
        panel.addChild(a);
        panel.addChild(button("B", 150, 10));
        Label cover = new Label(screen, new Vector2f(0, 0), new Vector2f(300, 60));
        cover.setText("over both buttons");
        cover.setIgnoreMouse(true);
        // The label is added last, over both buttons, yet it ignores the mouse, so clicks pass
        // through to the buttons.
        panel.addChild(cover);

        assertTrue(click(170, 170));   // A spans (160,160)-(260,200) on screen
        assertTrue(click(320, 170));   // B spans (300,160)-(400,200)
        assertEquals(List.of("A", "B"), calls);

        // The final assert shows that no further tag is logged: the label catches the next click
        // once it takes the mouse, and after it is hidden a disabled A does not fire either.
        cover.setIgnoreMouse(false);
        click(170, 170);
        cover.hide();
        a.setIsEnabled(false);
        click(170, 170);
        a.setIsEnabled(true);
        a.hide();
        assertTrue(click(170, 170));   // lands on the panel, which takes no click
        assertFalse(click(700, 50));   // nothing there: left to the application
        assertEquals(List.of("A", "B"), calls);
    }

    @Test
    public void radioGroupCallsOnSelectOnClickAndOnSetSelected() {
        RadioButtonGroup group = new RadioButtonGroup(screen) {
            @Override
            public void onSelect(int index, Button value) {
                calls.add(index + ":" + ((ButtonAdapter) value).getText());
            }
        };
        ButtonAdapter dummy = button("D", 0, 0);
        group.addButton(button("R0", 10, 10));
        group.addButton(button("R1", 120, 10));
        group.addButton(dummy);
        group.setDisplayElement(win);

        // R1 at (120, 10) in the window spans (220, 110)-(320, 150) on screen; its own release
        // logs "R1" before the group's onSelect logs "1:R1".
        click(240, 120);
        // Selecting in code also calls onSelect, with the dummy's index 2.
        group.setSelected(dummy);
        assertEquals(List.of("R1", "1:R1", "2:D"), calls);
    }

    @Test
    public void clickedFieldTakesTypedKeysAndPasswordShowsMasks() {
        TextField field = new TextField(screen, "field", new Vector2f(10, 10), new Vector2f(200, 30));
        Password password = new Password(screen, "password", new Vector2f(10, 50), new Vector2f(200, 30));
        win.addChild(field);
        win.addChild(password);

        type("x");                      // no field has the focus yet
        // The field spans (110, 110)-(310, 140) on screen, so this click focuses it.
        click(150, 120);
        type("Helo");
        // Traced: "Helo", the caret steps left before 'o', 'l' gives "Hello", End then "!?" gives
        // "Hello!?", and backspace drops the '?'.
        key(KeyInput.KEY_LEFT);
        type("l");
        key(KeyInput.KEY_END);
        type("!?");
        key(KeyInput.KEY_BACK);
        assertEquals("Hello!", field.getText());
        assertEquals("Hello!|", drawn(field));

        click(150, 160);
        // Focus moves to the password; it masks each of the seven characters, the space included,
        // with '*'.
        type("s3 cret");
        assertEquals("s3 cret", password.getText());
        assertEquals("*******|", drawn(password));
        assertEquals("Hello!", field.getText());

        // A click on empty screen drops focus: the caret goes from the drawn text and the typed
        // 'z' is lost.
        click(700, 500);
        assertEquals("*******", drawn(password));
        type("z");
        assertEquals("s3 cret", password.getText());
    }

    @Test
    public void visibilityTurnsFalseOnlyWhenTheHideEffectEnds() {
        Panel panel = new Panel(screen, new Vector2f(0, 0), new Vector2f(300, 60));
        screen.addElement(panel, true);
        assertFalse(panel.getIsVisible());

        Effect slideIn = new Effect(Effect.EffectType.SlideIn, Effect.EffectEvent.Show, 0.65f).clone();
        slideIn.setInterpolation(Interpolation.bounceOut);
        panel.addEffect(Effect.EffectEvent.Show, slideIn);
        panel.showWithEffect();
        assertTrue(panel.getIsVisible());
        // 0.7 s is past the 0.65 s bounce-out slide, so the panel must sit at x = 0.
        screen.update(0.7f);
        assertEquals(0f, panel.getLocalTranslation().x, 0f);

        panel.addEffect(Effect.EffectEvent.Hide, new Effect(Effect.EffectType.FadeOut, Effect.EffectEvent.Hide, 0.65f));
        panel.addEffect(new Effect(Effect.EffectType.ZoomOut, Effect.EffectEvent.Hide, 0.4f));
        panel.hideWithEffect();
        // Both updates total 0.5 s, between the 0.4 s zoom-out and the 0.65 s fade-out; the panel
        // is expected hidden by then, with its scale back at 1.
        screen.update(0.3f);
        assertTrue(panel.getIsVisible());
        screen.update(0.2f);
        assertFalse(panel.getIsVisible());
        assertEquals(1f, panel.getLocalScale().x, 0f);

        win.hideWithEffect();           // no effect registered: hidden at once
        assertFalse(win.getIsVisible());
    }

    @Test
    public void getElementByIdSearchesTheWholeTreeWithCurrentIds() {
        Panel row = new Panel(screen, new Vector2f(0, 0), new Vector2f(300, 60));
        win.addChild(row);
        Label name = new Label(screen, "P11", new Vector2f(0, 0), new Vector2f(100, 20));
        row.addChild(name);
        String generated = row.getUID();
        // Replacing the generated UID means lookup by the old id must fail.
        row.setUID("1");

        assertSame(row, screen.getElementById("1"));
        assertSame(name, screen.getElementById("P11"));
        assertSame(name, win.getChildElementById("P11"));
        assertNull(screen.getElementById(generated));
        assertNull(win.getChildElementById("0"));
    }
}
