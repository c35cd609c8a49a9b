package com.pu.una;

/**
 * Part of the small working replacement of the game server's client library (see RxInit).
 */
public interface RxModelCallback<T> {
    void success(T model);

    void failed(RxError error);
}
