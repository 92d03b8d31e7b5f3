// Stand-in for the Bmob cloud SDK (cn.bmob.v3): the served SDK encrypts its requests in its own native library
// and talks only to the Bmob cloud, so it cannot run here. This plain stand-in keeps users and rows in a local
// JSON store in the app's files dir; callbacks arrive on the main thread.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
