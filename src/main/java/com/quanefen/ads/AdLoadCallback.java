/*
 * Listens to layered ad-load events and forwards each layer result, bidding start and bidding end
 * to AdReporter with the placement id and source tag, while keeping the loaded layer with the
 * highest ecpmcny. When all layers finish, it reports that best layer and sends its bid price and
 * source in a Bundle through BidReceiver with the stored activity. Nothing is sent unless
 * oneLayerLoaded ran at least once before onAdAllLoaded.
 */
package com.quanefen.ads;

import android.app.Activity;
import android.os.Bundle;

import com.quanefen.StringDecoder;
import com.quanefen.bi.bid.BidReceiver;
import com.quanefen.util.Logger;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

public class AdLoadCallback implements LoadAdEveryLayerListener {
    Activity activity;
    String placementId;
    String sourceTag;
    /**
     * Best loaded layer so far; set only in oneLayerLoaded and never cleared, so it carries over
     * if the same instance sees another load cycle.
     */
    private TPAdInfo bestAdInfo;

    public AdLoadCallback(Activity activity, String placementId, String sourceTag) {
        this.activity = activity;
        this.placementId = placementId;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onAdStartLoad(String adUnitId) {
//   广告开始加载
    }

    @Override
    public void oneLayerLoadStart(TPAdInfo tpAdInfo) {
//   一层广告开始加载
    }

    @Override
    public void oneLayerLoaded(TPAdInfo tpAdInfo) {
//   一层广告加载完成
        if (bestAdInfo == null) {
            bestAdInfo = tpAdInfo;
        }
        // Strict less-than keeps the earlier layer on a tie, so layers at 1.2, 3.4 and 2.0 leave
        // 3.4 as best; Double.parseDouble throws if ecpmcny is null or not numeric.
        if (Double.parseDouble(bestAdInfo.ecpmcny) < Double.parseDouble(tpAdInfo.ecpmcny)) {
            bestAdInfo = tpAdInfo;
        }
        AdReporter.reportLayerLoaded(placementId, tpAdInfo, sourceTag);
    }

    @Override
    public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
//        一层广告加载失败
        AdReporter.reportLayerLoadFailed(placementId, tpAdError, tpAdInfo, sourceTag);
    }

    @Override
    public void onAdAllLoaded(boolean loaded) {
//        所有广告加载完成
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + loaded);
        // Null means no layer loaded, so nothing is reported or sent.
        if (bestAdInfo == null) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        AdReporter.reportAllLoaded(placementId, bestAdInfo, sourceTag);
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + AdReporter.bidPrice(bestAdInfo) + StringDecoder.decode("") + AdReporter.bidSource(bestAdInfo));
        Bundle extra = new Bundle();
        extra.putString(StringDecoder.decode(""), AdReporter.bidPrice(bestAdInfo));
        extra.putString(StringDecoder.decode(""), AdReporter.bidSource(bestAdInfo));
        BidReceiver.getInstance().send(activity, extra);
    }

    @Override
    public void onBiddingStart(TPAdInfo tpAdInfo) {
//        竞价开始
        AdReporter.reportBiddingStart(placementId, tpAdInfo, sourceTag);
    }

    @Override
    public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {
//        竞价结束
        AdReporter.reportBiddingEnd(placementId, tpAdInfo, tpAdError, sourceTag);
    }
}
