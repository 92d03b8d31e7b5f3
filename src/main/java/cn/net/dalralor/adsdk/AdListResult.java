package cn.net.dalralor.adsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Media config: code is the server's "report" flag, ads the networks to start.
 */
public class AdListResult {
    public int code;
    /**
     * Null until set. getAds returns this same list, not a copy.
     */
    public ArrayList<AdInfo> ads;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AdInfo> getAds() {
        return ads;
    }

    public void setAds(ArrayList<AdInfo> ads) {
        this.ads = ads;
    }
}
