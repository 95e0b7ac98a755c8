/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase.database;

/** The server only fetches the instance; nothing is stored through it. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }
}
