/*
 * Serializable Bmob object that carries one string switch, read with isStartVip() and written with
 * setStartVip().
 */
package com.valtavik.voicerecord.javabean;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class ConstantBean extends BmobObject implements Serializable {
    // 是否开启付费入口
    private String isStartVip;

    public String isStartVip() {
        return isStartVip;
    }

    public void setStartVip(String startVip) {
        isStartVip = startVip;
    }
}
