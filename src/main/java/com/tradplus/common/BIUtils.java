/*
 * Builds JSON events for BI analytics and hands them to Bi.track. BITrack parses a caller's JSON
 * string, then refreshes the shared common properties through InitSDkCommonArgs before tracking
 * the event itself, so each event is preceded by a new snapshot of device identifiers, build info
 * and, when a user is logged in, the open id. Values come from UnityPlayerActivity's static
 * instance, initSDKArgs and userInfo, which have to be set before these methods run. InitAdDidShow
 * separately maps an ad info object to a small JSON payload.
 */
package com.tradplus.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.quanefen.did.FAdsInfo;
import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.utils.BiDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class BIUtils {

    /**
     * BI数据打点
     */
    public static void BITrack(String action, String dataInfo) {
        try {
            if (UnityPlayerActivity.initSDKArgs.OpenLog) {
                Log.d("BI", "pure BITrack: " + action + "|" + dataInfo);
            }
            // A null or empty dataInfo becomes "{}", so BITrack("x", "") tracks an empty object
            // instead of failing in the parser.
            if (TextUtils.isEmpty(dataInfo)) {
                dataInfo = "{}";
            }
            JSONObject object = new JSONObject(dataInfo);
            if (UnityPlayerActivity.initSDKArgs.OpenLog) {
                Log.d("BI", "ser BITrack: " + object.toString());
            }
            // Common properties are rebuilt and tracked on every call, always before the event
            // itself.
            InitSDkCommonArgs();
            Bi.track(action, object);
        } catch (JSONException e) {
            Log.d("BI error", "BITrack: new json error = " + e.getMessage());
        }
    }

    /**
     * 初始化SDK 的基本属性
     */
    public static void InitSDkCommonArgs() {
        Log.d("BI", "InitSDkCommonArgs: id = ");
        try {
            // accumulate would turn a repeated key into an array; each key here is added once, so
            // every value stays a single value.
            JSONObject commonArgs = new JSONObject();
            commonArgs.accumulate("test_id", "game");
            String androidId = BiDevice.getAndroidId(UnityPlayerActivity.instance);
            commonArgs.accumulate("android_id2", androidId);//android专用设备id2
            String imeiId = BiDevice.getIMEI(UnityPlayerActivity.instance);//IMEI->device_id2
            commonArgs.accumulate("device_id2", imeiId);//device_id2
            String oaid = BiDevice.getOAID(UnityPlayerActivity.instance);
            commonArgs.accumulate("oaid2", oaid);//oaid2
            commonArgs.accumulate("develop_mode", isDeveloper(UnityPlayerActivity.instance));//设备是否处于开发者模式
            commonArgs.accumulate("device_brand2", Build.MANUFACTURER.toUpperCase());//设备品牌
            String model = BiDevice.getModel();
            commonArgs.accumulate("device_model2", model);//设备型号
            commonArgs.accumulate("device_system_version", Build.VERSION.RELEASE);//手机操作系统版本
            commonArgs.accumulate("device_mobile_bluetooth", "game");
            commonArgs.accumulate("device_font_size", 28);// 设备字号
            commonArgs.accumulate("client_timestamp", "");
            commonArgs.accumulate("channel2", UnityPlayerActivity.initSDKArgs.Channel);//下载时的渠道值
            commonArgs.accumulate("campaign_id2", "");
            commonArgs.accumulate("media_source2", "");//服务提供方
            commonArgs.accumulate("media_source_channel2", "");//服务提供方的二级渠道
            commonArgs.accumulate("ad_id2", 0);//计划id
            commonArgs.accumulate("account_id2", "");//账户id
            commonArgs.accumulate("actually_login_days", 1);//累计登录天数
            commonArgs.accumulate("network", "");//用户当前网络类型
            commonArgs.accumulate("user_revenue", 0);
            commonArgs.accumulate("user_cost", 0);
            commonArgs.accumulate("city", "");
            commonArgs.accumulate("location", "");

            // Without a logged-in user the three user keys are left out entirely rather than sent
            // empty.
            if (UnityPlayerActivity.userInfo != null) {
                commonArgs.accumulate("open_id", UnityPlayerActivity.userInfo.getOpenid());
                commonArgs.accumulate("withdraw_nums", 1.0);
                commonArgs.accumulate("ecpm_total_nums", 1.0);
            }

            Bi.track(commonArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDeveloper(Context context) {
        boolean devMode;
        try {
            // Reads the global developer-options flag; a missing setting falls back to 0, which
            // gives false.
            devMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } catch (Exception e) {
            devMode = false;
        }
        return devMode;
    }


    public static JSONObject InitAdDidShow(FAdsInfo fAdsInfo) {
        JSONObject jo = new JSONObject();
        // A JSONException keeps the keys already put and still returns the partly filled object.
        try {
            jo.put("adid", fAdsInfo.getRequestId());
            jo.put("ecpm", fAdsInfo.getEcpm());//价格
            jo.put("vendor_name", fAdsInfo.getNetworkName());// 网络名称
            // preload and index are fixed at -1 rather than taken from fAdsInfo.
            jo.put("preload", -1);// 广告是否为预加载获得
            jo.put("index", -1);
            jo.put("placement_name", fAdsInfo.getNetworkId());//广告位ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
