package com.pu.una;

/**
 * Part of the small working replacement of the game server's client library (see RxInit): why a
 * login failed, as "code|body" or the connection error.
 */
public class RxError {
    private final String error;

    public RxError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
