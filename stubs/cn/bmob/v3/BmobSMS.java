// Stand-in for the Bmob cloud SDK (cn.bmob.v3): the served SDK encrypts its requests in its own native library
// and talks only to the Bmob cloud, so it cannot run here. This plain stand-in keeps users and rows in a local
// JSON store in the app's files dir; callbacks arrive on the main thread.
package cn.bmob.v3;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.bmob.v3.listener.QueryListener;

/** Makes a 6-digit code per phone and logs it as the SMS that would be sent. */
public class BmobSMS {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int lastSmsId;

    public static void requestSMSCode(String phone, String template, QueryListener<Integer> listener) {
        Bmob.call(() -> {
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            CODES.put(phone, code);
            int smsId = ++lastSmsId;
            Log.i("BmobSMS", "SMS " + smsId + " to " + phone + " (template " + template + "): code " + code);
            return smsId;
        }, listener::done);
    }

    /** True, once, when code is the one last sent to phone. Called inside Bmob.call. */
    static boolean checkCode(String phone, String code) {
        if (code == null || !code.equals(CODES.get(phone))) {
            return false;
        }
        CODES.remove(phone);
        return true;
    }
}
