package com.cyvonor.Server.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.UserRecord;

import java.util.concurrent.ExecutionException;

/**
 * Account calls of the game server. A refusal by the sign-in service comes back as an
 * ExecutionException whose message starts with the FirebaseAuthException class name, which the
 * server strips before showing it.
 */
public class AuthSnippets {

    public static UserRecord getUserById(String uid) throws InterruptedException, ExecutionException {
        try {
            return FirebaseAuth.getInstance().getUser(uid);
        } catch (FirebaseAuthException ex) {
            throw new ExecutionException(ex);
        }
    }

    public static UserRecord getUserByEmail(String email) throws InterruptedException, ExecutionException {
        try {
            return FirebaseAuth.getInstance().getUserByEmail(email);
        } catch (FirebaseAuthException ex) {
            throw new ExecutionException(ex);
        }
    }

    public static String createCustomToken(String uid) throws InterruptedException, ExecutionException {
        try {
            return FirebaseAuth.getInstance().createCustomToken(uid);
        } catch (FirebaseAuthException ex) {
            throw new ExecutionException(ex);
        }
    }

    /**
     * @return [0] "User Created" or "Failed", [1] the message to show, [2] the new UserRecord
     */
    public static Object[] createUser(String email, String password, String displayName, String phoneNumber) {
        Object[] oResult = new Object[3];
        UserRecord.CreateRequest request = new UserRecord.CreateRequest()
                .setEmail(email)
                .setPassword(password)
                .setDisplayName(displayName)
                .setPhoneNumber(phoneNumber);
        try {
            UserRecord user = FirebaseAuth.getInstance().createUser(request);
            oResult[0] = "User Created";
            oResult[1] = "User Created: " + user.getEmail();
            oResult[2] = user;
        } catch (FirebaseAuthException ex) {
            oResult[0] = "Failed";
            oResult[1] = ex.getMessage();
        }
        return oResult;
    }
}
