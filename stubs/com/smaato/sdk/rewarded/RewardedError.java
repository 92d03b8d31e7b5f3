// Stand-in for the Smaato SDK (com.smaato.sdk.rewarded.RewardedError): why a rewarded ad failed.
package com.smaato.sdk.rewarded;

public enum RewardedError {
    INVALID_REQUEST, INTERNAL_ERROR
}
