/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, which needs Google Play
 * services and Google's messaging server (neither exists here). getToken() makes one random token
 * the first time it is called and returns that same token afterwards.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; Firebase's returns null until its token exists.
     */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
