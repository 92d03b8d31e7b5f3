package cn.net.dalralor.adsdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;

import okhttp3.Response;

/**
 * Outcome of turning an okhttp3 Response into fields; status starts as OKHTTP_ERROR until a
 * response is processed.
 */
public class ResponseResult {
    public enum ResponseStatus {
        OKHTTP_ERROR,   // 底层网络错误
        HTTP_ERROR,     // HTTP StatusCode 非法, or failure
        RESPONSE_FORMAT_ERROR,
        OK;
    }

    public ResponseResult() {
        status = ResponseStatus.OKHTTP_ERROR;
    }

    public long byteCount;
    public String bodyText;
    public JsonObject bodyJson;
    public ResponseStatus status;

    /**
     * 解析 okhttp3.Response: 按请求 tag 读取响应内容, 非 wifi 网络下记录流量
     */
    public ResponseResult(Response response) {
        try {
            if (response.isSuccessful()) {
                byte[] data;
                boolean isMobileData = !JsonParser2.isWifi(
                        PerfManager.getInstance().getApplication());
                if ("img".equals(response.request().tag()) || "landing_page".equals(response.request().tag()) || "event".equals(response.request().tag())) {
                    // Image, landing page and event bodies are only read to count bytes, stopping
                    // once 1 MB (1048576) has been read.
                    drainStream(response, 1024 * 1024);
                } else if (parseDownloadTag(response.request().tag()) != null) {
                    // parseDownloadTag runs twice on the same tag; element 1 must parse as an int
                    // or the catch below marks RESPONSE_FORMAT_ERROR.
                    String[] downloadTagInfo = parseDownloadTag(response.request().tag());
                    AdLog.debug(ResponseResult.class, new Object[]{"download dataId=" + downloadTagInfo[0] + " index=" + downloadTagInfo[1]});
                    if (FlowController.allowDownload(
                            downloadTagInfo[0], Integer.parseInt(downloadTagInfo[1]))) {
                        // An allowed download is not read here; its usage is booked as a flat
                        // 2097152 bytes (2 MB).
                        byteCount = 2097152L;
                    } else {
                        // A refused download is read to the end with no cap, so byteCount is the
                        // real body size.
                        drainStream(response, -1);
                    }
                } else {
                    if ("click".equals(response.request().tag())) {
                        data = response.body().bytes();
                        byteCount = data.length;
                        bodyText = new String(data);
                    } else if (!"download_video".equals(response.request().tag())) {
                        data = response.body().bytes();
                        byteCount = data.length;
                        bodyText = new String(data);
                        Gson gson = new Gson();
                        // A body that is not a JSON object throws here and ends in
                        // RESPONSE_FORMAT_ERROR, with bodyText already set.
                        bodyJson = gson.fromJson(bodyText, JsonObject.class);
                    } else {
                        drainStream(response, 1024 * 1024);
                    }
                }
                // OK is set only when no step above threw, so status and byteCount agree.
                status = ResponseStatus.OK;

                if (isMobileData) {
                    // record usage
                    FlowController.addFlowUsage(PerfManager.getInstance().getApplication(), (int) byteCount);
                    AdLog.info(ResponseResult.class, "flow usage: added " + byteCount);
                }
            } else {
                status = ResponseStatus.HTTP_ERROR;
            }
        } catch (Throwable e) {
            status = ResponseStatus.RESPONSE_FORMAT_ERROR;
            AdLog.info(ResponseResult.class, "response pre-process encounter issues", e);
        } finally {
            try {
                // The body is closed even after drainStream has closed it, so both paths end with
                // it closed.
                response.body().close();
            } catch (Throwable e) {
                AdLog.info(ResponseResult.class, "failed to close response.body()", e);
            }
        }
    }

    /**
     * Counts body bytes into byteCount; with maxLength > 0 it stops at the cap and adds 1 MB more,
     * e.g. a 1 MB cap books about 2 MB.
     */
    public final void drainStream(Response response, int maxLength) {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(response.body().byteStream());
            byte[] buf = new byte[128 * 1024];
            byteCount = 0;
            int bufCount = 0;
            while (bufCount != -1) {
                bufCount = bis.read(buf, 0, buf.length);
                // read returns -1 at end of stream, which also ends the loop without changing the
                // count.
                if (bufCount > 0) {
                    byteCount += bufCount;
                }
                if (maxLength > 0 && byteCount >= maxLength) {
                    byteCount += 1024 * 1024;
                    break;
                }
            }
        } catch (Throwable e) {
            AdLog.log(0, ResponseResult.class, new Object[]{"failed to read response stream", e});
        } finally {
            try {
                response.body().close();
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable e) {
                AdLog.log(0, ResponseResult.class, new Object[]{"failed to close stream", e});
            }
        }
        AdLog.log(2, ResponseResult.class, new Object[]{"flow usage: read response stream, bytes = " + byteCount});
    }

    /**
     * Expects "..._#_<id>_#_<index>" with exactly three parts and a non-empty id; returns {id,
     * index} or null.
     */
    public final String[] parseDownloadTag(Object tagObj) {
        if (!(tagObj instanceof String)) {
            return null;
        }
        String tagStr = (String) tagObj;
        if (tagStr.contains("download_apk")) {
            String[] tagArr = tagStr.split("_#_");
            if (tagArr.length == 3 && !TextUtils.isEmpty(tagArr[1])) {
                return new String[]{tagArr[1], tagArr[2]};
            }
        }
        return null;
    }
}
