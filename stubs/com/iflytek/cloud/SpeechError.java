// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, vendor Msc.jar not served by any registry): error of a recognition session.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }
}
