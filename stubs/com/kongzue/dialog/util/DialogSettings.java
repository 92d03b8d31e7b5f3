// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by the Maven registry):
// global dialog settings; STYLE_MIUI places dialogs at the bottom of the screen.
package com.kongzue.dialog.util;

public class DialogSettings {

    /**
     * Only STYLE_MIUI here; the library has other styles as well.
     */
    public enum STYLE { STYLE_MIUI }

    /** Look of every dialog shown afterwards; null keeps the centred platform look. */
    public static STYLE style;
}
