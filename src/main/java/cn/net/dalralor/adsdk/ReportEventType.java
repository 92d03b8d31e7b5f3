/*
 * Event codes for AdReportHelper's lifecycle reports: load 0, loaded 1, show 2, click 3.
 */
package cn.net.dalralor.adsdk;

public enum ReportEventType {
    LOAD_EVENT(0),
    LOADED_EVENT(1),
    SHOW_EVENT(2),
    CLICK_EVENT(3);
    public int value;

    ReportEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
