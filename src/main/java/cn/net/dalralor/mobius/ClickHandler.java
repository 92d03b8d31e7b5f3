package cn.net.dalralor.mobius;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.net.dalralor.mobius.ad.NxAdResponse;

/**
 * 广告点击处理：打开落地页
 */
public class ClickHandler {

    public static final ClickHandler instance = new ClickHandler();

    public static ClickHandler getInstance() {
        return instance;
    }

    public void handleClick(Context context, NxAdResponse response) {
        // A null context, a null response or an empty URL returns silently, without logging.
        if (context == null || response == null || TextUtils.isEmpty(response.getLandingUrl())) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getLandingUrl()));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            // Without it Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.error("NxAd", "open landing page failed", e);
        }
    }
}
