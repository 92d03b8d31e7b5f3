// Stand-in for the Smaato SDK (com.smaato.sdk.rewarded.RewardedRequestError): a failed load.
package com.smaato.sdk.rewarded;

public class RewardedRequestError {
    private final RewardedError error;

    RewardedRequestError(RewardedError error) {
        this.error = error;
    }

    public RewardedError getRewardedError() {
        return error;
    }
}
