package com.valtavik.voicerecord.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over its own copy of the data: every row inflates layoutId, and subclasses
 * bind one model per row.
 */
public abstract class BaseSmartRecyclearAdapter<T> extends RecyclerView.Adapter<BaseSmartViewHolder> {

    private final int mLayoutId;
    // A copy of the collection passed in, so refresh(sameList) can clear and refill it safely.
    public List<T> mList;

    public BaseSmartRecyclearAdapter(Collection<T> list, int layoutId) {
        this.mList = new ArrayList<>(list);
        this.mLayoutId = layoutId;
    }

    @Override
    public BaseSmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        // Subclasses set their own click listeners on the row views.
        return new BaseSmartViewHolder(view, null);
    }

    @Override
    public void onBindViewHolder(BaseSmartViewHolder holder, int position) {
        holder.setPosition(position);
        onBindViewHolder(holder, mList.get(position), position);
    }

    protected abstract void onBindViewHolder(BaseSmartViewHolder holder, T model, int position);

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the data with the given items and redraws every row.
     */
    public void refresh(Collection<T> collection) {
        mList.clear();
        mList.addAll(collection);
        notifyListDataSetChanged();
    }

    public void notifyListDataSetChanged() {
        notifyDataSetChanged();
    }

    /**
     * Removes one row; all rows are rebound so the positions they captured stay right.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyListDataSetChanged();
    }
}
