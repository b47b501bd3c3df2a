package com.ec.union.ad.sdk.api;

/**
 * Stand-in for the ad-union SDK's ad types.
 */
public enum ECAdType {
    BANNER, FEED, INTERSTITIAL, FULLVIDEO, REWARDVIDEO
}
