/*
 * A RecyclerView holder that passes item clicks to an AdapterView.OnItemClickListener and offers
 * chained setters for a child view's text, colour, image and visibility. The constructor registers
 * the holder as the item's click listener. If the item has no background, it also applies the
 * theme's selectable background. onClick prefers the live adapter position and falls back to one
 * stored through setPosition. Each setter looks up its target by id, skips it when the view is
 * missing or of another type, and returns this for chaining.
 */
package com.valtavik.voicerecord.ui.base;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BaseSmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * A value of -1 means no position has been stored; onClick uses this field only when it is
     * above -1.
     */
    private int mPosition = -1;
    private final AdapterView.OnItemClickListener mListener;


    public BaseSmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.mListener = listener;

        itemView.setOnClickListener(this);

        // Set click background
        if (itemView.getBackground() == null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is read before the background is set and restored afterwards, because
            // setting a background drawable can replace the view's padding.
            int paddingTop = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            int paddingLeft = itemView.getPaddingLeft();
            int paddingRight = itemView.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true))
                itemView.setBackgroundResource(typedValue.resourceId);
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition is negative when the holder is not bound or an update is pending.
            // For example, if it returns -1 and setPosition(3) ran earlier, the listener receives
            // 3. If neither position is usable, the click is dropped. The parent argument is
            // always null.
            int position = getAdapterPosition();
            if (position >= 0)
                mListener.onItemClick(null, v, position, getItemId());
            else if (mPosition > -1)
                mListener.onItemClick(null, v, mPosition, getItemId());
        }
    }

    private View findViewById(int viewId) {
        // An id of 0 targets the item view itself instead of searching its children.
        return (viewId == 0) ? itemView : itemView.findViewById(viewId);
    }

    public BaseSmartViewHolder text(int viewId, CharSequence text) {
        View view = findViewById(viewId);
        // instanceof is false for null, so a missing id is silently ignored here and in the other
        // setters.
        if (view instanceof TextView)
            ((TextView) view).setText(text);
        return this;
    }

    public BaseSmartViewHolder text(int viewId, int stringId) {
        View view = findViewById(viewId);
        if (view instanceof TextView)
            ((TextView) view).setText(stringId);
        return this;
    }

    public BaseSmartViewHolder textColorId(int viewId, int colorId) {
        View view = findViewById(viewId);
        if (view instanceof TextView)
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        return this;
    }

    public BaseSmartViewHolder image(int viewId, int imgId) {
        View view = findViewById(viewId);
        if (view instanceof ImageView)
            ((ImageView) view).setImageResource(imgId);
        return this;
    }

    public BaseSmartViewHolder gone(int viewId) {
        View view = findViewById(viewId);
        if (view != null)
            view.setVisibility(View.GONE);
        return this;
    }

    public BaseSmartViewHolder visible(int viewId) {
        View view = findViewById(viewId);
        if (view != null)
            view.setVisibility(View.VISIBLE);
        return this;
    }

}
