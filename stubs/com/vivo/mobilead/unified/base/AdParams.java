package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK's request parameters (an ad service, not rebuilt).
 */
public class AdParams {
    final String posId;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public String getPositionId() {
        return posId;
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
