/*
 * Lists recorded audio files, showing each file's name, size and last-modified time, with a file
 * icon colored after the folder the recording is filed in. Each bind reads the file's metadata
 * from disk and looks up the folder in the app's database by the recording's folder id, so
 * rendering a row performs a synchronous query. Taps and long presses go to an optional
 * AdapterClickListener along with the bean and its bound position.
 */
package com.valtavik.voicerecord.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.socks.library.KLog;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.interfases.AdapterClickListener;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.base.BaseSmartRecyclearAdapter;
import com.valtavik.voicerecord.ui.base.BaseSmartViewHolder;
import com.valtavik.voicerecord.util.ConversionUtils;
import com.valtavik.voicerecord.util.TimeUtil;

import java.util.Collection;

public class VoiceRecordAdapter extends BaseSmartRecyclearAdapter<VoiceRecordBean> {


    private Context mContext;
AdapterClickListener<VoiceRecordBean>listener;

    public VoiceRecordAdapter(Context mContext, Collection list, int layoutId) {
        super(list, layoutId);
        this.mContext = mContext;

    }

    public void setListener(AdapterClickListener<VoiceRecordBean>listener){
        this.listener=listener;
    }


    @Override
    protected void onBindViewHolder(BaseSmartViewHolder holder, final VoiceRecordBean model, final int position) {
       // A null file or any other exception is printed and leaves the row only partly bound.
       try {

           holder.text(R.id.txt_name, model.getMfile().getName());
           // The byte count is formatted by ConversionUtils.convertB and wrapped in full-width
           // parentheses. The time comes from lastModified in TimeUtil.format_min form.
           holder.text(R.id.txt_size_, "（" + ConversionUtils.INSTANCE.convertB(Double.valueOf(model.getMfile().length())) + "）");
           holder.text(R.id.txt_create_time, TimeUtil.getTimeFormat(TimeUtil.format_min, model.getMfile().lastModified()));

           // The folder is fetched by id on every bind, on the thread that binds the row. The null
           // check below covers an id that matches no folder.
           MyFolderBean myFolderBean = VoiceRecordDataBase.getInstance(mContext).getFolderDao().getMyFolderBean(model.getFolderId());
           KLog.d("------数据"+model.toString());
           // A missing folder or an empty color falls back to the default file icon, as does any
           // color outside the six known strings.
           if (myFolderBean != null && !TextUtils.isEmpty(myFolderBean.getFolderColor())) {
               if (myFolderBean.getFolderColor().equals("#fc6360")) {
                   holder.image(R.id.img_folder, R.drawable.wav_file_fc6360);
               } else if (myFolderBean.getFolderColor().equals("#fda951")) {
                   holder.image(R.id.img_folder, R.drawable.wav_file_fda951);
               } else if (myFolderBean.getFolderColor().equals("#86df6a")) {
                   holder.image(R.id.img_folder, R.drawable.wav_file_86df6a);
               } else if (myFolderBean.getFolderColor().equals("#54bef7")) {
                   holder.image(R.id.img_folder, R.drawable.wav_file_54bef7);
               } else if (myFolderBean.getFolderColor().equals("#d592e5")) {
                   holder.image(R.id.img_folder, R.drawable.wav_file_d592e5);
               } else if (myFolderBean.getFolderColor().equals("#a4a4a7")) {
                   holder.image(R.id.img_folder, R.drawable.wav_file_a4a4a7);
               } else {
                   holder.image(R.id.img_folder, R.drawable.wav_file_default);
               }
           } else {//没有选择文件夹，给个默认颜色，
               KLog.e("-------没选择文件夹");
               holder.image(R.id.img_folder, R.drawable.wav_file_default);
           }

           holder.itemView.findViewById(R.id.rootview).setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {

                   if(listener!=null){
                       listener.onItemLongClickListener(model,position);
                   }
                   // Returning false leaves the long press unconsumed, so a click may follow when
                   // the finger lifts.
                   return false;
               }
           });

           holder.itemView.findViewById(R.id.rootview).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   if(listener!=null){
                       // Without a listener set, taps on the row do nothing.
                       listener.onItemClickListener(model,position);
                   }
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }

    }



}
