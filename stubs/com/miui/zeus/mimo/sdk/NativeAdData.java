// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): the content of a self-rendered ad: the plain ad titled "Ad"
// with no images.
package com.miui.zeus.mimo.sdk;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData {

    NativeAdData() {
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "";
    }

    public List<String> getImageList() {
        return new ArrayList<>();
    }

    /**
     * 211: single large image.
     */
    public int getAdStyle() {
        return 211;
    }
}
