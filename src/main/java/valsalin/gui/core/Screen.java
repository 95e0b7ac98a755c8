package valsalin.gui.core;

import com.jme3.app.Application;
import com.jme3.asset.AssetManager;
import com.jme3.font.BitmapFont;
import com.jme3.input.KeyInput;
import com.jme3.input.MouseInput;
import com.jme3.input.RawInputListener;
import com.jme3.input.event.JoyAxisEvent;
import com.jme3.input.event.JoyButtonEvent;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.input.event.MouseMotionEvent;
import com.jme3.input.event.TouchEvent;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector4f;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.ViewPort;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.scene.control.AbstractControl;
import com.jme3.system.JmeSystem;
import com.jme3.system.Platform;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The GUI root: a control added to the application's gui node, which holds the top-level elements,
 * plays their effects every frame and routes the raw mouse and keyboard input to them. A left
 * click goes to the topmost visible element under the pointer (labels that ignore the mouse let it
 * through) and to the nearest clickable one among it and its parents; a click or key that reaches
 * an element is consumed, so the application's own mappings do not see it.
 */
public class Screen extends AbstractControl implements RawInputListener {

    private final Application app;
    private final Node root = new Node("Screen");
    private final BitmapFont defaultFont;
    private final List<Element> animated = new ArrayList<>();
    private final Queue<Element> raised = new ConcurrentLinkedQueue<>();
    private Element hovered;
    private Element pressed;
    private Element focus;
    private Element modal;
    private Element dragged;
    private Element keyboard;

    public Screen(Application app) {
        this.app = app;
        defaultFont = app.getAssetManager().loadFont("Interface/Fonts/Default.fnt");
        if (app.getInputManager() != null) {
            app.getInputManager().addRawInputListener(this);
        }
    }

    public static boolean isAndroid() {
        return JmeSystem.getPlatform().getOs() == Platform.Os.Android;
    }

    public static boolean isWindows() {
        return JmeSystem.getPlatform().getOs() == Platform.Os.Windows;
    }

    public float getWidth() {
        return app.getCamera().getWidth();
    }

    public float getHeight() {
        return app.getCamera().getHeight();
    }

    // The screen draws one unit per pixel, so sizes pass unchanged.
    public float scaleFontSize(float size) {
        return size;
    }

    public Vector4f scaleVector4f(Vector4f v) {
        return v.clone();
    }

    /** The on-screen keyboard's container; this library draws no keys in it. */
    public Element getVirtualKeyboard() {
        if (keyboard == null) {
            keyboard = new Element(this, "VirtualKeyboard", Vector2f.ZERO, new Vector2f(getWidth(), getHeight() / 3));
        }
        return keyboard;
    }

    public void addElement(Element element) {
        addElement(element, false);
    }

    /** Adds a top-level element, hidden when asked. */
    public void addElement(Element element, boolean hidden) {
        root.attachChild(element);
        element.attached(hidden);
    }

    /** The first element anywhere in the tree with that id, or null. */
    public Element getElementById(String id) {
        return Element.find(root, id);
    }

    BitmapFont getDefaultFont() {
        return defaultFont;
    }

    BitmapFont loadFont(String path) {
        return getAssets().loadFont(path);
    }

    AssetManager getAssets() {
        return app.getAssetManager();
    }

    Node getRoot() {
        return root;
    }

    Element getHovered() {
        return hovered;
    }

    Element getPressed() {
        return pressed;
    }

    Element getFocus() {
        return focus;
    }

    void setFocus(Element element) {
        Element old = focus;
        focus = element;
        if (old != null && old != element) {
            old.refreshText();
        }
        if (element != null) {
            element.refreshText();
        }
    }

    void setModal(Element element) {
        modal = element;
    }

    void animate(Element element) {
        if (!animated.contains(element)) {
            animated.add(element);
        }
    }

    @Override
    public void setSpatial(Spatial spatial) {
        super.setSpatial(spatial);
        if (spatial instanceof Node) {
            ((Node) spatial).attachChild(root);
        } else {
            root.removeFromParent();
        }
    }

    /** Brings the element to the front on the next update, on the render thread. */
    void raise(Element element) {
        raised.add(element);
    }

    @Override
    protected void controlUpdate(float tpf) {
        for (Element e; (e = raised.poll()) != null; ) {
            if (e.getIsVisible()) {
                e.bringToFront();
            }
        }
        for (Element e : new ArrayList<>(animated)) {
            if (!e.updateEffect(tpf)) {
                animated.remove(e);
            }
        }
    }

    @Override
    protected void controlRender(RenderManager rm, ViewPort vp) {
    }

    // ---------------- input

    private boolean modalShowing() {
        return modal != null && modal.isShowing();
    }

    private Element pick(float x, float y) {
        return Element.hit(modalShowing() ? modal : root, x, y);
    }

    private static void refresh(Element e) {
        if (e != null) {
            e.applyLook();
        }
    }

    private void setHovered(Element element) {
        Element old = hovered;
        hovered = element;
        refresh(old);
        refresh(element);
    }

    private void setPressed(Element element) {
        Element old = pressed;
        pressed = element;
        refresh(old);
        refresh(element);
    }

    @Override
    public void onMouseButtonEvent(MouseButtonEvent evt) {
        if (evt.getButtonIndex() != MouseInput.BUTTON_LEFT) {
            return;
        }
        Element hit = pick(evt.getX(), evt.getY());
        Element target = hit == null ? null : hit.clickTarget();
        boolean usable = target != null && target.isUsable();
        if (evt.isPressed()) {
            setFocus(usable && target.isFocusable() ? target : null);
            dragged = hit != null && target == null ? hit.dragTarget() : null;
            setPressed(usable ? target : null);
        } else {
            Element was = pressed;
            setPressed(null);
            dragged = null;
            if (was != null && was == target && usable) {
                target.onClick(evt);
            }
        }
        if (hit != null || modalShowing()) {
            evt.setConsumed();
        }
    }

    @Override
    public void onMouseMotionEvent(MouseMotionEvent evt) {
        if (dragged != null) {
            dragged.dragBy(evt.getDX(), -evt.getDY());
            evt.setConsumed();
            return;
        }
        Element hit = pick(evt.getX(), evt.getY());
        Element target = hit == null ? null : hit.clickTarget();
        if (target != hovered) {
            setHovered(target != null && target.isUsable() ? target : null);
        }
    }

    /** Keys go to the focused element while it shows; Escape stays with the application. */
    @Override
    public void onKeyEvent(KeyInputEvent evt) {
        int key = evt.getKeyCode();
        if (focus == null || !focus.isShowing() || !focus.isUsable()
                || key == KeyInput.KEY_ESCAPE) {
            return;
        }
        focus.onKey(evt);
        evt.setConsumed();
    }

    @Override
    public void beginInput() {
    }

    @Override
    public void endInput() {
    }

    @Override
    public void onJoyAxisEvent(JoyAxisEvent evt) {
    }

    @Override
    public void onJoyButtonEvent(JoyButtonEvent evt) {
    }

    @Override
    public void onTouchEvent(TouchEvent evt) {
    }
}
