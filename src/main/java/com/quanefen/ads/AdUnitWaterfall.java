/*
 * Holds shared static state for picking an ad unit by eCPM: a history of eCPM values, ten tiers
 * each with a unit id list, bound array, price value and group id, plus a fallback list and cached
 * unit ids. updateEcpm reduces ecpmHistory into currentEcpm according to mode, and selectAdUnit
 * then maps currentEcpm to the first tier whose bound it is under, writing currentUnitId,
 * currentPrice and currentGroup and tracking the choice. Callers must fill the tier lists and
 * bounds before selectAdUnit runs. saveUnitIds, parseIds and joinIds keep a unit id list in
 * KeyValueStore for twenty minutes.
 */
package com.quanefen.ads;

import android.text.TextUtils;

import com.quanefen.StringDecoder;
import com.quanefen.bi.track.TrackEvent;
import com.quanefen.did.FAdsInterstitial1;
import com.quanefen.did.FAdsNative1;
import com.quanefen.did.FAdsRewardedVideo1;
import com.quanefen.did.FAdsSplash1;
import com.quanefen.util.HistoryList;
import com.quanefen.util.KeyValueStore;
import com.quanefen.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdUnitWaterfall {
    /**
     * Group ids for tiers one to ten, copied into currentGroup by selectAdUnit and passed to
     * TrackEvent.trackGroup.
     */
    public static int firstGroupId;
    public static int secondGroupId;
    public static int thirdGroupId;
    public static int fourthGroupId;
    public static int fifthGroupId;
    public static int sixthGroupId;
    public static int seventhGroupId;
    public static int eighthGroupId;
    public static int ninthGroupId;
    public static int tenthGroupId;
    /**
     * Output of selectAdUnit: the chosen tier's first unit id, price value and group id, or the
     * first fallback id, 0 and -1 when no eCPM is known.
     */
    public static String currentUnitId = "";
    public static double currentPrice = 0.0d;
    public static int currentGroup = -1;
    /**
     * Used by updateEcpm in place of an aggregate whenever ecpmHistory is null or empty.
     */
    public static double defaultEcpm = 0.0d;
    public static HistoryList ecpmHistory = new HistoryList(0);
    /**
     * -1 is the sentinel that sends selectAdUnit down its fallback path; updateEcpm replaces it
     * only when mode matches one of its branches.
     */
    public static double currentEcpm = -1.0d;
    /**
     * Selects the aggregation in updateEcpm; a value matching none of its branches leaves
     * currentEcpm untouched.
     */
    public static String mode = "";
    /**
     * Only the first entry is read, by the fallback path of selectAdUnit, so it must be non-empty
     * whenever selectAdUnit runs with currentEcpm at -1.
     */
    public static List<String> fallbackUnitIds = new ArrayList<String>();
    /**
     * Each tier list is read only at index 0 by selectAdUnit; an empty list for the chosen tier
     * makes get(0) throw IndexOutOfBoundsException.
     */
    public static List<String> tierOneUnitIds = new ArrayList<>();
    public static List<String> tierTwoUnitIds = new ArrayList<>();
    public static List<String> tierThreeUnitIds = new ArrayList<>();
    public static List<String> tierFourUnitIds = new ArrayList<>();
    public static List<String> tierFiveUnitIds = new ArrayList<>();
    public static List<String> tierSixUnitIds = new ArrayList<>();
    public static List<String> tierSevenUnitIds = new ArrayList<>();
    public static List<String> tierEightUnitIds = new ArrayList<>();
    public static List<String> tierNineUnitIds = new ArrayList<>();
    public static List<String> tierTenUnitIds = new ArrayList<>();
    /**
     * Zero-filled arrays of 100 of which selectAdUnit reads only element 1, the exclusive upper
     * bound of that tier; the tenth tier's bound is never compared.
     */
    public static double[] tierOneBounds = new double[100];
    public static double[] tierTwoBounds = new double[100];
    public static double[] tierThreeBounds = new double[100];
    public static double[] tierFourBounds = new double[100];
    public static double[] tierFiveBounds = new double[100];
    public static double[] tierSixBounds = new double[100];
    public static double[] tierSevenBounds = new double[100];
    public static double[] tierEightBounds = new double[100];
    public static double[] tierNineBounds = new double[100];
    public static double[] tierTenBounds = new double[100];
    /**
     * Copied into currentPrice when the matching tier is chosen.
     */
    public static double tierOneValue = 0.0d;
    public static double tierTwoValue = 0.0d;
    public static double tierThreeValue = 0.0d;
    public static double tierFourValue = 0.0d;
    public static double tierFiveValue = 0.0d;
    public static double tierSixValue = 0.0d;
    public static double tierSevenValue = 0.0d;
    public static double tierEightValue = 0.0d;
    public static double tierNineValue = 0.0d;
    public static double tierTenValue = 0.0d;
    public static ConcurrentHashMap<String, FAdsRewardedVideo1> rewardedVideoAds = new ConcurrentHashMap<String, FAdsRewardedVideo1>();
    public static ConcurrentHashMap<String, FAdsSplash1> splashAds = new ConcurrentHashMap<String, FAdsSplash1>();
    public static ConcurrentHashMap<String, FAdsNative1> nativeAds = new ConcurrentHashMap<String, FAdsNative1>();
    /**
     * Filled by saveUnitIds, either from the stored string or from the list passed in.
     */
    public static ArrayList<String> cachedUnitIds = new ArrayList<>();
    public static ArrayList<String> pendingUnitIds = new ArrayList<String>();
    public static int sequenceNumber = 1;
    public static ConcurrentHashMap<String, FAdsInterstitial1> interstitialAds = new ConcurrentHashMap<String, FAdsInterstitial1>();
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * Null or empty input gives a new mutable list; otherwise Arrays.asList returns a fixed-size
     * view of the split array, so add or remove on it throws. String.split treats the separator as
     * a regex and drops trailing empty strings.
     */
    public static List<String> parseIds(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        return Arrays.asList(str.split(StringDecoder.decode("")));
    }

    /**
     * Rewrites currentEcpm from ecpmHistory using the aggregation chosen by mode; each branch
     * falls back to defaultEcpm when the history is null or empty. It must run before selectAdUnit
     * for the -1 sentinel to be replaced.
     */
    public static void updateEcpm() {
        double avgEcpm=0d,maxEcpm=0d,minEcpm=0d;
        if (mode.equals(StringDecoder.decode(""))) {
//平均
            if (ecpmHistory == null || ecpmHistory.size() <= 0) {
                currentEcpm = defaultEcpm;
                return;
            }
            // Values 1.0, 2.0 and 6.0 sum to 9.0 and average to 3.0.
            for (int i = 0; i < ecpmHistory.size(); i++) {
                avgEcpm+=ecpmHistory.get(i);
            }
            avgEcpm/=ecpmHistory.size();
            currentEcpm = avgEcpm;
        }
        else if (mode.equals(StringDecoder.decode(""))) {
//最大
            if (ecpmHistory == null || ecpmHistory.size() <= 0) {
                currentEcpm = defaultEcpm;
                return;
            }
            // The running maximum starts at 0, so values 1.5, 4.0 and 2.5 give 4.0.
            for (int i = 0; i < ecpmHistory.size(); i++) {
                double item=ecpmHistory.get(i);
                if(item>maxEcpm){
                    maxEcpm=item;
                }
            }
            currentEcpm = maxEcpm;
            return;
        }
        else if (mode.equals(StringDecoder.decode(""))) {
//最小
            if (ecpmHistory == null || ecpmHistory.size() <= 0) {
                currentEcpm = defaultEcpm;
                return;
            }
            // The running minimum starts at 10000, so values 3.0, 0.8 and 1.2 give 0.8.
            minEcpm=10000d;
            for (int i = 0; i < ecpmHistory.size(); i++) {
                double item=ecpmHistory.get(i);
                if(item<minEcpm){
                    minEcpm=item;
                }
            }
            currentEcpm = minEcpm;
            return;
        }
    }

    /**
     * Appends the separator after every id, then deletes one trailing character to trim it; the
     * early return for null or empty lists keeps that delete from running on an empty builder.
     */
    public static String joinIds(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder idsBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            idsBuilder.append(list.get(i)).append(StringDecoder.decode(""));
        }
        idsBuilder.delete(idsBuilder.length() - 1, idsBuilder.length());
        return idsBuilder.toString();
    }

    /**
     * While the stored string is non-empty and its stored timestamp is under 20 minutes old, the
     * list passed in is ignored and cachedUnitIds is loaded from storage only if still empty.
     * Otherwise cachedUnitIds is replaced by the list and both the joined string and the current
     * time are written back.
     */
    public static void saveUnitIds(List<String> list) {
        String cache = KeyValueStore.getString(StringDecoder.decode(""));
        long time = KeyValueStore.getLong(StringDecoder.decode(""));
        long diff = System.currentTimeMillis() - time;
        // A timestamp written 5 minutes ago gives a diff of 300000 ms, under the 1200000 ms limit,
        // so the stored ids are kept.
        if (!TextUtils.isEmpty(cache) && diff < TimeUnit.MINUTES.toMillis(20)) {//20分钟
            if (cachedUnitIds.isEmpty()) {
                cachedUnitIds.clear();
                cachedUnitIds.addAll(parseIds(cache));
                return;
            }
            return;
        }
        // Expired or empty cache: the new list becomes the cache and the fresh time restarts the
        // 20-minute window.
        cachedUnitIds.clear();
        cachedUnitIds.addAll(list);
        KeyValueStore.putString(StringDecoder.decode(""), joinIds(list));
        KeyValueStore.putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * Returns the chosen tier number 1 to 10, or -1 for the fallback. Tiers are tested in order
     * and the first whose bound exceeds currentEcpm wins, so a tier is reachable only when its
     * bound is above every earlier bound.
     */
    public static int selectAdUnit() {
        // Exact comparison with the -1 sentinel; any other value, including defaultEcpm, goes
        // through the tier tests.
        if (currentEcpm == -1d) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            currentUnitId = fallbackUnitIds.get(0);
            currentPrice = 0d;
            currentGroup = -1;
            TrackEvent.trackGroup(currentGroup, currentUnitId);
            return -1;
        }
        int index = 0;
        // With tierOneBounds[1] = 2.0, tierTwoBounds[1] = 5.0 and currentEcpm 3.5, this test fails
        // and the next passes, giving index 2, tierTwoUnitIds.get(0), tierTwoValue and
        // secondGroupId. If every bound stays 0, any non-negative eCPM falls through to tier ten.
        if (currentEcpm < tierOneBounds[1]) {
            index = 1;
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierOneUnitIds.toString() + StringDecoder.decode("") + "");
            currentUnitId = tierOneUnitIds.get(0);
            currentPrice = tierOneValue;
            currentGroup = firstGroupId;
        } else if (currentEcpm < tierTwoBounds[1]) {
            index = 2;
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierTwoUnitIds.toString() + StringDecoder.decode("") + "");
            currentUnitId = tierTwoUnitIds.get(0);
            currentPrice = tierTwoValue;
            currentGroup = secondGroupId;
        } else if (currentEcpm < tierThreeBounds[1]) {
            index = 3;
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierThreeUnitIds.toString() + StringDecoder.decode("") + "");
            currentUnitId = tierThreeUnitIds.get(0);
            currentPrice = tierThreeValue;
            currentGroup = thirdGroupId;
        } else if (currentEcpm < tierFourBounds[1]) {
            index = 4;
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierFourUnitIds.toString() + StringDecoder.decode("") + "");
            currentUnitId = tierFourUnitIds.get(0);
            currentPrice = tierFourValue;
            currentGroup = fourthGroupId;
        } else if (currentEcpm < tierFiveBounds[1]) {
            index = 5;
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierFiveUnitIds.toString() + StringDecoder.decode("") + "");
            currentUnitId = tierFiveUnitIds.get(0);
            currentPrice = tierFiveValue;
            currentGroup = fifthGroupId;
        } else if (currentEcpm < tierSixBounds[1]) {
            index = 6;
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierSixUnitIds.toString() + StringDecoder.decode("") + "");
            currentUnitId = tierSixUnitIds.get(0);
            currentPrice = tierSixValue;
            currentGroup = sixthGroupId;
        } else if (currentEcpm < tierSevenBounds[1]) {
            index = 7;
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierSevenUnitIds.toString() + StringDecoder.decode("") + "");
            currentUnitId = tierSevenUnitIds.get(0);
            currentPrice = tierSevenValue;
            currentGroup = seventhGroupId;
        } else if (currentEcpm < tierEightBounds[1]) {
            index = 8;
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierEightUnitIds.toString() + StringDecoder.decode("") + "");
            currentUnitId = tierEightUnitIds.get(0);
            currentPrice = tierEightValue;
            currentGroup = eighthGroupId;
        } else if (currentEcpm < tierNineBounds[1]) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierNineUnitIds.toString() + StringDecoder.decode("") + "");
            index = 9;
            currentUnitId = tierNineUnitIds.get(0);
            currentPrice = tierNineValue;
            currentGroup = ninthGroupId;
        } else {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + mode + StringDecoder.decode("") + currentEcpm + StringDecoder.decode("") + tierTenUnitIds.toString() + StringDecoder.decode("") + "");
            index = 10;
            currentUnitId = tierTenUnitIds.get(0);
            currentPrice = tierTenValue;
            currentGroup = tenthGroupId;
        }
        // Both paths report the chosen group and unit id to TrackEvent before returning.
        TrackEvent.trackGroup(currentGroup, currentUnitId);
        return index;
    }
}
