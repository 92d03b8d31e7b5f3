package cn.net.dalralor.adsdk;

/**
 * Device identifiers kept by IdManager.
 */
public class DeviceIds {
    public String androidId;
    public String oaid;
    /**
     * IdManager.init sets this to an empty string when it creates the ids.
     */
    public String imei;
    /**
     * IdManager treats an empty udid as no saved ids and builds a new set.
     */
    public String udid;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
