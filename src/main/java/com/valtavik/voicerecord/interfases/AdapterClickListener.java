/*
 * Callback for taps and long presses on a list item, given the item and its position.
 */
package com.valtavik.voicerecord.interfases;

public interface AdapterClickListener<T> {
    void onItemClickListener(T clickItemData, int itemPosition);
    void onItemLongClickListener(T longClickItemData, int itemPosition);
}
