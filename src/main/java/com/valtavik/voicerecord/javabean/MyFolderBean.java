package com.valtavik.voicerecord.javabean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A folder row; ispublic tells which storage directory (public "wai" or private "nei") it belongs
 * to. selected is only a UI flag and is not stored.
 */
@Entity
public class MyFolderBean implements Serializable {

    /**
     * Left at 0 on new objects; Room treats 0 as unset and assigns the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    // 是否属于公共目录
    private boolean ispublic;
    /**
     * Nullable TEXT column; no name is enforced here.
     */
    private String folderName;
    // 文件夹颜色 "#rrggbb"
    private String folderColor;
    @Ignore
    private boolean selected;

    public MyFolderBean() {
    }

    /**
     * id stays 0, so inserting this object gets a generated key.
     */
    @Ignore
    public MyFolderBean(String folderName, String folderColor, boolean selected, boolean ispublic) {
        this.folderName = folderName;
        this.folderColor = folderColor;
        this.selected = selected;
        this.ispublic = ispublic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The column name comes from the field ispublic; renaming the field changes the column and the
     * schema.
     */
    public boolean isIspublic() {
        return ispublic;
    }

    public void setIspublic(boolean ispublic) {
        this.ispublic = ispublic;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderColor() {
        return folderColor;
    }

    public void setFolderColor(String folderColor) {
        this.folderColor = folderColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Includes selected even though it is not stored.
        return "MyFolderBean{" +
                "id=" + id +
                ", ispublic=" + ispublic +
                ", folderName='" + folderName + '\'' +
                ", folderColor='" + folderColor + '\'' +
                ", selected=" + selected +
                '}';
    }
}
