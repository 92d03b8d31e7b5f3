package com.valtavik.voicerecord;

/**
 * Unread notice counts; a count above 0 shows the red dot on the "mine" tab.
 */
public class NoticeBean {

    /**
     * Defaults to 0 when not set, which leaves the dot hidden.
     */
    private int allCount;

    public int getAllCount() {
        return allCount;
    }
}
