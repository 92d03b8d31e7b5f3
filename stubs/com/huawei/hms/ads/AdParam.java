// Stand-in for the Huawei Ads Kit SDK (com.huawei.hms.ads.AdParam): an ad request with no options, and the
// load error codes.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }

    public static final class ErrorCode {
        public static final int INNER = 0;
        public static final int INVALID_REQUEST = 1;
    }
}
