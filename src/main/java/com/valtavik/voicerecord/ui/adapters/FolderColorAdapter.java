/*
 * Shows a row of color swatches for choosing a folder color. Each swatch is a rounded image filled
 * with its bean's hex color, and the selected one carries a white check. Selection is kept as a
 * flag on each bean plus the index currentSelected. Binding updates that index whenever it meets a
 * flagged bean, a tap moves it, and getcurrentSelected exposes it to callers.
 */
package com.valtavik.voicerecord.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.drawable.DrawableCreator;
import com.socks.library.KLog;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.MyFolderColorBean;
import com.valtavik.voicerecord.util.DisplayUtils;

import java.util.List;

public class FolderColorAdapter extends RecyclerView.Adapter <FolderColorAdapter.ViewHolder>{

    private Context mContext;
    private View mItemView;
    private List<MyFolderColorBean> listData;
    private RecyclerView mRecyclerView;
    private boolean hasSetRVHeight = false;
    /**
     * Starts at 0 and is only corrected when a flagged row is bound. A tap clears the flag at
     * whatever index this holds at that moment.
     */
    private int currentSelected=0;
    Drawable drawable;


    public FolderColorAdapter(Context context, List<MyFolderColorBean> data, RecyclerView recyclerView) {
        this.mContext=context;
        this.mRecyclerView = recyclerView;
        this.listData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mItemView= LayoutInflater.from(mContext).inflate(R.layout.item_folder_color,parent,false);
        return new ViewHolder(mItemView);
    }

    public int getcurrentSelected(){
        return currentSelected;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A new drawable is built on every bind, with a 20dp corner radius and both fill and
        // stroke in the bean's color. Color.parseColor throws IllegalArgumentException on a string
        // it cannot read.
        drawable=new DrawableCreator.Builder()
                .setCornersRadius(DisplayUtils.dp2px(mContext,20))
                .setSolidColor(Color.parseColor(listData.get(position).getFolderColor()))
                .setStrokeColor(Color.parseColor(listData.get(position).getFolderColor()))
                .build();
        holder.img_color.setBackground(drawable);

        if(listData.get(position).isSelected()){
            currentSelected=position;
            holder.img_color.setImageResource( R.drawable.selected_white);
        }else {
            // Resource 0 clears a check left over from a recycled holder.
            holder.img_color.setImageResource(0);
        }

        holder.img_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.d("------currentSelected"+currentSelected);
                // Clears the old flag, sets the new one and refreshes all rows. A tap on the
                // already-selected swatch clears and then sets the same bean, so it stays
                // selected.
                listData.get(currentSelected).setSelected(false);
                listData.get(position).setSelected(true);
                notifyDataSetChanged();
                currentSelected=position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class  ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_color;

        ViewHolder(View itemView) {
            super(itemView);
            img_color = itemView.findViewById(R.id.img_color);
        }
    }

}
