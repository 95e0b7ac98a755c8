/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase.messaging;

import java.util.Map;
import java.util.TreeMap;

/** A push message for one device token with its data entries. */
public class Message {

    final String token;
    final Map<String, String> data;

    private Message(Builder builder) {
        this.token = builder.token;
        this.data = new TreeMap<String, String>(builder.data);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String token;
        private final Map<String, String> data = new TreeMap<String, String>();

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder putData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}
