/*
 * Converts ad source configs, request configs and device ids between JSON text and model objects
 * with org.json. Each parse method creates its result before parsing, so on a JSONException it
 * prints the trace and returns a partly filled object, not null. The toJson methods return an
 * empty string on a JSONException and write the same keys the matching parse methods read.
 */
package cn.net.dalralor.adsdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigJsonParser {

    /**
     * 解析广告源配置 (providerConfigs)
     * @return 解析结果
     */
    public static AdListResult parseAdConfig(String data) {
        AdListResult result = null;
        try {
            result = new AdListResult();
            JSONObject jsonObject = new JSONObject(data);
            // A missing report key stops parsing here, and no provider is read.
            result.setCode(jsonObject.getInt("report"));
            JSONArray resultsArray = jsonObject.getJSONArray("providerConfigs");
            ArrayList<AdInfo> adInfos = new ArrayList<>();
            // A bad entry aborts the loop and setAds is skipped, so the result carries the code
            // but no parsed list.
            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject dataObject = resultsArray.getJSONObject(i);
                AdInfo adInfo = new AdInfo();
                adInfo.setAdId(dataObject.getString("adxId"));
                adInfo.setEnabled(dataObject.getBoolean("downloadSwitch"));
                // mediaId is stored as the ad name and mediaName as the ad URL; adConfigToJson
                // writes them back with the same mapping.
                adInfo.setAdName(dataObject.getString("mediaId"));
                adInfo.setAdUrl(dataObject.getString("mediaName"));
                adInfos.add(adInfo);
            }
            result.setAds(adInfos);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return result;
    }

    public static RequestConfigResponse parseRequestConfig(String data) {
        RequestConfigResponse result = null;
        try {
            result = new RequestConfigResponse();
            JSONObject jsonObject = new JSONObject(data);
            // timeout and info are required at the top level, and every entry needs placeId,
            // source and timeout, or the whole list is dropped.
            result.setTimeout(jsonObject.getInt("timeout"));
            result.setInfo(jsonObject.getString("info"));
            JSONArray resultsArray = jsonObject.getJSONArray("requestConfigs");
            ArrayList<RequestConfig> requestConfigs = new ArrayList<>();
            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject dataObject = resultsArray.getJSONObject(i);
                RequestConfig requestConfig = new RequestConfig();
                requestConfig.setPlaceId(dataObject.getString("placeId"));
                requestConfig.setSource(dataObject.getString("source"));
                requestConfig.setTimeout(dataObject.getInt("timeout"));
                requestConfigs.add(requestConfig);
            }
            result.setRequestConfigs(requestConfigs);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return result;
    }


    public static DeviceIds parseDeviceIds(String data) {
        DeviceIds result = null;
        try {
            result = new DeviceIds();
            JSONObject jsonObject = new JSONObject(data);
            // getString throws on a missing key, so the setters after the failing id do not run.
            result.setAndroidId(jsonObject.getString("androidId"));
            result.setOaid(jsonObject.getString("oaid"));
            result.setImei(jsonObject.getString("imei"));
            result.setUdid(jsonObject.getString("udid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 将广告源配置转换成 JSON 字符串
     * @return JSON 字符串
     */
    public static String adConfigToJson(AdListResult result) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null result or ad list throws NullPointerException here, which the JSONException
            // handler does not catch.
            jsonObject.put("report", result.getCode());
            JSONArray resultsArray = new JSONArray();
            for (int i = 0; i < result.getAds().size(); i++) {
                AdInfo dataObject = result.getAds().get(i);
                JSONObject adInfoJson = new JSONObject();
                adInfoJson.put("adxId", dataObject.getAdId());
                adInfoJson.put("downloadSwitch", dataObject.getEnabled());
                adInfoJson.put("mediaId", dataObject.getAdName());
                adInfoJson.put("mediaName", dataObject.getAdUrl());
                resultsArray.put(adInfoJson);
            }
            jsonObject.put("providerConfigs", resultsArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String deviceIdsToJson(DeviceIds result) {
        try {
            JSONObject jsonObject = new JSONObject();
            // In org.json, putting a null value removes the key, so a null id is left out. Parsing
            // that output with parseDeviceIds then stops at that key.
            jsonObject.put("androidId", result.getAndroidId());
            jsonObject.put("oaid", result.getOaid());
            jsonObject.put("imei", result.getImei());
            jsonObject.put("udid", result.getUdid());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
