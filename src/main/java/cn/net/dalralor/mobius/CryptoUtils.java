package cn.net.dalralor.mobius;

/**
 * 响应 "data" 字段的解密。协议未给出加密算法，因此加密关闭，服务端返回明文 JSON。
 */
public class CryptoUtils {

    public static boolean enabled = false;

    /**
     * Returns the input unchanged, so callers can call it unconditionally.
     */
    public static String decrypt(String data) {
        return data;
    }
}
