package cn.net.dalralor.adsdk;

/**
 * Receives the common request parameters from CommonParams.fillParams.
 */
public interface ParamSink {
    /**
     * key names the request parameter; the value keeps its own type.
     */
    void put(String key, Object value);
}
