/*
 * One network entry from the request config: the source code that AdSource.fromCode resolves, the
 * placement id passed to that network, and a timeout, all null until set.
 */
package cn.net.dalralor.adsdk;

public class RequestConfig {
    public String source = null;
    public String placeId = null;
    public Integer timeout = null;

    public String getPlaceId() {
        return placeId;
    }

    public String getSource() {
        return source;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}
