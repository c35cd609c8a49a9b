/*
 * Holds one shown ad's four values, set once in the constructor and only read back through
 * getters; BIUtilsTest expects them as adid, ecpm, vendor_name and placement_name.
 */
package com.quanefen.did;

/**
 * The shown ad: its request id, eCPM, network name and network id.
 */
public class FAdsInfo {
    private final String requestId;
    private final double ecpm;
    private final String networkName;
    private final String networkId;

    public FAdsInfo(String requestId, double ecpm, String networkName, String networkId) {
        this.requestId = requestId;
        this.ecpm = ecpm;
        this.networkName = networkName;
        this.networkId = networkId;
    }

    public String getRequestId() {
        return requestId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkId() {
        return networkId;
    }
}
