package cn.net.dalralor.adsdk;

/**
 * Level of a log report; the number is what the server receives.
 */
public enum LogLevel {
    AD_DEBUG(1),
    AD_ERROR(2);

    /**
     * The number sent to the server for this level, also returned by getValue.
     */
    public int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
