/*
 * Serializable marker inside a recording: a time label, its text, a numeric timestamp, its own id
 * and a parent id. A list of these sorts by convertStamp, smallest first. The string timePoint
 * plays no part in ordering, so convertStamp must be filled for the order to follow the recording.
 * Two tags with the same stamp compare as equal whatever their other fields hold.
 */
package com.valtavik.voicerecord.javabean;

import java.io.Serializable;

public class VoiceRecordTagBean implements Serializable, Comparable<VoiceRecordTagBean> {

    private int id;
    // 父级id
    private int parentId = -1;
    //标记时间点
    private String timePoint;
    // 标记内容
    private String contentStr;
    // 时间戳
    private long convertStamp;

    public VoiceRecordTagBean() {
    }

    public VoiceRecordTagBean(String timePoint) {
        this.timePoint = timePoint;
    }

    public VoiceRecordTagBean(String timePoint, String contentStr) {
        this.timePoint = timePoint;
        this.contentStr = contentStr;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public long getConvertStamp() {
        return convertStamp;
    }

    public void setConvertStamp(long convertStamp) {
        this.convertStamp = convertStamp;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int compareTo(VoiceRecordTagBean voiceRecordTagBean) {
        try {
            // Ascending by stamp. If this tag holds 1000 and the other 2000, the result is -1, so
            // this tag comes first; equal stamps give 0.
            if (voiceRecordTagBean.getConvertStamp() == getConvertStamp()) {
                return 0;
            } else if (voiceRecordTagBean.getConvertStamp() > getConvertStamp()) {
                return -1;
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String toString() {
        return "VoiceRecordTagBean{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", timePoint='" + timePoint + '\'' +
                ", contentStr='" + contentStr + '\'' +
                ", convertStamp=" + convertStamp +
                '}';
    }
}
