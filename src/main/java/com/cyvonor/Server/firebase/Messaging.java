package com.cyvonor.Server.firebase;

import com.cyvonor.Messages.ServerNotificationMessage;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingException;
import com.google.firebase.messaging.Message;

import java.io.IOException;

/** Push notifications of the game server. */
public class Messaging {

    /**
     * Pushes the notification's fields, as data, to the device token. A refusal by the push
     * service is passed on as an IOException.
     */
    public static String sendCommonMessage(ServerNotificationMessage msg, String token) throws IOException {
        Message.Builder builder = Message.builder().setToken(token);
        put(builder, "sMessageType", msg.sMessageType);
        put(builder, "sMessage", msg.sMessage);
        put(builder, "sMessageFromID", msg.sMessageFromID);
        put(builder, "sMessageFromName", msg.sMessageFromName);
        put(builder, "sMessageToID", msg.sMessageToID);
        put(builder, "sMessageGameID", msg.sMessageGameID);
        put(builder, "sInvitedGameType", msg.sInvitedGameType);
        try {
            return FirebaseMessaging.getInstance().send(builder.build());
        } catch (FirebaseMessagingException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    private static void put(Message.Builder builder, String key, String value) {
        if (value != null) {
            builder.putData(key, value);
        }
    }
}
