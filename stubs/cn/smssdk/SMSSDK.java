// Stand-in for the Mob SMSSDK (cn.smssdk / com.mob): the vendor SDK is not served by any registry and sends real
// SMS through its own cloud. This plain stand-in makes a 6-digit code, logs it as if sent, and checks it on submit;
// results go to the registered EventHandlers on a background thread, as the app's handler expects.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SMSSDK {
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        EVENTS.execute(() -> {
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            CODES.put(country + phone, code);
            Log.i("SMSSDK", "SMS to +" + country + " " + phone + ": code " + code);
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        });
    }

    /** A code is good once: the one last sent to this number. */
    public static void submitVerificationCode(String country, String phone, String code) {
        EVENTS.execute(() -> {
            if (code != null && code.equals(CODES.get(country + phone))) {
                CODES.remove(country + phone);
                deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
            } else {
                deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
            }
        });
    }

    private static void deliver(int event, int result, Object data) {
        for (EventHandler handler : HANDLERS) {
            handler.afterEvent(event, result, data);
        }
    }
}
