package com.valtavik.voicerecord.javabean;

import cn.bmob.v3.BmobUser;

/**
 * Bmob _User row with the app's extra columns vipScore and nickname; also stored as JSON in prefs
 * under "CurrentUser".
 */
public class UserBean extends BmobUser {

    // vip积分
    private Integer vipScore;
    // 昵称
    private String nickname;

    /**
     * Integer rather than int, so a user without this column reads as null, not 0.
     */
    public Integer getVipScore() {
        return vipScore;
    }

    public void setVipScore(Integer vipScore) {
        this.vipScore = vipScore;
    }

    public String getNickname() {
        return nickname;
    }
}
