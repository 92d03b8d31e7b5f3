/*
 * Plain data holder for a device's hardware, screen, network, locale and identifier details. Each
 * public field is mapped by Gson to the JSON key in its SerializedName annotation, so renaming a
 * Java field leaves the JSON format unchanged, while editing an annotation string changes it.
 */
package cn.net.dalralor.adsdk;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
  @SerializedName("dpi")
  public int dpi;
  @SerializedName("extra")
  public String extra;
  @SerializedName("mac")
  public String mac;
  @SerializedName("oaid")
  public String oaid;
  @SerializedName("density")
  public float density;
  @SerializedName("sysCompilingTime")
  public String sysCompilingTime;
  @SerializedName("screenHeight")
  public int screenHeight;
  @SerializedName("ppi")
  public int ppi;
  @SerializedName("deviceId")
  public String deviceId;
  @SerializedName("romVersion")
  public String romVersion;
  @SerializedName("net")
  public String net;
  @SerializedName("language")
  public String language;
  @SerializedName("osVersion")
  public String osVersion;
  @SerializedName("imei")
  public String imei;
  @SerializedName("model")
  public String model;
  @SerializedName("vendor")
  public String vendor;
  @SerializedName("screenWidth")
  public int screenWidth;
  @SerializedName("imsi")
  public String imsi;
  @SerializedName("os")
  public String os;
  @SerializedName("orientation")
  public int orientation;
}
