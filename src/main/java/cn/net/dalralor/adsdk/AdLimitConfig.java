/*
 * Holds ad limit settings mapped by Gson, where the load, show and click counts come from keys
 * ending in Limit rather than Count.
 */
package cn.net.dalralor.adsdk;

import com.google.gson.annotations.SerializedName;

public class AdLimitConfig {
     @SerializedName("clickLimit")
     public  Integer clickCount;
     @SerializedName("configTs")
     public  Long configTs;
     @SerializedName("device")
    public DeviceInfo device;
     @SerializedName("expireIn")
     public  Long expireIn;
     @SerializedName("loadLimit")
     public  Integer loadCount;
     @SerializedName("showLimit")
     public  Integer showCount;
}
