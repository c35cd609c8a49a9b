package com.tradplus.common;

/**
 * The game server's answer to a login.
 */
public class LoginServerResp {
    public int status;
    public Track track;

    public static class Track {
        public boolean tracked;

        @Override
        public String toString() {
            return "Track{tracked=" + tracked + "}";
        }
    }
}
