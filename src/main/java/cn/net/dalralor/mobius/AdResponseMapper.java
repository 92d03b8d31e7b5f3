package cn.net.dalralor.mobius;

import cn.net.dalralor.mobius.ad.NxAdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 把服务端广告条目转换为对外的 NxAdResponse
 */
public class AdResponseMapper {

    /**
     * Every ad gets the response-wide reqId, so reqId plus ad id can find its tracking later. An
     * empty items list gives an empty result.
     */
    public static List<NxAdResponse> map(String reqId, List<AdItem> items) {
        List<NxAdResponse> list = new ArrayList<>();
        for (AdItem item : items) {
            list.add(new NxAdResponse(reqId, item.id, item.title, item.desc, item.icons, item.images, item.landingUrl));
        }
        return list;
    }
}
