/*
 * Gson-mapped slot size and chaining data; the fields are boxed, so absent keys stay null.
 */
package cn.net.dalralor.adsdk;

import com.google.gson.annotations.SerializedName;

public class AdSlot {
     @SerializedName("adHeight")
    public Integer   adHeight;

     @SerializedName("adWidth")
     public Integer    adWidth;
     @SerializedName("next")
     public Integer    next;
     @SerializedName("nextSlotId")
     public String   nextSlotId;
}
