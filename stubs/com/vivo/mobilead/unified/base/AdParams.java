package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK's request parameters (an ad service, not rebuilt).
 */
public class AdParams {
    private final String posId;

    private AdParams(String posId) {
        this.posId = posId;
    }

    /** The stand-in ads' load check: an error before init or for an empty pos id, else null. */
    public VivoAdError loadError() {
        if (!VivoAdManager.inited || TextUtils.isEmpty(posId)) {
            return new VivoAdError(40218, "not inited or empty pos id");
        }
        return null;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setAppTitle(String title) {
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(posId);
        }
    }
}
