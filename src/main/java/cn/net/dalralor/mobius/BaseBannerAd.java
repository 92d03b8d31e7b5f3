/*
 * Base for banner views that show one ad response in a host container. bindAd stores the response
 * and calls checkAndLoad, which has two paths. In preloaded or backup mode it only attaches
 * exposure observers and click handling. Otherwise it downloads the first image, and once the
 * image has loaded it renders, checks exposure, calls render and binds clicks. Exposure is
 * reported once per bind, when the container is visible enough, and clicks are reported only after
 * exposure. Errors reach the listener on the main thread as codes 1001, 1002, 1003 or 1005.
 */
package cn.net.dalralor.mobius;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.net.dalralor.mobius.ad.NxAdResponse;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 横幅广告视图基类
 */
public abstract class BaseBannerAd {

  // 广告数据
  public NxAdResponse response;


  // 广告视图父容器
  public ViewGroup container;

  // 广告事件回调
  public AdEventListener listener;

  // 是否已经曝光过
  public boolean exposed;

  // 用于承载广告的布局视图
  public RelativeLayout layout;

  /**
   * Held weakly so the banner does not keep the context alive; once it is collected, getContext
   * returns null and bindAd does nothing.
   */
  public WeakReference<Context> contextRef;

  // 是否采用预加载机制
  public boolean isPreloaded = false;

  // 是否采用轮播广告机制
  public boolean isBackup = false;

  public BaseBannerAd(Context context, ViewGroup container, boolean isPreloaded, AdEventListener listener) {
    this.contextRef = new WeakReference<>(context);
    this.container = container;
    this.listener = listener;
    this.isPreloaded = isPreloaded;
  }

  /**
   * Told apart from the first constructor only by parameter order; this one sets isBackup and
   * leaves isPreloaded false.
   */
  public BaseBannerAd(Context context, ViewGroup container, AdEventListener listener, boolean isBackup) {
    this.contextRef = new WeakReference<>(context);
    this.container = container;
    this.listener = listener;
    this.isBackup = isBackup;
  }

  public BaseBannerAd(Context context, ViewGroup container, AdEventListener listener) {
    this.contextRef = new WeakReference<>(context);
    this.container = container;
    this.listener = listener;
  }

  //滚动时检查曝光
  public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
    @Override
    public void onScrollChanged() {
      reportExposure();
    }
  };

  //绑定全局监听器
  public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() { // 页面加载完毕，控件树被构建时
      reportExposure();
    }
  };

  /**
   * 当广告满足被exposure条件时触发曝光动作
   */
  public final void reportExposure() {
    // exposed is set before any reporting, so scroll and layout callbacks that fire again during
    // this pass return early, and the report happens once per bind.
    if (isVisible(container) && !exposed) {
      exposed = true;
    } else {
      return;
    }
    trackExposure();
    if (listener != null) {
      MainThreadPoster.getInstance().post(new Runnable() {
        @Override public void run() {
          listener.onAdExposure();
        }
      });
    }
    // After the first exposure both observers are removed; a new bind adds them again through
    // observeExposure.
    container.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
  }

  /**
   * Watches scrolls and layouts for the exposure check; a later bind replaces the observers
   * instead of adding more.
   */
  private void observeExposure() {
    container.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    container.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }

  /**
   * 上报点击监测数据
   */
  public final void reportClick() {
    // A click before exposure is not tracked or passed to the listener, but the click listener in
    // bindInteractions still calls ClickHandler for it.
    if (!exposed) {
      return; //防止无效点击
    }
    trackClick();
    if (listener != null) {
      MainThreadPoster.getInstance().post(new Runnable() {
        @Override public void run() {
          listener.onAdClicked();
        }
      });
    }
  }

  /**
   * 上报点击动作
   */
  public final void trackClick() {
    if (response != null) {
      AdTracker.getInstance()
          .trackClick(response.getReqId(), response.getId());
    }
  }

  /**
   * 上报曝光动作
   */
  public final void trackExposure() {
    if (response != null) {
      AdTracker.getInstance()
          .trackExposure(response.getReqId(), response.getId());
    }
  }

  /**
   * 渲染加载的图片展示
   */
  public final void renderImage(HttpResponse response) {
    try {
      byte[] data = response.getBytes();
      // layout is created in bindAd only when neither preloaded nor backup mode is set, which is
      // the only path that reaches this download.
      Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      ImageView imageView = new ImageView(getContext());
      imageView.setImageBitmap(bitmap);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      layout.addView(imageView, params);
    } catch (Throwable e) {
      Logger.log("NxAd", new Object[] { "加载图片错误", e });
      onError(1003, "广告资源图片加载失败");
    }
  }

  /**
   * 绑定广告点击事件监听，并上报点击事件
   */
  public final void bindInteractions() {
    if (container != null) {
      TouchTracker touchTracker = new TouchTracker();
      // response must be set before this runs; checkAndLoad checks it first. The touch tracker is
      // attached only when an event is registered, while the click listener is always set.
      TrackingEvent trackingEvent = TrackingManager.getInstance().findEvent(response.getReqId(), response.getId());
      if (trackingEvent != null) {
        trackingEvent.setTouchTracker(touchTracker);
        container.setOnTouchListener(touchTracker);
      }
      container.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // 上报点击事件后处理广告点击
          BaseBannerAd.this.reportClick();
          ClickHandler.getInstance().handleClick(BaseBannerAd.this.getContext(), response);
        }
      });
    }
  }

  public void setResponse(NxAdResponse response) {
    this.response = response;
  }

  /**
   * 判断视图是否可见
   */
  public final boolean isVisible(View view) {
    if (view == null) {
      return false;
    }
    Rect out = new Rect();
    // The visible part must cover the full measured width and at least half the height, rounded
    // down. Example: a 1080x301 view passes with 1080x150 visible, but fails with 1000x301
    // visible.
    return view.getGlobalVisibleRect(out)
        && out.width() >= view.getMeasuredWidth()
        && out.height() >= view.getMeasuredHeight() / 2; //超过一半可见
  }

  /**
   * 渲染广告视图
   */
  public abstract void render();

  /**
   * Posted through MainThreadPoster, so the listener always hears errors on the main thread.
   */
  public void onError(final int code, final String msg) {
    if (listener != null) {
      MainThreadPoster.getInstance().post(new Runnable() {
        @Override public void run() {
          listener.onAdError(code, msg);
        }
      });
    }
  }

  public Context getContext() {
    return contextRef != null ? contextRef.get() : null;
  }

  public void bindAd(NxAdResponse response) {
    if (contextRef == null || contextRef.get() == null) {
      return;
    }
    // In preloaded or backup mode no layout is added here, and the views come from elsewhere.
    if (!isPreloaded && !isBackup) {
      layout = new RelativeLayout(contextRef.get());
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      container.addView(layout, params);
    }
    setResponse(response);
    checkAndLoad();
  }

  /**
   * 加载图片素材并展示
   */
  public final void loadImage(String src) {
    HttpClient.download(src, "", new ResponseCallback() {
      @Override
      public void onResponse(HttpResponse response) {
        if (HttpResponse.ResponseStatus.OK == response.getStatus()) {
          // Order matters here: the image must be rendered before the exposure check, and
          // interactions are bound last, once the view exists. A banner not yet visible is
          // exposed later by the scroll and layout observers.
          container.post(new Runnable() {
            @Override public void run() {
              renderImage(response); //渲染加载的图片
              observeExposure();
              reportExposure(); //上报素材加载完毕的曝光事件
              render(); //开始渲染正式的广告视图
              bindInteractions(); //绑定广告点击事件
            }
          });
        } else {
          // A failed download reports 1003, and no exposure or click handling is attached.
          onError(1003, "广告资源图片加载失败");
        }
      }
    });
  }

  /**
   * 检查相关条件并绑定广告数据
   */
  public final void checkAndLoad() {
    try {
      if (container == null) {
        onError(1001, "广告视图不存在");
        return;
      }
      if (response == null) {
        onError(1005, "广告内容不存在");
        return;
      }
      // 广告数据正常，对图片素材进行加载处理，图片展示失败应返回错误
      if (isPreloaded || isBackup) {
        // 在预加载模式直接进入展示
        observeExposure();
        bindInteractions();
        return;
      }
      List<String> images = response.getImages();
      // A null list, an empty list or an empty first URL is reported as 1002 with no download.
      if (images == null || images.size() == 0 || TextUtils.isEmpty(images.get(0))) {
        onError(1002, "广告资源错误");
      } else {
        loadImage(images.get(0));
      }
    } catch (Exception e) {
      // Catches Exception only, and logs it without telling the listener.
      Logger.error("NxAd", "exception = " + e.toString());
    }

  }
}
