// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): the SDK setup built by AggrTTSdk.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    String appName;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        // The settings below steer downloads, video surfaces, notifications, logging and
        // processes of the real SDK; the stand-in has none of these, so they change nothing.
        public Builder directDownloadNetworkType(int networkType) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder needClearTaskReset() {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
