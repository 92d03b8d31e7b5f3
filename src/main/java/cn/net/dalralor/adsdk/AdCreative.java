/*
 * Gson-mapped holder for one ad creative's display data: sizes, cover and end images, button text,
 * end HTML, video URL and timing, and click, landing and prefetch flags, each bound to the JSON
 * key in its annotation.
 */
package cn.net.dalralor.adsdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdCreative {

    /**
     * Fields use boxed types, so a key missing from the JSON leaves the field null rather than
     * zero or false.
     */
    @SerializedName("size")
    public Integer size;
    @SerializedName("height")
    public Integer height;
    @SerializedName("width")
    public Integer width;
    @SerializedName("coverImgUrl")
    public List<String> coverImgUrl;
    @SerializedName("buttonText")
    public String buttonText;
    @SerializedName("endImgUrl")
    public List<String> endImgUrl;
    @SerializedName("autoLanding")
    public Boolean autoLanding;
    @SerializedName("endHtml")
    public String endHtml;
    @SerializedName("clickAble")
    public Boolean clickAble;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("skipSeconds")
    public Integer skipSeconds;
    @SerializedName("vc")
    public PlayTiming vc;
    @SerializedName("videoDuration")
    public Integer videoDuration;
    @SerializedName("prefetch")
    public Boolean prefetch;
}
