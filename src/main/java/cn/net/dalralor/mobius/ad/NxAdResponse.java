package cn.net.dalralor.mobius.ad;

import java.util.List;

/**
 * 一条已加载的广告
 */
public class NxAdResponse {

    /**
     * reqId and id together find this ad's TrackingEvent in TrackingManager.
     */
    public String reqId;
    public String id;
    public String title;
    public String desc;
    public List<String> icons;
    public List<String> images;
    public String landingUrl;

    /**
     * The lists are stored by reference, so later changes to them show through.
     */
    public NxAdResponse(String reqId, String id, String title, String desc, List<String> icons, List<String> images, String landingUrl) {
        this.reqId = reqId;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.icons = icons;
        this.images = images;
        this.landingUrl = landingUrl;
    }

    public String getReqId() {
        return reqId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getIcons() {
        return icons;
    }

    public List<String> getImages() {
        return images;
    }

    public String getLandingUrl() {
        return landingUrl;
    }
}
