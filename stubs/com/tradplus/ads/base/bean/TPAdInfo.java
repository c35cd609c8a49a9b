package com.tradplus.ads.base.bean;

/**
 * Stand-in for the ad SDK's description of one loaded layer: its eCPM in CNY and its ad source.
 */
public class TPAdInfo {
    public String ecpmcny;
    public String adSourceName;

    public TPAdInfo(String ecpmcny, String adSourceName) {
        this.ecpmcny = ecpmcny;
        this.adSourceName = adSourceName;
    }
}
