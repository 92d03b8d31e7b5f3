/*
 * Lists the marks set on a recording, each with its time point and note, and drives the dialogs
 * that add, edit and delete them. addEndEditItem inserts a new mark, sorts the list by stamps
 * parsed from the time points, locates the new mark and opens the add dialog. Tapping a row opens
 * the edit dialog, whose delete button removes both the row and the database record. Both dialogs
 * store the bean being edited in currentModifyVoiceRecordTagBean, and the RxBus handler in
 * initRxBus writes an edited mark's text into that bean.
 */
package com.valtavik.voicerecord.ui.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.noober.background.drawable.DrawableCreator;
import com.socks.library.KLog;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.interfases.AdapterClickListener;
import com.valtavik.voicerecord.javabean.VoiceRecordTagBean;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.base.BaseSmartRecyclearAdapter;
import com.valtavik.voicerecord.ui.base.BaseSmartViewHolder;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.ui.dialog.AddMarkDialog;
import com.valtavik.voicerecord.util.DisplayUtils;
import com.valtavik.voicerecord.util.TimeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;

public class VoiceRecordTagAdapter extends BaseSmartRecyclearAdapter<VoiceRecordTagBean> {


    private Context mContext;
    AdapterClickListener<VoiceRecordTagBean>listener;
    /**
     * Set by whichever dialog opened last; the RxBus handler writes incoming text into this bean.
     */
    private VoiceRecordTagBean currentModifyVoiceRecordTagBean;
    /**
     * Time points are parsed as minutes and seconds, such as 01:30.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("mm:ss");

    public VoiceRecordTagAdapter(Context mContext, Collection list, int layoutId) {
        super(list, layoutId);
        this.mContext = mContext;

    }

    public void setListener(AdapterClickListener<VoiceRecordTagBean>listener){
        this.listener=listener;
    }

    public void addEndEditItem(VoiceRecordTagBean voiceRecordTagBean){
        KLog.d("-------aa-"+voiceRecordTagBean.getTimePoint());
        // The mark is appended to mList before sorting. Every bean's stamp is then recomputed from
        // its time point, so the sort compares values in the same format.
        mList.add(voiceRecordTagBean);
        for(VoiceRecordTagBean v:mList){
            v.setConvertStamp(TimeUtil.getConvertStamp(dateFormat,v.getTimePoint()));
        }
        // The ordering comes from the bean's own compareTo.
        Collections.sort(mList);
        int position=0;
        // Finds the first sorted entry whose stamp equals the new mark's stamp. A mark that shares
        // its time point with an earlier one resolves to that earlier index, and if nothing
        // matches, position stays 0.
        for(int i=0;i<mList.size();i++){
            KLog.d("-----时间戳"+mList.get(i).getConvertStamp());
            if(mList.get(i).getConvertStamp()==voiceRecordTagBean.getConvertStamp()){
                position=i;
                break;
            }
        }
        showAddDialog(voiceRecordTagBean,position);
    }

    @Override
    protected void onBindViewHolder(BaseSmartViewHolder holder, final VoiceRecordTagBean model, final int position) {
       try {
           holder.text(R.id.txt_time_point, model.getTimePoint());
           holder.text(R.id.txt_content, model.getContentStr());
           holder.itemView.findViewById(R.id.rootview).setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {
                   KLog.d("-------长安");
                   if(listener!=null){
                       listener.onItemLongClickListener(model,position);
                   }
                   return false;
               }
           });

           holder.itemView.findViewById(R.id.rootview).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   if(listener!=null){
                       listener.onItemClickListener(model,position);
                   }
                   // The edit dialog opens on every tap, after any listener has been told.
                   showEditDialog(model,position);
               }
           });


       }catch (Exception e){
           e.printStackTrace();
       }

    }

    private void showAddDialog(final VoiceRecordTagBean voiceRecordTagBean, final int position){
        currentModifyVoiceRecordTagBean=voiceRecordTagBean;
        // The left button gets a white fill, a dark border of width 2 and a 25dp corner radius.
        Drawable cancleDrawable = new DrawableCreator.Builder()
                .setCornersRadius(DisplayUtils.dp2px(mContext, 25))
                .setSolidColor(Color.parseColor("#ffffff"))
                .setStrokeColor(Color.parseColor("#263554"))
                .setStrokeWidth(2)
                .build();
        AddMarkDialog.Builder builder = new AddMarkDialog.Builder(mContext);
        builder.setMessageStr(voiceRecordTagBean.getContentStr());
        builder.setTitle(voiceRecordTagBean.getTimePoint());
        // The add dialog hides its close control, and both of its buttons only dismiss it.
        builder.isShowClose(false);
        builder.setVoiceRecordTagBean(currentModifyVoiceRecordTagBean);
        builder.setLeftButtonDrawable(cancleDrawable);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                KLog.d("-----点击");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    private void showEditDialog(final VoiceRecordTagBean voiceRecordTagBean, final int position){
        currentModifyVoiceRecordTagBean=voiceRecordTagBean;
        AddMarkDialog.Builder builder = new AddMarkDialog.Builder(mContext);
        builder.setMessageStr(voiceRecordTagBean.getContentStr());
        builder.setVoiceRecordTagBean(currentModifyVoiceRecordTagBean);
        builder.setTitle(voiceRecordTagBean.getTimePoint());

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Delete dismisses the dialog, removes the row at the position captured when it was bound,
        // then deletes the stored mark by id. The count returned by the DAO is only logged.
        builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                remove(position);
                long deletedCount=VoiceRecordDataBase.getInstance(mContext).getVoiceRecordTagDao().deleteWhereId(voiceRecordTagBean.getId());
                KLog.d("-----删除"+deletedCount+"    "+voiceRecordTagBean.getId());
            }
        });
        builder.create().show();
    }

    private void initRxBus() {
        // Listens for ADD_MODIFY_MARK events carrying a VoiceRecordTagBean. On each event it
        // copies the new text onto the bean the last dialog opened, then calls both notify methods
        // so the rows redraw.
        Disposable subscription = RxBus.getDefault().toObservable(RxCodeConstants.ADD_MODIFY_MARK, VoiceRecordTagBean.class)
                .subscribe(new Consumer<VoiceRecordTagBean>() {
                    @Override
                    public void accept(VoiceRecordTagBean editedTag) throws Exception {
                        KLog.d("-------到这里了吧？");
                        currentModifyVoiceRecordTagBean.setContentStr(editedTag.getContentStr());
                        notifyDataSetChanged();
                        notifyListDataSetChanged();


                    }
                });
        ((MyBaseActivity) mContext).addSubscription(subscription);
    }
}
