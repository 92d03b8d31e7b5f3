package cn.net.dalralor.adsdk;

/**
 * One network entry of the media config: adId is the adx code, adName the network app id, adUrl
 * the network app name (see ConfigJsonParser).
 */
public class AdInfo {
    public String adId;
    /**
     * Boxed, so it stays null until setEnabled runs. The setter takes a primitive, so it cannot
     * set null back.
     */
    public Boolean enabled;
    public String adName;
    public String adUrl;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
