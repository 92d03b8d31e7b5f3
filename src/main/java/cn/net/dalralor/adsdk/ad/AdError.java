/*
 * Enumerates SDK failure reasons, each pairing a negative numeric code with a Chinese message used
 * in listener onError callbacks.
 */
package cn.net.dalralor.adsdk.ad;

public enum AdError {

    ERROR_INIT_ERR(-1001, "未初始化或初始化失败"),
    ERROR_MAIN_THREAD_ERR(-2001, "必须在主线程获取广告"),
    ERROR_AD_CONTAINER_NULL(-2002, "广告容器不能为空"),
    ERROR_NOACTIVITY(-2003, "Activity为空或者Activity已被释放"),

    /**
     * The -2100 series covers request, fill, load, render and expiry failures, while the codes
     * above cover initialization and call preconditions.
     */
    ERROR_TIMEOUT(-2100, "请求超时"),
    ERROR_AD_ID_NULL_ERR(-2101, "PlaceId不能为空"),
    ERROR_CONFIG_REQ_FAIL(-2102, "广告配置未加载完成或加载出现错误"),
    ERROR_NOAD(-2103, "无填充"),
    ERROR_ALL_TRIPARTITE_AD_NULL(-2104, "所有三方广告位均没有获取到广告，请查看三方Adapter失败原因"),
    ERROR_SOURCE_UNSUPPORT(-2105, "广告来源不支持"),
    ERROR_PLACE_TYPE_UNSUPPORT(-2106, "广告类型不支持"),
    ERROR_LOAD_ERR(-2107, "内部广告加载错误"),
    ERROR_VIDEO_ERR(-2108, "视频广告播放错误"),
    ERROR_AD_EXPIRED(-2109, "广告内容过期"),
    ERROR_RENDER_ERR(-2110, "广告渲染失败"),
    ERROR_VIDEO_RENDER_ERR(-2111, "视频广告渲染失败"),
    ERROR_VIDEO_AD_INVALID_EXPIRED(-2112, "视频广告失效或已过期"),
    ;

    public int errorCode;
    public String errorMsg;

    AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The setters change the shared enum constant itself, so a new code or message is seen by
     * every later use of that constant in the process.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode + ", errorMsg='" + errorMsg;
    }
}
