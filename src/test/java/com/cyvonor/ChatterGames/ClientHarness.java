package com.cyvonor.ChatterGames;

import clocks.ClockController;
import com.cyvonor.ClientStates.MenuState;
import com.cyvonor.Server.LoopbackClient;
import com.jme3.bounding.BoundingBox;
import com.jme3.collision.CollisionResults;
import com.jme3.input.MouseInput;
import com.jme3.input.controls.ActionListener;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Ray;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.renderer.Camera;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import com.jme3.system.JmeContext;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import valsalin.gui.controls.text.TextField;
import valsalin.gui.core.Element;

/**
 * The client as its main starts it (on the display the tests run under), against ServerV2 started
 * as its main does, both with their files in a temporary home. One per test class.
 */
public class ClientHarness {

    public static final long TIMEOUT_MS = 30000;

    public final File home;
    public final Process server;
    public final Main app;

    public ClientHarness() throws Exception {
        home = Files.createTempDirectory("chattergames").toFile();
        server = LoopbackClient.startServer(home);
        System.setProperty("user.home", home.getPath());
        System.setProperty("chattergames.host", "127.0.0.1");
        try {
            Main.main(new String[0]);
            Field f = Main.class.getDeclaredField("app");
            f.setAccessible(true);
            app = (Main) f.get(null);
            waitFor(() -> app.getMenuState() != null && app.getMenuState().isInitialized(), "the menu state");
        } catch (Exception | AssertionError e) {
            LoopbackClient.stopServer(server);
            throw e;
        }
    }

    /** Runs the call on the render thread and returns its result. */
    public <T> T call(Callable<T> c) throws Exception {
        Future<T> task = app.enqueue(c);
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!task.isDone()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the render thread did not run the call");
            }
            Thread.sleep(10);
        }
        return task.get();
    }

    public void run(Runnable r) throws Exception {
        call(() -> {
            r.run();
            return null;
        });
    }

    /** Waits, polling on the render thread, until the condition holds. */
    public void waitFor(BooleanSupplier condition, String what) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!call(() -> condition.getAsBoolean())) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /** A left click in the middle of the element, through the GUI screen as the mouse gives it. */
    public void click(Element e) throws Exception {
        run(() -> {
            Vector3f at = e.getWorldTranslation();
            int x = (int) (at.x + e.getWidth() / 2);
            int y = (int) (at.y + e.getHeight() / 2);
            app.screen.onMouseButtonEvent(new MouseButtonEvent(MouseInput.BUTTON_LEFT, true, x, y));
            app.screen.onMouseButtonEvent(new MouseButtonEvent(MouseInput.BUTTON_LEFT, false, x, y));
        });
    }

    /** Waits until no window moves or fades any more. */
    public void waitForEffects() throws Exception {
        Field animated = valsalin.gui.core.Screen.class.getDeclaredField("animated");
        animated.setAccessible(true);
        waitFor(() -> {
            try {
                return ((List<?>) animated.get(app.screen)).isEmpty();
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }, "the effects to end");
    }

    /** A left click on the board at a point of the spatial that no piece hides, once the camera shows one. */
    public void tap(Spatial s) throws Exception {
        waitFor(() -> tapNow(s), "a clear view of " + s.getName());
    }

    /**
     * On the render thread: a left click handed to the game's mouse action, at a point of the
     * spatial's top that the camera sees, a piece with no other piece before it, a tile with no
     * piece and no other tile; false when there is no such point.
     */
    public boolean tapNow(Spatial s) {
        Camera cam = app.getCamera();
        BoundingBox box = (BoundingBox) s.getWorldBound();
        boolean piece = s.getParent() == app.getPieceNode();
        float[] part = {0, 0.5f, -0.5f, 0.8f, -0.8f};
        for (int n = 0; n < part.length * part.length * part.length; n++) {
            Vector3f point = box.getCenter().add(part[n / 5 % 5] * box.getXExtent(), (n < 25 ? 0.9f : part[n / 25]) * box.getYExtent(),
                    part[n % 5] * box.getZExtent());
            Vector3f screen = cam.getScreenCoordinates(point);
            Vector2f xy = new Vector2f(screen.x, screen.y);
            Vector3f from = cam.getWorldCoordinates(xy, 0);
            Ray ray = new Ray(from, cam.getWorldCoordinates(xy, 1).subtractLocal(from).normalizeLocal());
            CollisionResults pieces = new CollisionResults();
            CollisionResults own = new CollisionResults();
            app.getPieceNode().collideWith(ray, pieces);
            s.getParent().collideWith(ray, own);
            Spatial first = pieces.size() == 0 ? null : pieces.getClosestCollision().getGeometry();
            if (piece ? first == s : first == null && own.size() > 0 && own.getClosestCollision().getGeometry() == s) {
                try {
                    Field f = Main.class.getDeclaredField("actionListener");
                    f.setAccessible(true);
                    ActionListener click = (ActionListener) f.get(app);
                    app.getInputManager().getCursorPosition().set(xy);
                    click.onAction("MouseClick", true, 0);
                    click.onAction("MouseClick", false, 0);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                return true;
            }
        }
        return false;
    }

    /** The game's clock (null before one starts); on the render thread. */
    public ClockController clock() {
        try {
            Field f = Main.class.getDeclaredField("clock");
            f.setAccessible(true);
            return (ClockController) f.get(app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** True once the application has closed its window. */
    public boolean isClosed() {
        JmeContext context = app.getContext();
        return context == null || !context.isCreated();
    }

    public void close() throws Exception {
        if (!isClosed()) {
            app.stop(true);
        }
        LoopbackClient.stopServer(server);
    }

    /** True while one of the message panels shows that title, and that text unless null; call on the render thread. */
    public boolean showsMessage(String title, String text) {
        for (int n = 1; n <= 8; n++) {
            Element p = app.screen.getElementById("PanelID=" + n);
            if (p.getIsVisible() && !"Off".equals(p.getUserData("State"))
                    && title.equals(p.getChildElementById("MP1" + n).getText())
                    && (text == null || text.equals(p.getChildElementById("MP2" + n).getText()))) {
                return true;
            }
        }
        return false;
    }

    /** The menu state's field of that name (most of its controls are private). */
    public <T> T control(String name) throws Exception {
        Field f = MenuState.class.getDeclaredField(name);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T t = (T) f.get(app.getMenuState());
        return t;
    }

    /** The element under parent that shows the text. */
    public Element child(Element parent, String text) throws Exception {
        return call(() -> find(parent, text));
    }

    private static Element find(Node parent, String text) {
        for (Spatial s : parent.getChildren()) {
            if (s instanceof Element && text.equals(((Element) s).getText())) {
                return (Element) s;
            }
            if (s instanceof Node) {
                Element e = find((Node) s, text);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Puts the text in the login window's field of that id, as typing would. */
    public void fill(String id, String text) throws Exception {
        run(() -> ((TextField) app.screen.getElementById(id)).setText(text));
    }

    /** Signs up as Alice from the login screen, as a new user does, and waits for the main menu. */
    public void signUpAlice() throws Exception {
        MenuState menu = app.getMenuState();
        waitFor(() -> menu.loginScreen != null && menu.loginScreen.getIsVisible(), "the login screen");
        click(menu.signUpButton);
        fill("txtUserName:txtUserName", "Alice");
        fill("txtEmailID:userEmail", "alice@test.example");
        fill("txtPassword:userPassword", "secret1");
        click(menu.signUpButton);
        waitFor(() -> app.isAuthenticated() && menu.winMenu != null && menu.winMenu.getIsVisible(), "the main menu");
    }
}
