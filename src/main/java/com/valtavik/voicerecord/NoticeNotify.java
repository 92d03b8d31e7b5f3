/*
 * Callback interface that is notified with a NoticeBean when a notice arrives.
 */
package com.valtavik.voicerecord;

/**
 * 公告回调
 */
public interface NoticeNotify {
    public void onNoticeArrived(NoticeBean bean);
}
