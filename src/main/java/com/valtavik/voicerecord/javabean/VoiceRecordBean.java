/*
 * Serializable record of one audio file: the File, its name, its absolute path, an integer id and
 * a folder id. Its natural order depends on a flag in each instance. With the flag set, items sort
 * alphabetically by file name. Otherwise they sort newest first by modification time. compareTo
 * reads the flag of the instance it runs on, so a list whose items carry different settings sorts
 * in an order that depends on which pairs get compared.
 */
package com.valtavik.voicerecord.javabean;

import java.io.File;
import java.io.Serializable;

public class VoiceRecordBean implements Serializable, Comparable<VoiceRecordBean> {

    private int uid;
    private File mfile;
    private String fileName;
    // 文件绝对路径
    private String absolutePath;
    //文件夹id
    private int folderId;

    // 为true时按文件名排序，否则按修改时间排序
    private boolean isNameFilter = false;

    public VoiceRecordBean() {
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public File getMfile() {
        return mfile;
    }

    public void setMfile(File mfile) {
        this.mfile = mfile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    @Override
    public int compareTo(VoiceRecordBean voiceRecordBean) {
        try {
            // Name mode returns -1 when the other name sorts after this one, which gives ascending
            // order. Comparing a.wav with b.wav yields -1, so a.wav comes first.
            if (isNameFilter) {
                if (voiceRecordBean.getMfile().getName().compareTo(mfile.getName()) == 0) {
                    return 0;
                } else if (voiceRecordBean.getMfile().getName().compareTo(mfile.getName()) > 0) {
                    return -1;
                } else {
                    return 1;
                }
            } else {
                // Time mode returns -1 when this file was modified later, so newer files come
                // first. A file stamped 2000 compared with one stamped 1000 yields -1.
                if (voiceRecordBean.getMfile().lastModified() == mfile.lastModified()) {
                    return 0;
                } else if (voiceRecordBean.getMfile().lastModified() < mfile.lastModified()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean isNameFilter() {
        return isNameFilter;
    }

    public void setNameFilter(boolean nameFilter) {
        isNameFilter = nameFilter;
    }

    @Override
    public String toString() {
        return "VoiceRecordBean{" +
                "uid=" + uid +
                ", mfile=" + mfile +
                ", fileName='" + fileName + '\'' +
                ", absolutePath='" + absolutePath + '\'' +
                ", folderId=" + folderId +
                '}';
    }
}
