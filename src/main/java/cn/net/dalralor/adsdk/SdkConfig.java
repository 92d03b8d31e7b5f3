/*
 * A single compile-time constant, DEBUG, set from BooleanConstants.TRUE_VALUE.
 */
package cn.net.dalralor.adsdk;

public class SdkConfig {
    // 是否开启debug模式，打开日志输出
    public static final boolean DEBUG = BooleanConstants.TRUE_VALUE;
}
