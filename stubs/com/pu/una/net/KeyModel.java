package com.pu.una.net;

import java.util.LinkedHashMap;

/**
 * Part of the small working replacement of the game server's client library (see RxInit): the
 * parameters of an env request, in the order they are given.
 */
public class KeyModel extends LinkedHashMap<String, Object> {
    public static KeyModel create() {
        return new KeyModel();
    }

    public KeyModel of(String key, Object value) {
        put(key, value);
        return this;
    }
}
