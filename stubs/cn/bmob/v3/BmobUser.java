// Stand-in for the Bmob cloud SDK (cn.bmob.v3): the served SDK encrypts its requests in its own native library
// and talks only to the Bmob cloud, so it cannot run here. This plain stand-in keeps users and rows in a local
// JSON store in the app's files dir; callbacks arrive on the main thread.
package cn.bmob.v3;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

/** A row of the "_User" table. */
public class BmobUser extends BmobObject {
    private static final String USERS = "_User";
    private String username;
    private String password;
    private String mobilePhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /** Stores this user as a new row; a username that is already taken is refused. */
    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        Bmob.call(() -> {
            JsonArray users = Bmob.table(USERS, true);
            if (Bmob.find(users, "username", username) != null) {
                throw new BmobException(202, "username '" + username + "' already taken.");
            }
            JsonObject row = Bmob.GSON.toJsonTree(this).getAsJsonObject();
            row.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
            users.add(row);
            Bmob.save();
            return Bmob.toBean(row, (Class<T>) getClass());
        }, listener::done);
    }

    /** Gives the stored user whose username and password match this one. */
    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        Bmob.call(() -> {
            JsonObject row = Bmob.find(Bmob.table(USERS, true), "username", username);
            if (row == null || password == null || !Bmob.GSON.toJsonTree(password).equals(row.get("password"))) {
                throw new BmobException(101, "username or password incorrect.");
            }
            return Bmob.toBean(row, (Class<T>) getClass());
        }, listener::done);
    }

    public static void logOut() {
        // No session to end: the stand-in keeps none, the app keeps the signed-in user itself.
    }

    /** Gives the stored user with this mobile number once code is the one BmobSMS last sent to it. */
    public static <T> void loginBySMSCode(String phone, String code, LogInListener<T> listener) {
        Class<T> type = Bmob.rowType(listener);
        Bmob.call(() -> {
            if (!BmobSMS.checkCode(phone, code)) {
                throw new BmobException(207, "sms code error");
            }
            JsonObject row = Bmob.find(Bmob.table(USERS, true), "mobilePhoneNumber", phone);
            if (row == null) {
                throw new BmobException(101, "no user with mobile phone number " + phone);
            }
            return Bmob.toBean(row, type);
        }, listener::done);
    }
}
