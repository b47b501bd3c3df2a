package com.ec.union.vivoad;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.IECAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Reads the host's parameters (see Entry.init) for delays and expansion, picks the expansion ad
 * type, and keeps show and click counts per type.
 */
public class GlobalControlMgr {
    public enum AdTypeCTR {
        RewardVideo, Splash, Feed
    }

    /**
     * Indexed by AdTypeCTR.ordinal(), and sized from the enum, so a new constant needs no change
     * here; the counts last only as long as the process.
     */
    private static final int[] showCounts = new int[AdTypeCTR.values().length];
    private static final int[] clickCounts = new int[AdTypeCTR.values().length];

    public static int getDelayTime() {
        // A missing or non-numeric "delayTime" gives 0.
        return Entry.mParams.optInt("delayTime", 0);
    }

    public static boolean isHaveCircular(String srcPosId) {
        return !getExpandAdData(srcPosId).isEmpty();
    }

    /**
     * The "circular" entries listed for srcPosId, each a JSONObject with "type" and "posId".
     */
    public static List<JSONObject> getExpandAdData(String srcPosId) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject circular = Entry.mParams.optJSONObject("circular");
        // No "circular" object, or no array for srcPosId, gives an empty list.
        JSONArray array = circular == null ? null : circular.optJSONArray(srcPosId);
        for (int i = 0; array != null && i < array.length(); i++) {
            // Entries that are not objects are skipped.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Every element must be a JSONObject, or the cast throws. The first entry of the type wins; ""
     * is returned when no entry matches or the match has no "posId".
     */
    public static String getAdDataListPosId(List list, String type) {
        for (Object item : list) {
            if (type.equals(((JSONObject) item).optString("type"))) {
                return ((JSONObject) item).optString("posId");
            }
        }
        return "";
    }

    /**
     * Of the list's types that are not in the comma-separated failTypes and that this adapter has
     * a class for, the one whose "<type>_showTime" in adShowCount is oldest (never shown counts
     * as oldest; list order breaks ties); "" when none is left.
     */
    public static String getExpandType(List list, Map<String, String> adShowCount, String failTypes) {
        // split drops trailing empty strings, so "RewardVideo," gives just [RewardVideo]; "" gives
        // [""], which only matches entries with no type.
        List<String> failed = Arrays.asList(failTypes.split(","));
        String best = "";
        // Starting at Long.MAX_VALUE lets any eligible type win, even a never-shown one with time
        // 0. The strict < keeps the earlier of equal times: Splash 200 and RewardVideo 100 give
        // RewardVideo.
        long bestTime = Long.MAX_VALUE;
        for (Object item : list) {
            String type = ((JSONObject) item).optString("type");
            if (failed.contains(type) || getECAdForType(type) == null) {
                continue;
            }
            String shown = adShowCount == null ? null : adShowCount.get(type + "_showTime");
            // A stored value that is not a number throws NumberFormatException.
            long time = shown == null ? 0 : Long.parseLong(shown);
            if (time < bestTime) {
                best = type;
                bestTime = time;
            }
        }
        return best;
    }

    /**
     * Builds a new instance on each call. Only Splash and RewardVideo have a class, so Feed
     * entries are never picked for expansion.
     */
    public static IECAd getECAdForType(String type) {
        if (AdTypeCTR.Splash.name().equals(type)) {
            return new Splash();
        }
        if (AdTypeCTR.RewardVideo.name().equals(type)) {
            return new RewardVideo();
        }
        return null;
    }

    public static void setDataForCTR(AdTypeCTR type, boolean isClick) {
        int i = type.ordinal();
        if (isClick) {
            clickCounts[i]++;
        } else {
            showCounts[i]++;
        }
        Ut.logI("CTR " + type + ": " + clickCounts[i] + " clicks / " + showCounts[i] + " shows");
    }
}
