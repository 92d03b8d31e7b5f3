package com.valtavik.voicerecord.javabean;

/**
 * One swatch of the folder colour picker; folderColor is a "#rrggbb" string.
 */
public class MyFolderColorBean {

    /**
     * Same "#rrggbb" form as MyFolderBean.folderColor.
     */
    private String folderColor;
    private boolean selected;

    public MyFolderColorBean(String folderColor, boolean selected) {
        this.folderColor = folderColor;
        this.selected = selected;
    }

    public String getFolderColor() {
        return folderColor;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only the selection changes; the colour is fixed after construction.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
