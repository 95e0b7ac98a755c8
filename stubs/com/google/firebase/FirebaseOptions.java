/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase;

import com.google.auth.oauth2.GoogleCredentials;

public final class FirebaseOptions {

    private FirebaseOptions() {
    }

    public static final class Builder {
        private GoogleCredentials credentials;

        public Builder setCredentials(GoogleCredentials credentials) {
            this.credentials = credentials;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            return this;
        }

        public FirebaseOptions build() {
            if (credentials == null) {
                throw new IllegalArgumentException("Options need credentials");
            }
            return new FirebaseOptions();
        }
    }
}
