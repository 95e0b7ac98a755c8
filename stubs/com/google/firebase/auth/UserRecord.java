/*
 * Stand-in for Firebase (Google's sign-in, token and push-message service), which this machine
 * cannot reach. Only the members the game server calls; see README.
 */
package com.google.firebase.auth;

/** An account: generated uid, e-mail, display name and phone number. */
public class UserRecord {

    private final String uid;
    private final String email;
    private final String displayName;
    private final String phoneNumber;

    UserRecord(String uid, String email, String displayName, String phoneNumber) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The details of an account to create. */
    public static class CreateRequest {
        String email;
        String displayName;
        String phoneNumber;

        public CreateRequest setEmail(String email) {
            this.email = email;
            return this;
        }

        public CreateRequest setPassword(String password) {
            return this;
        }

        public CreateRequest setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public CreateRequest setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }
    }
}
