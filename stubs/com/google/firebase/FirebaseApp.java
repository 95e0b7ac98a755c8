/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /** Sets up the default app; a second call is refused, as the service does. */
    public static synchronized FirebaseApp initializeApp(FirebaseOptions options) {
        if (defaultApp != null) {
            throw new IllegalStateException("The default app is already initialised");
        }
        defaultApp = new FirebaseApp();
        return defaultApp;
    }
}
