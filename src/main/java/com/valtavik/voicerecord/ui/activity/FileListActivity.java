/*
 * Lists the WAV recordings that belong to one folder, which arrives as a MyFolderBean in the
 * starting Intent. searchFile scans the app's file directory on an IO thread. On the main thread
 * it keeps only files that have a database record whose folder id matches this folder, then hands
 * them to the adapter. Tapping an item checks the file with WaveFileReader before opening the
 * detail screen; a long press, or a tap on an unreadable file, offers deletion, and every
 * confirmed deletion rescans. fileListData is the list the adapter is built over, and each scan
 * clears and refills it.
 */
package com.valtavik.voicerecord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.maple.recorder.parse.WaveFileReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.valtavik.voicerecord.MyApplication;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.interfases.AdapterClickListener;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.adapters.VoiceRecordAdapter;
import com.valtavik.voicerecord.ui.base.MyBaseActivity;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;
import com.valtavik.voicerecord.util.AppUtils;
import com.valtavik.voicerecord.util.SearchFileUtils;
import com.valtavik.voicerecord.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends MyBaseActivity {
    /**
     * These four view fields are filled by the view binder and must be bound before initView
     * dereferences them.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View empty;
    TextView txt_empty;
    VoiceRecordAdapter mFileAdapter;
    /**
     * Folder whose recordings are shown; read from the Intent in initView and matched by id
     * against each record's folder id.
     */
    private MyFolderBean mMyFolderBean;


    public static void start(Context context, MyFolderBean mFolderBean){
        Intent intent = new Intent(context, FileListActivity.class);
        // Stored under the key that initView reads back with getSerializableExtra; the context
        // must be an Activity because of the cast below.
        intent.putExtra("MyFolderBean",mFolderBean);
        ((Activity)context).startActivity(intent);
    }

    @Override
    protected void initWindow() {

    }

    @Override
    protected void initView() {

        ImmersionBar.with(this).statusBarDarkFont(!AppUtils.getAppDarkStatus()).init();

        initBack();
        // The extra is required: without it this is null and the next two lines throw
        // NullPointerException.
        mMyFolderBean =(MyFolderBean) getIntent().getSerializableExtra("MyFolderBean");
        KLog.d("------文件夹 "+mMyFolderBean.toString());
        initTitle(mMyFolderBean.getFolderName());



        // fileListData is still empty at this point; rows appear only once searchFile calls
        // refresh on the adapter.
        mFileAdapter = new VoiceRecordAdapter(mContext, fileListData, R.layout.item_voice_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mFileAdapter);
        mFileAdapter.notifyListDataSetChanged();

        mFileAdapter.setListener(new AdapterClickListener<VoiceRecordBean>() {
            @Override
            public void onItemClickListener(VoiceRecordBean item, int position) {
                clickItem(item);
            }

            @Override
            public void onItemLongClickListener(VoiceRecordBean item, int position) {
                deleteItem(item);
            }
        });
        // Only pull-to-refresh is used; load-more is switched off, so onLoadMore has nothing to
        // do.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull rescans the whole directory, and the spinner is stopped by finishRefresh
                // in searchFile's consumer.
                searchFile();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    @Override
    protected void initData() {
        searchFile();
    }
    private void clickItem(VoiceRecordBean mBean){

        getWavInfo(mBean.getMfile());



    }
    /**
     * WaveFileReader parses the file at the given path, and isSuccess picks between opening the
     * detail screen with that path and offering to delete the file.
     */
    private void getWavInfo(File file){

        String filePath = file.getAbsolutePath();

        WaveFileReader reader = new WaveFileReader(filePath);
        if(reader.isSuccess()){

            VoiceRecordDetailActivity.start(mContext,file.getAbsolutePath());


        }else {
            CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(mContext);
            builder.setMessageStr("录音文件损坏，建议删除");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // The isFile check skips directories and files already gone, so no toast
                        // appears for those.
                        if (file.isFile()) {
                            file.delete();
                            ToastUtil.showLongToast("删除成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rescans after the dialog whether or not anything was deleted, so the list
                    // matches the disk again.
                    searchFile();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Long-press path: the same confirm, delete and rescan flow used for unreadable files, offered
     * for any item.
     */
    private void deleteItem(VoiceRecordBean mBean){
        CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(mContext);
        builder.setMessageStr("是否删除该录音");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    if (mBean.getMfile().isFile()) {
                        mBean.getMfile().delete();
                        ToastUtil.showLongToast("删除成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchFile();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Changed only inside the subscriber, which runs on the main thread, so the adapter never sees
     * it change from another thread.
     */
    private List<VoiceRecordBean> fileListData = new ArrayList<>();
    private void searchFile(){
        KLog.d("-------???");
        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                // Runs on an IO thread and searches only under MyApplication.getFilePath, keeping
                // names that match the ".wav" filter.
                List<File> wavFiles = SearchFileUtils.search(new File(MyApplication.getFilePath()), new String[]{".wav"});
                KLog.d("---------w2ttttt"+wavFiles.size());
                emitter.onNext(wavFiles);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        try{

                            // Clearing first makes each scan replace the previous result instead
                            // of appending to it.
                            fileListData.clear();
                            for(File file:files){
                                VoiceRecordBean mBean = new VoiceRecordBean();
                                mBean.setMfile(file);


                                // One database lookup per file found, made on the main thread; a
                                // file with no stored record is skipped and so appears in no
                                // folder.
                                VoiceRecordBean storedBean = VoiceRecordDataBase.getInstance(mContext).getVoiceRecordDao().getLastVoiceRecordBeanByPath(mBean.getMfile().getAbsolutePath());
                                if (storedBean == null) {
                                    continue;
                                }
                                KLog.d("------查询到的 "+storedBean.toString());
                                mBean.setFolderId(storedBean.getFolderId());
                                mBean.setUid(storedBean.getUid());
                                mBean.setAbsolutePath(storedBean.getAbsolutePath());
                                // The display name comes from the file on disk, while folder id,
                                // uid and path come from the stored record.
                                mBean.setFileName(file.getName());


                                // Keeps only records whose stored folder id equals this folder's
                                // id; a file recorded into folder 3, for example, is listed only
                                // when folder 3 is open.
                                if(mBean.getFolderId()==mMyFolderBean.getId()){
                                    fileListData.add(mBean);
                                }

                                KLog.d("----文件"+file.getAbsolutePath());

                            }

                            // The refresh layout is made visible when rows exist but is not hidden
                            // when the list is empty; only the empty view changes then.
                            if(fileListData.size()!=0) {
                                empty.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                empty.setVisibility(View.VISIBLE);
                            }

                            // The adapter receives fileListData, the list it was built over;
                            // finishRefresh then stops the pull spinner, and it also runs after
                            // the first scan.
                            mFileAdapter.refresh(fileListData);
                            refreshLayout.finishRefresh();
                            refreshLayout.resetNoMoreData();


                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }
                });
    }

}
