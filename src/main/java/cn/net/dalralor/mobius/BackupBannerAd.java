/*
 * Shows a text-and-icon banner that can be refreshed on a timer and closed by the user. It is
 * built in backup mode, so BaseBannerAd skips its own layout and image download and only attaches
 * exposure and click handling. Each call to bindAd shows one ad and starts a new exposure cycle. A
 * refresh task given by the caller is timed on BackgroundHandler, following the host activity:
 * pausing cancels it, resuming reschedules it while refreshing is on, and the close button or
 * destroying the activity ends the banner.
 */
package cn.net.dalralor.mobius;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dalralor.mobius.ad.NxAdBannerListener;
import cn.net.dalralor.mobius.ad.NxAdResponse;
import cn.net.dalralor.mobius.ad.R;

/**
 * 可定时刷新、带关闭按钮的备用横幅广告
 */
public class BackupBannerAd extends BaseBannerAd {

  public Runnable refreshTask;

  public NxAdBannerListener bannerListener;

  public boolean refreshing = false;

  /**
   * In seconds; converted to milliseconds when posted, so 30 becomes a delay of 30000.
   */
  public long refreshIntervalSec;

  /**
   * 构造方法
   *
   * @param context 上下文
   * @param container 广告视图容器
   * @param refreshAdTime 轮播时长，单位：秒
   * @param listener 回调
   * @param refreshTask 刷新广告任务
   */
  public BackupBannerAd(
      Context context,
      ViewGroup container,
      long refreshAdTime,
      NxAdBannerListener listener,
      Runnable refreshTask) {
    // Passing true as the last argument selects the backup constructor, so checkAndLoad goes
    // straight to observeExposure and bindInteractions without downloading an image.
    super(context, container, listener, true);
    this.bannerListener = listener;
    this.refreshTask = refreshTask;
    this.refreshIntervalSec = refreshAdTime;
    registerLifecycle();
  }

  public final void registerLifecycle() {
    // The context must be an Activity, or the cast below throws; a context already collected skips
    // registration.
    final Context context = getContext();
    if (context == null) {
      return;
    }
    ((Activity) context).getApplication().registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override public void onActivityCreated(Activity activity, Bundle bundle) {
          }
          @Override
          public void onActivityDestroyed(Activity activity) {
            // The callbacks fire for every activity in the app; only the host one is followed.
            // Its destruction clears this banner and unregisters the callbacks.
            if (activity == context) {
              container.removeAllViews();
              activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
          }

          @Override public void onActivityPaused(Activity activity) {
            // Pausing the host activity cancels the pending refresh, and resuming it reschedules it.
            if (activity == context) {
              BackgroundHandler.getInstance().removeTask(refreshTask);
            }
          }

          @Override
          public void onActivityResumed(Activity activity) {
            if (activity == context && refreshing) {
              // Within this class, the refresh task is posted only here, when the host activity
              // resumes and a banner has been bound and not closed.
              BackgroundHandler.getInstance().postDelayed(refreshTask, refreshIntervalSec * 1000);
            }
          }
          @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
          }

          @Override public void onActivityStarted(Activity activity) {
          }
          @Override public void onActivityStopped(Activity activity) {
          }
        }
    );
  }

  @Override
  public void bindAd(NxAdResponse response) {
    // Each bind (a refresh) shows a new ad, whose exposure is tracked anew.
    exposed = false;
    // The base call stores the response and attaches exposure observers and click handling to the
    // container before the banner views below are inflated.
    super.bindAd(response);
    if (container == null || getContext() == null) {
      return;
    }
    // The first bind only turns refreshing on; later binds clear the old banner first, because
    // inflating into the container adds the layout again each time.
    if (refreshing) {
      container.removeAllViews();
    } else {
      refreshing = true;
    }
    // Inflating with a root attaches the layout and returns that root, so the lookups below search
    // the whole container; clearing it above keeps one copy of each id.
    View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.mobius_backup_banner_layout, container);

    ImageView image = bannerView.findViewById(R.id.mobius_iv_icon);
    ImageView close = bannerView.findViewById(R.id.mobius_iv_close);
    TextView title = bannerView.findViewById(R.id.mobius_tv_title);
    TextView desc = bannerView.findViewById(R.id.mobius_tv_desc);

    title.setText(response.getTitle());
    desc.setText(response.getDesc());

    // Only the first icon is used; an empty list or an empty first entry leaves the icon view
    // unset, and getIcons is expected to return a list.
    if(!response.getIcons().isEmpty() && !response.getIcons().get(0).isEmpty()) {
      loadIcon(image, response.getIcons().get(0));
    }

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Turning refreshing off stops onActivityResumed from rescheduling, and removing the task
        // cancels a refresh that is already queued.
        refreshing = false;
        container.removeAllViews();
        bannerListener.onAdClose();
        BackgroundHandler.getInstance().removeTask(refreshTask);
      }
    });
  }

  public final void loadIcon(ImageView icon, String src) {
    HttpClient.download(src, "", new ResponseCallback() {
      @Override
      public void onResponse(HttpResponse response) {
        if (HttpResponse.ResponseStatus.OK == response.getStatus()) {
          // The bitmap is set through container.post so the view is touched on its UI thread,
          // whatever thread the download callback arrives on.
          container.post(new Runnable() {
            @Override
            public void run() {
              try {
                byte[] data = response.getBytes();
                // A null or unreadable body either throws here or yields a null bitmap; only a
                // thrown error is reported as 1003.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                icon.setImageBitmap(bitmap);
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
              } catch (Throwable e) {
                Logger.log("NxAd", new Object[] { "加载图片错误", e });
                onError(1003, "广告资源图片加载失败");
              }
            }
          });
        } else {
          onError(1003, "广告资源图片加载失败");
        }
      }
    });
  }

  /**
   * Left empty: in backup mode checkAndLoad returns before loadImage, the only caller of render.
   */
  @Override
  public void render() {

  }
}
