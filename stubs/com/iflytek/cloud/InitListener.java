// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, vendor Msc.jar not served by any registry): recogniser initialisation callback.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
