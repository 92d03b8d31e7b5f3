/*
 * Holds one tracking report for an ad event and fills placeholder macros in its target before it
 * is sent. Static helpers map an AdEvent to a numeric track type and split the matching
 * ActionTargets from AdInfo2 into one target per URL. A caller then wraps one target in a
 * TrackingEvent, sets touch coordinates and clickId, and calls applyMacros, which rewrites the
 * first URL and the content in place.
 */
package cn.net.dalralor.adsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrackingEvent {
    public double downX;
    public double downY;
    public double upX;
    public double upY;
    public long timestamp;
    public long eventTimeStart;
    public long eventTimeEnd;
    public ReportSource platform;
    public String clickId;

    public ActionTarget trackInfo;

    /**
     * Reads only the first URL; targets from expandTracks hold exactly one, and an empty list
     * throws.
     */
    public String getUrl() {
        return trackInfo.urls.get(0);
    }

    /**
     * Edits trackInfo in place and returns this for chaining. Coordinate macros run first, then
     * time macros, then the act parameter is appended, so the appended text never goes through
     * replacement. Only urls index 0 changes, and content is skipped when null.
     */
    public TrackingEvent applyMacros() {
        {
            // url
            String url = trackInfo.urls.get(0);
            url = replaceCoordMacros(url);
            trackInfo.urls.set(0, url);
        }
        if (trackInfo.content != null) {
            // content
            String content = trackInfo.content;
            content = replaceCoordMacros(content);
            trackInfo.content = content;
        }
        {
            // url
            String url = trackInfo.urls.get(0);
            url = replaceTimeMacros(url);
            trackInfo.urls.set(0, url);
        }
        if (trackInfo.content != null) {
            // content
            String content = trackInfo.content;
            content = replaceTimeMacros(content);
            trackInfo.content = content;
        }
        {
            // 为第一个url追加上报来源参数
            String url = trackInfo.urls.get(0);
            // 确定是自有域名下的链接
            if (!TextUtils.isEmpty(url) && url.startsWith("https://api.ad-tracking.example/")) {
                url += "&act=" + platform.name();
                trackInfo.urls.set(0, url);
            }
        }
        return this;
    }

    public TrackingEvent(TrackingEvent.AdEvent adEvent, ActionTarget trackInfo, long ts, long tsStart, long tsEnd, ReportSource platform) {
        this.trackInfo = trackInfo;
        timestamp = ts;
        eventTimeStart = tsStart;
        eventTimeEnd = tsEnd;
        this.platform = platform;
    }

    public TrackingEvent(TrackingEvent.AdEvent adEvent, ActionTarget trackInfo, long ts, long tsStart, long tsEnd, String clickId, ReportSource platform) {
        this(adEvent, trackInfo, ts, tsStart, tsEnd, platform);
        this.clickId = clickId;
    }

    /**
     * With Locale.US, downX 12.5 becomes 12.500, keeping a dot separator on any device locale; a
     * null clickId is written as the text null.
     */
    public String replaceCoordMacros(String content) {
        return content
                .replace("__DOWN_X__", String.format(Locale.US, "%.3f", downX))
                .replace("__DOWN_Y__", String.format(Locale.US, "%.3f", downY))
                .replace("__UP_X__", String.format(Locale.US, "%.3f", upX))
                .replace("__UP_Y__", String.format(Locale.US, "%.3f", upY))
                .replace("__OFFSET_X__", String.format(Locale.US, "%.3f", upX))
                .replace("__OFFSET_Y__", String.format(Locale.US, "%.3f", upY))
                .replace("__CLICK_ID__", String.format("%s", clickId));
    }

    /**
     * The event-time macros get plain decimal longs, so 1500 becomes 1500.
     */
    public String replaceTimeMacros(String content) {
        return content
                .replace("__TS__", timestamp + "")
                .replace("__EVENT_TIME_START__", String.format(Locale.US, "%d", eventTimeStart))
                .replace("__EVENT_TIME_END__", String.format(Locale.US, "%d", eventTimeEnd));
    }

    public enum AdEvent {
        SHOW,  // 展示
        CLICK,  // 点击
        DOWNLOAD,  // 开始下载
        DOWNLOADED,  // 下载完成
        INSTALL, // 开始安装
        INSTALLED,  // 安装完成
        STARTED,   // 应用启动
        DEEPLINK_FAIL,  // deeplink失败
        DEEPLINK_SUCCESS  // deeplink成功
    }

    /**
     * Returns null when type is -1 or adInfo has no trackUrls, otherwise a possibly empty list.
     * Targets of another type or without URLs are skipped; a matching target with URLs [a, b]
     * becomes two targets, each with one URL and sharing method, contentType and content.
     */
    public static List<ActionTarget> expandTracks(int type, AdInfo2 adInfo) {
        if (type == -1 || adInfo.trackUrls == null) {
            return null;
        }
        List<ActionTarget> tracks = new ArrayList<>();
        for (ActionTarget t : adInfo.trackUrls) {
            if (t.type != type) {
                continue;
            }
            if (t.urls == null || t.urls.size() <= 0) {
                continue;
            }
            for (String url : t.urls) {
                // 把原ActionTarget里的每个单独的url进行拆分，单独成一个ActionTarget实例
                ActionTarget at = new ActionTarget();
                at.type = t.type;
                at.method = t.method;
                at.contentType = t.contentType;
                at.content = t.content;
                ArrayList<String> urls = new ArrayList<>();
                urls.add(url);
                at.urls = urls;
                tracks.add(at);
            }
        }
        return tracks;
    }

    /**
     * Maps the event to its track type code, e.g. CLICK to 2 and DEEPLINK_FAIL to 16; an event
     * outside the switch keeps -1, so expandTracks returns null.
     */
    public static List<ActionTarget> getTracksForEvent(AdEvent event, AdInfo2 adInfo) {
        int type = -1;
        switch (event) {
            case SHOW:
                type = 1;
                break;
            case CLICK:
                type = 2;
                break;
            case DOWNLOAD:
                type = 3;
                break;
            case DOWNLOADED:
                type = 4;
                break;
            case INSTALL:
                type = 5;
                break;
            case INSTALLED:
                type = 6;
                break;
            case STARTED:
                type = 7;
                break;
            case DEEPLINK_FAIL:
                type = 16;
                break;
            case DEEPLINK_SUCCESS:
                type = 17;
                break;
        }
        return expandTracks(type, adInfo);
    }
}
