/*
 * Shows a single-choice list of folders, with a colored folder icon picked from each folder's hex
 * color, the folder name, and a check mark on the selected row. The selection is kept in two
 * places that must stay in step: the selected flag on each bean and the index
 * currentselectedPosition. The constructor seeds the index from the flags, and binding refreshes
 * it. A row tap moves both the flag and the index and then redraws the whole list.
 * getSelectedMyFolderBean reads the chosen folder through that index.
 */
package com.valtavik.voicerecord.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.MyFolderBean;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter <FolderAdapter.ViewHolder>{
    private Context mContext;
    private View mItemView;
    private List<MyFolderBean> listData;
    private RecyclerView mRecyclerView;
    private boolean hasSetRVHeight = false;
    private int currentselectedPosition=0;


    public FolderAdapter(Context context, List<MyFolderBean> data, RecyclerView recyclerView) {
        this.mContext=context;
        this.mRecyclerView = recyclerView;
        this.listData = data;
        // If several beans are flagged, the last one wins. If none is flagged, index 0 is kept, so
        // getSelectedMyFolderBean reports the first folder even though no row shows a check.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                currentselectedPosition = i;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mItemView= LayoutInflater.from(mContext).inflate(R.layout.item_folder,parent,false);
        return new ViewHolder(mItemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String folderColor=listData.get(position).getFolderColor();
        // Six exact lowercase hex strings each map to a matching icon; any other value falls
        // through to the default icon.
        if(folderColor.equals("#fc6360")){
            holder.img_folder.setImageResource(R.drawable.icon_folder_fc6360);
        }else if(folderColor.equals("#fda951")){
            holder.img_folder.setImageResource(R.drawable.icon_folder_fda951);
        }else if(folderColor.equals("#86df6a")){
            holder.img_folder.setImageResource(R.drawable.icon_folder_86df6a);
        }else if(folderColor.equals("#54bef7")){
            holder.img_folder.setImageResource(R.drawable.icon_folder_54bef7);
        }else if(folderColor.equals("#d592e5")){
            holder.img_folder.setImageResource(R.drawable.icon_folder_d592e5);
        }else if(folderColor.equals("#a4a4a7")){
            holder.img_folder.setImageResource(R.drawable.icon_folder_a4a4a7);
        }else {
            holder.img_folder.setImageResource(R.drawable.icon_folder_default);
        }

        holder.txt_folder_name.setText(listData.get(position).getFolderName());



        if(listData.get(position).isSelected()){
            holder.img_select.setVisibility(View.VISIBLE);
        }else {
            // Both branches set visibility because a recycled holder keeps the previous row's
            // state. INVISIBLE keeps the mark's space in the layout, so the row does not shift
            // when the selection moves.
            holder.img_select.setVisibility(View.INVISIBLE);
        }

        // The selected index is taken from the list when the adapter is made, and kept in step here.
        if(listData.get(position).isSelected()){
            currentselectedPosition=position;
        }



        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row that is already selected does nothing. Otherwise the old flag is
                // cleared before the index moves. For example, with selection at 2 and a tap on 5,
                // bean 2 is cleared and bean 5 is set. The full refresh then redraws both rows and
                // rebinds every listener with its current position.
                if(currentselectedPosition!=position){
                    listData.get(currentselectedPosition).setSelected(false);
                    currentselectedPosition=position;
                    listData.get(currentselectedPosition).setSelected(true);
                    notifyDataSetChanged();
                }

            }
        });

    }

    public MyFolderBean getSelectedMyFolderBean(){
        // With an empty list this throws IndexOutOfBoundsException, since the index defaults to 0.
        return listData.get(currentselectedPosition);
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    class  ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_folder_name;
        ImageView img_folder,img_select;
        RelativeLayout rootview;

        ViewHolder(View itemView) {
            super(itemView);
            txt_folder_name=itemView.findViewById(R.id.txt_folder_name);
            img_folder=itemView.findViewById(R.id.img_folder);
            img_select=itemView.findViewById(R.id.img_select);
            rootview=itemView.findViewById(R.id.rootview);
        }
    }



}
