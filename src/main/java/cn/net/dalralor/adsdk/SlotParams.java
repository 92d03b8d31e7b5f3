/*
 * Gson-mapped slot id and an extra string.
 */
package cn.net.dalralor.adsdk;

import com.google.gson.annotations.SerializedName;

public class SlotParams {
    // slotid
    @SerializedName("slotId")
    public  String   slotId;

    @SerializedName("extra")
    public  String extra;
}
