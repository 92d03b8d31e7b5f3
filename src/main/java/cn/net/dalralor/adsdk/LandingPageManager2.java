/*
 * Watches the lifecycle of every activity and uses it to move the one WebView held by
 * LandingPageManager. When any activity pauses, it asks the manager to remove the view. When an
 * activity resumes, it places the view behind that activity's content and marks it attached.
 * Lifecycle events are only logged. It also offers a helper that runs a task on the main looper
 * and logs failures instead of throwing them, plus a lazily created shared instance.
 */
package cn.net.dalralor.adsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LandingPageManager2 implements Application.ActivityLifecycleCallbacks {

  private static final String TAG = "LandingPage";
  public boolean initialized = false;
  public static LandingPageManager2 instance;

  /**
   * The task always goes through a new Handler on the main looper, so it runs later even when this
   * is called from the main thread. Exceptions thrown by the task, or while posting it, are logged
   * at level 0 with the task's description and do not propagate.
   */
  public void runOnMainThread(final MainThreadTask task) {
    try {
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new Runnable() {
        @Override
        public void run() {
          try {
            task.run();
          } catch (Throwable e) {
            AdLog.log(0, TAG, new Object[]{
                "主线程执行失败 " + task.description, e
            });
          }
        }
      });
    } catch (Throwable e) {
      AdLog.log(0, TAG, new Object[]{
          "主线程执行失败" + task.description, e
      });
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    AdLog.log(2, TAG, new Object[]{
        "activity created " + activity
    });

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    AdLog.log(2, TAG, new Object[]{
        "activity destroy " + activity
    });
  }

  @Override
  public void onActivityPaused(Activity activity) {
    AdLog.log(2, TAG, new Object[]{
        "activity paused" + activity
    });
    // This pairs with the re-add in onActivityResumed, so the view follows whichever activity
    // comes to the foreground.
    LandingPageManager.getInstance().removeWebView();
  }

  @Override
  public void onActivityResumed(Activity activity) {
    AdLog.log(2, TAG, new Object[]{
        "activity resumed " + activity
    });
    LandingPageManager manager = LandingPageManager.getInstance();
    try {
      if (activity != null && manager.webView != null) {
        // This is called before addView because a View that still has a parent cannot be added to
        // another ViewGroup.
        manager.removeWebView();
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
            .findViewById(android.R.id.content);
        AdLog.log(2, TAG, new Object[]{
            "add to " + content
        });
        // Index 0 puts the WebView beneath the content frame's existing children. The -1, -1
        // values are MATCH_PARENT, so the view fills the content area but stays behind the
        // activity's own views.
        content.addView(manager.webView, 0, new FrameLayout.LayoutParams(-1, -1));
        // The flag is set only after addView succeeds. If any step throws, the catch logs the
        // error and attached keeps its old value.
        manager.attached = true;
      }
    } catch (Throwable e) {
      AdLog.log(0, TAG, new Object[]{
          "添加WebView失败", e
      });
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    AdLog.log(2, TAG, new Object[]{
        "activity save state " + activity
    });
  }

  @Override
  public void onActivityStarted(Activity activity) {
    AdLog.log(2, TAG, new Object[]{
        "activity started " + activity
    });
  }

  @Override
  public void onActivityStopped(Activity activity) {
    AdLog.log(2, TAG, new Object[]{
        "activity stopped " + activity
    });
  }

  /**
   * The method is synchronized so that concurrent first calls create only one instance. The field
   * is public and non-final, so a direct assignment skips this check.
   */
  public synchronized static LandingPageManager2 getInstance() {
    if (instance == null) {
      instance = new LandingPageManager2();
    }
    return instance;
  }

  /**
   * Sets the flag on the given manager and returns the same value that was passed in.
   */
  public static boolean setInitialized(LandingPageManager2 manager, boolean initialized) {
    manager.initialized = initialized;
    return initialized;
  }

  /**
   * A Runnable that carries a description, which runOnMainThread includes in its failure log.
   * Subclasses supply run().
   */
  public static abstract class MainThreadTask implements Runnable {

    public MainThreadTask(String description) {
      this.description = description;
    }

    public String description;
  }

}
