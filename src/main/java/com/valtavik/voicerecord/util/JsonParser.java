package com.valtavik.voicerecord.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads iFlytek dictation (IAT) results.
 */
public class JsonParser {

    /**
     * Joins the best candidate of every word: {"sn":1,"ls":false,"ws":[{"cw":[{"w":"你好"}]}]}
     * gives "你好". Text that cannot be parsed gives what was read up to that point.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
