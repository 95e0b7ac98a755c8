/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.auth.oauth2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Service-account credentials: the stand-in only checks that the stream holds a JSON object. */
public class GoogleCredentials {

    private GoogleCredentials() {
    }

    public static GoogleCredentials fromStream(InputStream credentialsStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        credentialsStream.transferTo(bytes);
        String json = bytes.toString(StandardCharsets.UTF_8).trim();
        if (!json.startsWith("{") || !json.endsWith("}")) {
            throw new IOException("Credentials are not a JSON object");
        }
        return new GoogleCredentials();
    }
}
