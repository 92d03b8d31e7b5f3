/*
 * Result of parseRequestConfig: the ordered list of network configs plus the top-level info and
 * timeout. Fields stay null when parsing stops early, so a missing info key leaves requestConfigs
 * null as well.
 */
package cn.net.dalralor.adsdk;

import java.util.ArrayList;

public class RequestConfigResponse {

    public ArrayList<RequestConfig> requestConfigs;
    public String info;
    public Integer timeout;

    public void setRequestConfigs(ArrayList<RequestConfig> requestConfigs) {
        this.requestConfigs = requestConfigs;
    }

    public ArrayList<RequestConfig> getRequestConfigs() {
        return requestConfigs;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}
