/*
 * A Bmob-stored record that describes the latest app release: a download URL, a version code and a
 * message, all as strings, plus a force-update flag. It exposes plain getters and setters and is
 * Serializable, so it can be placed in an Intent or Bundle.
 */
package com.valtavik.voicerecord.ui.base;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class UpdateBean extends BmobObject implements Serializable {



    private String updateUrl;
    /**
     * The version code is stored as a String, so comparing it with the installed app's numeric
     * version code requires parsing it first.
     */
    private String lastVesionCode;
    private String lastVesionMsg;
    private boolean isForceUpdate;  //默认false

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getLastVesionCode() {
        return lastVesionCode;
    }

    public void setLastVesionCode(String lastVesionCode) {
        this.lastVesionCode = lastVesionCode;
    }

    public String getLastVesionMsg() {
        return lastVesionMsg;
    }

    public void setLastVesionMsg(String lastVesionMsg) {
        this.lastVesionMsg = lastVesionMsg;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }
}
