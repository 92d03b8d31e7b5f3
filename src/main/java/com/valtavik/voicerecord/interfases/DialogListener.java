/*
 * Callback for a dialog's left and right buttons and for a choice picked by position.
 */
package com.valtavik.voicerecord.interfases;

public interface DialogListener {

    void LeftClickListener();

    void RightClickListener();

    void OtherClickListener(int position);
}
