package cn.net.dalralor.mobius;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * 服务端返回的单条广告
 */
public class AdItem {
    /**
     * Gson fills these fields from the fetch response. Any field missing from the JSON stays null.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("icons")
    public List<String> icons;
    @SerializedName("images")
    public List<String> images;
    // 点击后打开的落地页
    @SerializedName("landingUrl")
    public String landingUrl;
    // 监测地址，键为事件名（exposure、click、videoStart ...，见 TrackingEvent）
    @SerializedName("tracking")
    public Map<String, List<String>> tracking;
}
