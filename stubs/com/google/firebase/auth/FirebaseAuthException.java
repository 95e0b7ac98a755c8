/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {

    public FirebaseAuthException(String message) {
        super(message);
    }
}
