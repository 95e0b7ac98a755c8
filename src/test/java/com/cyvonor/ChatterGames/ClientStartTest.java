package com.cyvonor.ChatterGames;

import static org.junit.Assert.assertTrue;

import com.cyvonor.ClientStates.MenuState;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import valsalin.gui.controls.text.TextField;

/** The client's first jobs: start, sign up, log in, the main menu and quitting. */
public class ClientStartTest {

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
    public void signUpCreatesTheAccountAndShowsTheMainMenu() throws Exception {
        MenuState menu = h.app.getMenuState();
        h.waitFor(() -> menu.loginScreen != null && menu.loginScreen.getIsVisible(), "the login screen");
        h.click(menu.signUpButton);
        h.run(() -> {
            ((TextField) h.app.screen.getElementById("txtUserName:txtUserName")).setText("Alice");
            ((TextField) h.app.screen.getElementById("txtEmailID:userEmail")).setText("alice@test.example");
            ((TextField) h.app.screen.getElementById("txtPassword:userPassword")).setText("secret1");
        });
        h.click(menu.signUpButton);
        h.waitFor(() -> h.app.isConnected() && menu.winMenu != null && menu.winMenu.getIsVisible(), "the main menu");
        assertTrue(h.call(() -> !menu.loginScreen.getIsVisible()));
    }
}
