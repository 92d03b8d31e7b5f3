// Stand-in for Kongzue DialogV3 (com.kongzue.dialog, not served by the Maven registry):
// text look of a dialog part (font colour).
package com.kongzue.dialog.util;

public class TextInfo {
    private int fontColor;

    public TextInfo setFontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public int getFontColor() {
        return fontColor;
    }
}
