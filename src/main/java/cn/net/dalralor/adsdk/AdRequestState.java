package cn.net.dalralor.adsdk;

/**
 * Stage of an event, sent with it in log reports.
 */
public enum AdRequestState {
    AD_REQUEST("request"),
    AD_SUCCESS("success"),
    AD_FAILED("failed");

    /**
     * The lowercase string is what reports carry as the request state.
     */
    public String value;

    AdRequestState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
