package com.pu.una;

/**
 * Part of the small working replacement of the game server's client library (see RxInit).
 */
public interface RxCallback {
    void success(String body);

    void failed(String code, String message);
}
