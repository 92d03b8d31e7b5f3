package cn.net.dalralor.adsdk;

/**
 * Event names sent in log reports.
 */
public enum AdEventType {
    AD_INIT("init"),
    AD_LOAD("load"),
    AD_SHOW("show"),
    AD_CLICK("click"),
    AD_CLOSE("close");

    /**
     * The lowercase string, not the constant name, is what goes into log reports.
     */
    public String value;

    AdEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
