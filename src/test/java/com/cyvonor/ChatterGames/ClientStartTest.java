/*
 * Walks a fresh client through its first screens in name order, each step starting from the screen
 * the previous one left. Step1 checks that the scene is built and moving: a board, a sky, 32
 * pieces, a falling white king and a moving camera. The two empty-field steps check that the alert
 * appears and that the client neither connected nor logged an authenticate message. Step4 signs
 * up, and step5 opens each main-menu window and returns through its own Back control.
 */
package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvonor.ClientStates.MenuState;
import com.cyvonor.Server.LoopbackClient;
import com.jme3.math.Vector3f;
import com.jme3.renderer.queue.RenderQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import valsalin.gui.core.Element;

/**
 * The client's first steps, in the order a new user meets them: start, the alerts for an empty field
 * at log-in and at sign-up, sign up and the main menu. Log-in and Exit are in ClientLogInTest.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientStartTest {

    /**
     * One client serves every step and is closed only after the last one.
     */
    private static ClientHarness h;

    @BeforeClass
    public static void start() throws Exception {
        h = new ClientHarness();
    }

    @AfterClass
    public static void stop() throws Exception {
        h.close();
    }

    @Test
    public void step1StartShowsTheSceneAndTheLoginScreen() throws Exception {
        MenuState menu = h.app.getMenuState();
        h.waitFor(() -> menu.loginScreen != null && menu.loginScreen.getIsVisible() && menu.loginButton.getIsVisible(),
                "the login screen");
        assertFalse(h.isClosed());
        assertTrue(h.call(() -> Main.boardNode.getChild("board") != null));
        assertTrue(h.call(() -> Main.sceneNode.getChildren().stream()
                .anyMatch(s -> s.getQueueBucket() == RenderQueue.Bucket.Sky)));
        assertEquals(32, (int) h.call(() -> Main.pieceNode.getQuantity()));
        // The king's height is read once at startup; the wait below needs only a lower height
        // later, which shows that the drop-in animation is running without depending on where it
        // ends.
        float kingAt = h.call(() -> Main.pieceNode.getChild("XXWK").getLocalTranslation().y);
        assertTrue("the white king is in the air", kingAt > 0);
        h.waitFor(() -> Main.pieceNode.getChild("XXWK").getLocalTranslation().y < kingAt, "the pieces dropping in");
        Vector3f camAt = h.call(() -> h.app.getCamera().getLocation().clone());
        // A snapshot of the location is kept, so any later location unequal to it shows that the
        // camera has moved.
        h.waitFor(() -> !h.app.getCamera().getLocation().equals(camAt), "the camera circling");
    }

    @Test
    public void step2LogInWithAnEmptyFieldRaisesTheAlertAndSendsNothing() throws Exception {
        MenuState menu = h.app.getMenuState();
        // Only the email is filled and the password is left empty, so the client itself has to
        // raise the alert.
        h.fill("txtEmailID:userEmail", "alice@test.example");
        h.click(menu.loginButton);
        h.waitFor(() -> h.showsMessage("Error", "Enter a password"), "the alert");
        assertFalse(h.call(() -> h.app.isConnected()));
        // The log kept under the harness home must not contain ClientAuthenticateMessage, which
        // shows that no credentials went out.
        assertFalse(LoopbackClient.log(h.home).contains("ClientAuthenticateMessage"));
    }

    @Test
    public void step3SignUpWithAnEmptyFieldRaisesTheAlertAndSendsNothing() throws Exception {
        MenuState menu = h.app.getMenuState();
        // The first press switches the screen to the sign-up form; the second press, once only the
        // email and password are filled, submits it with the username empty.
        h.click(menu.signUpButton);
        h.fill("txtEmailID:userEmail", "alice@test.example");
        h.fill("txtPassword:userPassword", "secret1");
        h.click(menu.signUpButton);
        h.waitFor(() -> h.showsMessage("Error", "Enter a Username"), "the alert");
        assertFalse(h.call(() -> h.app.isConnected()));
        assertFalse(LoopbackClient.log(h.home).contains("ClientAuthenticateMessage"));
        // Closing the sign-up form must restore the button's "Sign Up" label, so that later steps
        // begin from the plain login screen.
        h.click(menu.CloseLogin);
        assertEquals("Sign Up", h.call(() -> menu.signUpButton.getText()));
    }

    @Test
    public void step4SignUpCreatesTheAccountAndShowsTheMainMenu() throws Exception {
        MenuState menu = h.app.getMenuState();
        h.signUpAlice();
        // signUpAlice has returned with the login screen already hidden; authentication and the
        // welcome message are then awaited together.
        assertTrue(h.call(() -> !menu.loginScreen.getIsVisible()));
        h.waitFor(() -> h.app.isAuthenticated() && h.showsMessage("Welcome Alice",
                "Chatter Games - v2.3.180 (c)2022 Jordan Blake......."), "the welcome message");
    }

    @Test
    public void step5MainMenuOpensTheWizardTheLobbyAndTheOptions() throws Exception {
        MenuState menu = h.app.getMenuState();
        h.waitFor(() -> menu.winMenu != null && menu.winMenu.getIsVisible(), "the main menu");
        h.click(menu.NewGameButton);
        h.waitFor(() -> menu.StartGameWin != null && menu.StartGameWin.getIsVisible() && !menu.winMenu.getIsVisible(),
                "the new-game wizard");
        // The wizard's Back control is found by its label among the window's children.
        backToTheMainMenu(menu, h.child(menu.StartGameWin, "Back To Main Menu"));
        assertFalse(h.call(() -> menu.lobbywin.getIsVisible()));
        h.click(menu.SelectGame);
        h.waitFor(() -> menu.lobbywin.getIsVisible() && !menu.winMenu.getIsVisible(), "the lobby");
        // Here the menu's CloseButton is the lobby's way back to the main menu.
        backToTheMainMenu(menu, menu.CloseButton);
        assertFalse(h.call(() -> menu.optionsWindow.getIsVisible()));
        h.click(menu.MainOptionsButton);
        h.waitFor(() -> menu.optionsWindow.getIsVisible() && !menu.winMenu.getIsVisible(), "the options window");
    }

    /** The window's own Back button, pressed. */
    private static void backToTheMainMenu(MenuState menu, Element back) throws Exception {
        // Clicking only after the window effects finish makes the click land where the button has
        // settled.
        h.waitForEffects();
        h.click(back);
        h.waitFor(() -> menu.winMenu.getIsVisible(), "the main menu again");
    }
}
