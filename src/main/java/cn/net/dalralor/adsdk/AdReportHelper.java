/*
 * Sends ad lifecycle and debug events through the AdHttpClient singleton. The four lifecycle
 * methods send a ReportEventType code with slot, provider and request id, and discard the response
 * in an empty callback. The debug and error methods all go through reportEvent, which sends only
 * when the SDK manager's config code is 1.
 */
package cn.net.dalralor.adsdk;

public class AdReportHelper {
    /**
     * The callback ignores the response, so a failed report is neither retried nor passed on.
     */
    public static void reportClick(String slotId, String provider, String adRequestId) {
        AdHttpClient.getInstance().reportAdEvent(ReportEventType.CLICK_EVENT.getValue(), slotId, provider, adRequestId, new ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {
            }
        });
    }

    public static void reportLoad(String slotId, String provider, String adRequestId) {
        AdHttpClient.getInstance().reportAdEvent(ReportEventType.LOAD_EVENT.getValue(), slotId, provider, adRequestId, new ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {

            }
        });
    }

    public static void reportLoaded(String slotId, String provider, String adRequestId) {
        AdHttpClient.getInstance().reportAdEvent(ReportEventType.LOADED_EVENT.getValue(), slotId, provider, adRequestId, new ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {

            }
        });
    }

    public static void reportShow(String slotId, String provider, String adRequestId) {
        AdHttpClient.getInstance().reportAdEvent(ReportEventType.SHOW_EVENT.getValue(), slotId, provider, adRequestId, new ResultCallback() {
            @Override
            public void onResult(ApiResponse response) {

            }
        });
    }

    public static void reportDebugInfo(String eventType, String msg) {
        // No slot: eventType and msg go as the event type and state, while slotId and provider are
        // sent as null.
        reportEvent("c", LogLevel.AD_DEBUG.getValue(), null, null,
                null, eventType, msg, null);
    }

    /**
     * Debug text travels in the state argument and msg is null; among the wrappers, only
     * reportError fills msg.
     */
    public static void reportDebugDetail(String slotId, String provider, Integer adSlotType, String debugTypeName, String msg) {
        reportEvent("c", LogLevel.AD_DEBUG.getValue(), slotId, provider,
                adSlotType, debugTypeName, msg, null);
    }

    /**
     * Same as reportDebugDetail, but the caller picks the report type instead of the fixed "c".
     */
    public static void reportDebugWithType(String reportType, String slotId, String provider, Integer adSlotType, String debugTypeName, String msg) {
        reportEvent(reportType, LogLevel.AD_DEBUG.getValue(), slotId, provider,
                adSlotType, debugTypeName, msg, null);
    }

    public static void reportError(String slotId, String provider, Integer adSlotType, String eventType, String state, String msg) {
        reportEvent("c", LogLevel.AD_ERROR.getValue(), slotId, provider, adSlotType,
                eventType, state, msg);
    }

    /**
     * reportType, logLevel and the slot fields are passed unchanged to AdHttpClient.reportLog.
     */
    public static void reportEvent(String reportType, int logLevel, String slotId, String provider, Integer adSlotType, String eventType, String state, String msg) {
        // Any config code other than 1 drops the event before a request is built.
        if (AdSdkManager.getInstance().getConfigCode() == 1) {
            // reportLog receives msg before state, which is the reverse of this method's parameter
            // order, plus a trailing null.
            AdHttpClient.getInstance().reportLog(reportType, logLevel, slotId, provider, adSlotType, eventType, msg, state, null);
        }
    }
}
