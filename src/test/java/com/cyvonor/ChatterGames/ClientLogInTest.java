/*
 * Runs one client through a refused log-in, an accepted one and Exit, in the name order the sorter
 * fixes, so each step starts from the screen the previous step left. Setup first creates the
 * account through a separate loopback client and closes that client. Any connections still open
 * afterwards therefore belong to the harness client. The last step checks that both the program
 * and every thread whose name ends in "-writer" go away.
 */
package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvonor.ClientStates.MenuState;
import com.cyvonor.Server.LoopbackClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Log-in to an account the server already holds, first with a wrong password, then with the right
 * one, and Exit from the main menu, which closes the program and every connection that its log-ins
 * opened (hence a client of its own).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientLogInTest {

    /**
     * Shared by all three steps; because of the fixed order, step2 keeps the email typed in step1
     * and replaces only the password.
     */
    private static ClientHarness h;

    @BeforeClass
    public static void start() throws Exception {
        h = new ClientHarness();
        LoopbackClient other = new LoopbackClient();
        try {
            // The account has to exist on the server before step1 logs in to it; closing in
            // finally keeps this extra connection from outliving a failed assertion.
            assertEquals("User Created", other.auth("CREATE", "carol@test.example", "secret3", "Carol").sResultCode);
        } finally {
            other.close();
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        h.close();
    }

    @Test
    public void step1LogInWithAWrongPasswordShowsTheServersRefusal() throws Exception {
        MenuState menu = h.app.getMenuState();
        h.waitFor(() -> menu.loginScreen != null && menu.loginScreen.getIsVisible(), "the login screen");
        h.fill("txtEmailID:userEmail", "carol@test.example");
        h.fill("txtPassword:userPassword", "wrong");
        h.click(menu.loginButton);
        h.waitFor(() -> h.showsMessage("Username or Password is incorrect.", ""), "the server's refusal");
        // A refusal must leave the client unauthenticated, with the login screen still up and no
        // main menu built yet.
        assertFalse(h.call(() -> h.app.isAuthenticated()));
        assertTrue(h.call(() -> menu.loginScreen.getIsVisible() && menu.winMenu == null));
    }

    @Test
    public void step2LogInWithTheRightPasswordShowsTheMainMenu() throws Exception {
        MenuState menu = h.app.getMenuState();
        h.fill("txtPassword:userPassword", "secret3");
        h.click(menu.loginButton);
        h.waitFor(() -> h.app.isConnected() && h.app.isAuthenticated() && menu.winMenu != null
                && menu.winMenu.getIsVisible() && !menu.loginScreen.getIsVisible(), "the main menu");
        assertEquals("Carol", h.call(() -> h.app.sMyName));
    }

    @Test
    public void step3ExitFromTheMainMenuClosesTheProgram() throws Exception {
        h.click(h.app.getMenuState().CloseButton);
        // Polls every 100 ms until the harness reports the program closed, failing once TIMEOUT_MS
        // has passed; the thread check below then gets a full timeout of its own.
        long deadline = System.currentTimeMillis() + ClientHarness.TIMEOUT_MS;
        while (!h.isClosed()) {
            assertTrue("the program did not close", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }
        deadline = System.currentTimeMillis() + ClientHarness.TIMEOUT_MS;
        // Writer threads are found only by their name suffix; any one still alive means a
        // connection opened by a log-in was not shut down with the program.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().endsWith("-writer"))) {
            assertTrue("a connection's writer thread still holds the program open", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }
    }
}
