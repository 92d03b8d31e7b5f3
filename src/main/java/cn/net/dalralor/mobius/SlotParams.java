package cn.net.dalralor.mobius;

import com.google.gson.annotations.SerializedName;

/**
 * 广告位请求参数，作为请求体的 "slot"
 */
public class SlotParams {
    /**
     * Gson serialises this as the body's "slot" object. Unset ints are sent as 0.
     */
    @SerializedName("slotId")
    public String slotId;
    @SerializedName("adType")
    public int adType;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("adCount")
    public int adCount;
    @SerializedName("timeout")
    public int timeout;
    @SerializedName("colorSpace")
    public int colorSpace;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setColorSpace(int colorSpace) {
        this.colorSpace = colorSpace;
    }
}
