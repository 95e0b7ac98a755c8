/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase.messaging;

public class FirebaseMessagingException extends Exception {

    public FirebaseMessagingException(String message) {
        super(message);
    }
}
