// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, vendor Msc.jar not served by any registry): result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No session is open (writeAudio before startListening). */
    public static final int ERROR_NOT_AVAILABLE = -1;
}
