/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase.auth;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * The accounts, kept in "Saved Games/Development/FirebaseUsers.properties" under user.home beside
 * the game server's own files (keys uid.email, uid.name, uid.phone), so they survive a restart.
 * Passwords are not kept: the game server checks them itself.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final File file = new File(System.getProperty("user.home"), "Saved Games/Development/FirebaseUsers.properties");
    private final Properties users = new Properties();

    private FirebaseAuth() {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                users.load(in);
            } catch (IOException ex) {
                throw new IllegalStateException("Cannot read " + file, ex);
            }
        }
    }

    /**
     * Needs no initialised FirebaseApp, unlike Firebase, which throws IllegalStateException then.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized UserRecord createUser(UserRecord.CreateRequest request) throws FirebaseAuthException {
        // Refuses a request with no e-mail, whereas Firebase can create an account without one.
        if (request.email == null || request.email.isEmpty()) {
            throw new FirebaseAuthException("An e-mail address is required (INVALID_EMAIL).");
        }
        if (findUid(request.email) != null) {
            throw new FirebaseAuthException("The user with the provided email already exists (EMAIL_EXISTS).");
        }
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        users.setProperty(uid + ".email", request.email);
        put(uid + ".name", request.displayName);
        put(uid + ".phone", request.phoneNumber);
        try {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                users.store(out, "Accounts of the Firebase stand-in");
            }
        } catch (IOException ex) {
            throw new FirebaseAuthException("Cannot save the account: " + ex.getMessage());
        }
        return getUser(uid);
    }

    public synchronized UserRecord getUser(String uid) throws FirebaseAuthException {
        if (uid == null || users.getProperty(uid + ".email") == null) {
            throw new FirebaseAuthException("No user record found for the given identifier (USER_NOT_FOUND).");
        }
        return new UserRecord(uid, users.getProperty(uid + ".email"), users.getProperty(uid + ".name"), users.getProperty(uid + ".phone"));
    }

    public synchronized UserRecord getUserByEmail(String email) throws FirebaseAuthException {
        String uid = findUid(email);
        if (uid == null) {
            throw new FirebaseAuthException("No user record found for the provided email: " + email + " (USER_NOT_FOUND).");
        }
        return getUser(uid);
    }

    /** @return a new token naming the uid */
    public String createCustomToken(String uid) throws FirebaseAuthException {
        // Firebase throws IllegalArgumentException for a null or empty uid, not this checked
        // exception.
        if (uid == null || uid.isEmpty()) {
            throw new FirebaseAuthException("A uid is required.");
        }
        // Gives the uid, a dot and a random UUID, not the signed JWT that Firebase returns.
        return uid + "." + UUID.randomUUID();
    }

    private String findUid(String email) {
        for (String key : users.stringPropertyNames()) {
            if (key.endsWith(".email") && users.getProperty(key).equalsIgnoreCase(email)) {
                return key.substring(0, key.length() - ".email".length());
            }
        }
        return null;
    }

    private void put(String key, String value) {
        if (value != null) {
            users.setProperty(key, value);
        }
    }
}
