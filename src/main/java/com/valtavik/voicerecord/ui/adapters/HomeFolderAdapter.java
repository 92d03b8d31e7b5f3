/*
 * Shows the home screen's folder list on top of the shared smart adapter base. Each folder gets a
 * colored icon and its name, and taps and long presses go to an optional AdapterClickListener. A
 * folder whose color is the marker "#++++++" gets the add-folder icon, so the same list can carry
 * an entry for creating a folder. Nothing here changes the data; callers decide what a click
 * means.
 */
package com.valtavik.voicerecord.ui.adapters;

import android.content.Context;
import android.view.View;

import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.interfases.AdapterClickListener;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.ui.base.BaseSmartRecyclearAdapter;
import com.valtavik.voicerecord.ui.base.BaseSmartViewHolder;

import java.util.Collection;

public class HomeFolderAdapter extends BaseSmartRecyclearAdapter<MyFolderBean> {


    private Context mContext;
AdapterClickListener<MyFolderBean>listener;

    /**
     * The raw Collection and the row layout id are handed to the base class.
     */
    public HomeFolderAdapter(Context mContext, Collection list, int layoutId) {
        super(list, layoutId);
        this.mContext = mContext;
    }

    public void setListener(AdapterClickListener<MyFolderBean>listener){
        this.listener=listener;
    }


    @Override
    protected void onBindViewHolder(BaseSmartViewHolder holder, final MyFolderBean model, final int position) {

       // Any exception while binding, such as a null color reaching equals, is printed. The rest
       // of that row's binding is then skipped, so the row can keep views from a recycled holder.
       try {

           String folderColor = model.getFolderColor();
           // Checked before the real colors so the add entry never falls through to the default
           // icon.
           if (folderColor.equals("#++++++")) {
               holder.image(R.id.img_folder, R.drawable.icon_folder_add);
           } else if (folderColor.equals("#fc6360")) {
               holder.image(R.id.img_folder, R.drawable.icon_folder_fc6360);
           } else if (folderColor.equals("#fda951")) {
               holder.image(R.id.img_folder, R.drawable.icon_folder_fda951);
           } else if (folderColor.equals("#86df6a")) {
               holder.image(R.id.img_folder, R.drawable.icon_folder_86df6a);
           } else if (folderColor.equals("#54bef7")) {
               holder.image(R.id.img_folder, R.drawable.icon_folder_54bef7);
           } else if (folderColor.equals("#d592e5")) {
               holder.image(R.id.img_folder, R.drawable.icon_folder_d592e5);
           } else if (folderColor.equals("#a4a4a7")) {
               holder.image(R.id.img_folder, R.drawable.icon_folder_a4a4a7);
           } else {
               holder.image(R.id.img_folder, R.drawable.icon_folder_default);
           }
           holder.text(R.id.txt_folder_name, model.getFolderName());



           holder.itemView.findViewById(R.id.rootview).setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {

                   if(listener!=null){
                       listener.onItemLongClickListener(model,position);
                   }
                   // Returning false leaves the long press unconsumed, so Android may also deliver
                   // a click to the listener below when the finger lifts.
                   return false;
               }
           });

           holder.itemView.findViewById(R.id.rootview).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   // Until setListener is called, taps and long presses on a row do nothing.
                   if(listener!=null){
                       listener.onItemClickListener(model,position);
                   }
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }


    }

}
