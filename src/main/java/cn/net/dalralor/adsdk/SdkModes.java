/*
 * Constants for the SDK mode status and the sdkMode bit pattern, value 8, that turns the mode on.
 */
package cn.net.dalralor.adsdk;

/**
 * @describe: sdk模式匹配标记位
 */
public class SdkModes {

    /**
     * sdk模式关闭
     */
    public static final Integer SDK_MODE_OFF = 0;
    /**
     * sdk模式开启
     */
    public static final Integer SDK_MODE_ON = 1;

    public static final Integer SDK_MODE_BITS = 1 << 3;
}
