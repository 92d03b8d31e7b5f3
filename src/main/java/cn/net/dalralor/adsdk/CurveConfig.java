/*
 * Gson-mapped curve settings: a type code and two control points whose coordinates stay 0 when
 * their keys are absent.
 */
package cn.net.dalralor.adsdk;

import com.google.gson.annotations.SerializedName;

public class CurveConfig {
    @SerializedName(value = "sType")
    public  int sType;
    @SerializedName(value = "p1x")
    public  float p1x = 0;
    @SerializedName(value = "p1y")
    public  float p1y = 0;
    @SerializedName(value = "p2x")
    public  float p2x = 0;
    @SerializedName(value = "p2y")
    public  float p2y = 0;
}
