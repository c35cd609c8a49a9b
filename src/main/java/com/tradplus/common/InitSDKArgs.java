/*
 * Mutable settings holder with public fields and no logic; the shown code reads OpenLog to gate
 * debug logging, Channel for the BI and login payloads, and Version for the login report.
 */
package com.tradplus.common;

import java.util.List;

public class InitSDKArgs {
    public int TyChannel;
    public String Channel;
    public String WxAppId;
    public String WxSecret;
    public String TyAppId;
    public boolean TestServer;
    public boolean OpenLog;
    public String Version;
    public String BaiDuNews;
    public String ReportUrl;
    public String AppLogId;
    public String BiAppId;

    //CSJ Plus
    public boolean CSJPlusOpen = false;
    /**
     * The CSJ Plus strings start empty rather than null, as the flag above starts false.
     */
    public String CSJPlusAppId = "";
    public String CSJPlusChannel = "";

    public String VolcanicId;
    public String VolcanicLicense;

    public String AdsId;
    public String NativeId;
    public List<String> RewardedVideoList;
    public List<String> InterstitialList;
    public List<String> FullInterstitialList;
    public String[] Permissions;
}
