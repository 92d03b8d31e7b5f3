package cn.net.dalralor.mobius;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的 URL 查询参数
 */
public class RequestParams {

    public Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        // A null value is stored as "null". A later put with the same key replaces the value, and
        // insertion order is kept.
        values.put(key, String.valueOf(value));
    }
}
