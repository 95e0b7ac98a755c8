/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase.messaging;

import java.util.UUID;

/** Sends nothing: each push message is logged with its token and data. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** @return the message id */
    public String send(Message message) throws FirebaseMessagingException {
        if (message.token == null || message.token.isEmpty()) {
            throw new FirebaseMessagingException("A push message needs a device token");
        }
        String id = "projects/stand-in/messages/" + UUID.randomUUID();
        System.out.println("PUSH " + id + " to " + message.token + ": " + message.data);
        return id;
    }
}
