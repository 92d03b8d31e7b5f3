package cn.net.dalralor.mobius;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告请求响应的 "data"
 */
public class FetchResult {
    /**
     * AdResponseMapper copies this into every NxAdResponse. ads is null when absent from the JSON.
     */
    @SerializedName("reqId")
    public String reqId;
    @SerializedName("ads")
    public List<AdItem> ads;

    public String getReqId() {
        return reqId;
    }

    public List<AdItem> getAds() {
        return ads;
    }
}
