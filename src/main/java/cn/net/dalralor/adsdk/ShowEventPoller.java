/*
 * Polls an ad tracker's state on the main handler every 300 ms until its image is ready, then runs
 * its show tasks with the stored callback. Polling stops without reporting if the tracker is
 * missing, failed to load, or has already shown, or once 30 seconds have passed since the first
 * run.
 */
package cn.net.dalralor.adsdk;

public class ShowEventPoller implements Runnable {
  public AdTrackingItem host;
  public ReportSource callback;
  /**
   * The value -1 means not yet started. The first run records the clock, so the 30-second window
   * counts from the first poll, not from construction.
   */
  public long startTime = -1;

  private static final long WAIT_SHOW_REPORT_TIMEOUT = 30_000;
  private static final long CHECK_READY_INTERVAL = 300;

  public ShowEventPoller(AdTrackingItem host, ReportSource callback) {
    this.host = host;
    this.callback = callback;
  }

  public void run() {
    try {
      AdInteractionHandler tracker;
      if (host == null ||
          (tracker = this.host.tracker) == null ||
          tracker.state == AdInteractionHandler.AdState.LOAD_FAIL ||
          tracker.state == AdInteractionHandler.AdState.SHOW) {
        return;
      }
      if (this.startTime == -1) {
        this.startTime = System.currentTimeMillis();
      }
      if (System.currentTimeMillis() - this.startTime >= WAIT_SHOW_REPORT_TIMEOUT) {
        return;
      }
      if (tracker.state == AdInteractionHandler.AdState.LOADED) {
        // If the state is still LOADED on a later pass, loadImage is called again before the next
        // repost.
        tracker.loadImage();
        MainHandler.getInstance().handler.postDelayed(this, CHECK_READY_INTERVAL);
      } else if (tracker.state == AdInteractionHandler.AdState.LOADING
          || tracker.state == AdInteractionHandler.AdState.IMAGE_LOADING) {
        MainHandler.getInstance().handler.postDelayed(this, CHECK_READY_INTERVAL);
      } else if (tracker.state == AdInteractionHandler.AdState.IMAGE_LOADED) {
        // Nothing is reposted after the show tasks run, so the poll ends here. Any state not
        // matched above also ends polling.
        tracker.runShowTasks(this.callback);
      }
    } catch (Throwable error) {
      AdLog.log(0, ShowEventPoller.class, new Object[]{ "failed to send show-event",
          error });
    }
  }
}
