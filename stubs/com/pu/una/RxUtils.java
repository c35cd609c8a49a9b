package com.pu.una;

/**
 * Part of the small working replacement of the game server's client library (see RxInit): the token
 * of the last successful login.
 */
public class RxUtils {
    static String token;

    public static String getToken() {
        return token;
    }
}
