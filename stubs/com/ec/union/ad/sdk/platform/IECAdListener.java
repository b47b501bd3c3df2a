package com.ec.union.ad.sdk.platform;

/**
 * Stand-in for the ad-union SDK's ad listener (the SDK is an ad service and is not rebuilt).
 */
public interface IECAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFailed(ECAdError error);

    void onAdDismissed();

    void onAdReward();
}
