/*
 * Home screen fragment that shows either the recorded .wav files as a list or the folders as a
 * grid, in one RecyclerView, depending on isFolderDisplay. Each load reads on the io scheduler and
 * delivers on the main thread. searchFile pairs each scanned file with its database row, inserting
 * a row in folder 1 when none exists. searchFolder filters folders by the storage-directory
 * preference and appends an "add folder" entry. Reloads come from pull-to-refresh, the mode
 * toggle, granted storage permission, an RxBus refresh event and each delete. Tapping a recording
 * parses it as a wave file, with a static cache, before opening details or offering deletion.
 */
package com.valtavik.voicerecord.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.maple.recorder.parse.WaveFileReader;
import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.valtavik.voicerecord.MyApplication;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.VipScoreCalculateAndTurnHelper;
import com.valtavik.voicerecord.interfases.AdapterClickListener;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.activity.FileListActivity;
import com.valtavik.voicerecord.ui.activity.VoiceRecord2Activity;
import com.valtavik.voicerecord.ui.activity.VoiceRecordDetailActivity;
import com.valtavik.voicerecord.ui.adapters.HomeFolderAdapter;
import com.valtavik.voicerecord.ui.adapters.VoiceRecordAdapter;
import com.valtavik.voicerecord.ui.base.BaseFragment;
import com.valtavik.voicerecord.ui.dialog.AddFolderDialog;
import com.valtavik.voicerecord.ui.dialog.CancelOrSubmitDialog;
import com.valtavik.voicerecord.util.SearchFileUtils;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class Fragment1 extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private  String mParam1;
    /**
     * Static, so it is shared by every instance of this fragment and lives as long as the process;
     * it is keyed by absolute file path, and this class only adds to it.
     */
    private static HashMap<String, WaveFileReader> cacheWaveFileReaderMap = new HashMap<>();
    /**
     * Holds the reader most recently produced by the background step of getWavInfo.
     */
    private WaveFileReader reader;
    /**
     * These five view fields are assigned by the ViewBinder during ButterKnife.bind and are nulled
     * again by ButterKnife.unbind in onDestroy.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View empty;
    TextView txt_empty;
    ImageView title_right_img;
    CancelOrSubmitDialog.Builder builder;
    Intent intent;
    VipScoreCalculateAndTurnHelper mVipScoreCalculateAndTurnHelper;
    private VoiceRecordAdapter mFileAdapter;
    private HomeFolderAdapter mFolderAdapter;
    /**
     * Both lists are passed to their adapter's constructor and to refresh; searchFile and
     * searchFolder clear and refill them in place.
     */
    private List<VoiceRecordBean> fileListData = new ArrayList<>();
    private List<MyFolderBean> folderListData = new ArrayList<>();
    /**
     * Only the subscription from the latest tap is kept, because each getWavInfo call overwrites
     * it; onDestroy disposes it.
     */
    private Disposable disposableClick;
    private  String mParam2;
    /**
     * Starts false, so the first view is the file list; only OnClick flips it, and every refresh
     * path reads it to choose searchFolder or searchFile.
     */
    private boolean isFolderDisplay = false;



    public Fragment1() {
        // Required empty public constructor
    }


    /**
     * The fragment is rebuilt from the Bundle arguments, which onCreate unpacks into mParam1 and
     * mParam2.
     */
    public static Fragment1 newInstance(String param1, String param2) {
        Fragment1 fragment = new Fragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment1, container, false);
        // Binding has to come before initView, because initView uses title_right_img, recyclerView
        // and refreshLayout right away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Builds a new folder adapter on each switch to folder mode and shows it in 3 columns; the
     * last item is always the placeholder that searchFolder appends.
     */
    private void setGridLayout() {
        mFolderAdapter = new HomeFolderAdapter(getActivity(), folderListData, R.layout.item_home_folder);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mFolderAdapter);
        mFolderAdapter.notifyListDataSetChanged();
        mFolderAdapter.setListener(new AdapterClickListener<MyFolderBean>() {
            @Override
            public void onItemClickListener(MyFolderBean data, int position) {
                // A click acts only in folder mode; with 2 real folders the size is 3, so position
                // 2 is the placeholder and opens the add dialog, while positions 0 and 1 open
                // FileListActivity.
                if (isFolderDisplay){
                    if (position == (folderListData.size() - 1)){
                        showAddFolder();
                    }else{
                        FileListActivity.start(getActivity(),folderListData.get(position));
                    }
                }

            }

            @Override
            public void onItemLongClickListener(MyFolderBean data, int position) {
                if (isFolderDisplay){
                    // A long press on the placeholder does nothing.
                    if (position == (folderListData.size() - 1)){


                    }else{
                         // Id 1 is the folder that searchFile and deleteFolder give to unassigned
                         // records, so it cannot be deleted.
                         if (data.getId() == 1){
                             ToastUtil.showLongToast("默认文件夹不允许删除");
                         }else{
                             deleteFolder(data);
                         }
                    }
                }


            }
        });
    }




    //展示添加文件夹的弹框
    private void  showAddFolder(){
        // The new folder arrives through addFolderOkback, not through the buttons. Its ispublic
        // flag is set from the same "voice_directory" test that searchFolder filters on, so the
        // folder shows up in the current view. The folder is inserted on the calling thread, and
        // then the folder list is reloaded.
        AddFolderDialog.Builder builder = new AddFolderDialog.Builder(getActivity());
        builder.setmAddFolderOkListener(new AddFolderDialog.AddFolderOkListener() {
            @Override
            public void addFolderOkback(MyFolderBean bean) {
                KLog.d("-----返回" + bean.toString());
                String dir = SharedPreferenceUtil.getInstance(getActivity()).getString("voice_directory");
                if ("voice_directory_wai".equals(dir)){
                    bean.setIspublic(true);
                }else{
                    bean.setIspublic(false);
                }
                VoiceRecordDataBase.getInstance(getActivity()).getFolderDao().insert(bean);
                searchFolder();
                mFolderAdapter.notifyListDataSetChanged();
            }
        });

        // Both buttons only dismiss the dialog; the folder is saved through addFolderOkback.
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.create().show();
    }

    /**
     * Builds a new file adapter on each switch to list mode: a tap reads the recording and a long
     * press asks to delete it.
     */
    private void setLinearLayout() {
        mFileAdapter = new VoiceRecordAdapter(getActivity(), fileListData, R.layout.item_voice_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mFileAdapter);
        mFileAdapter.notifyListDataSetChanged();
        mFileAdapter.setListener(new AdapterClickListener<VoiceRecordBean>() {
            @Override
            public void onItemClickListener(VoiceRecordBean data, int position) {
                clickItem(data);
            }

            @Override
            public void onItemLongClickListener(VoiceRecordBean data, int position) {
                deleteItem(data);
            }
        });
    }

    private void initView() {
        //初始化adapter
        if ( isFolderDisplay ){
            title_right_img.setImageResource(R.drawable.bt_folder);
            setGridLayout();
        }else{
            title_right_img.setImageResource(R.drawable.bt_file);
            setLinearLayout();
        }




        // Load-more is switched off, so only pull-to-refresh can fire and onLoadMore stays empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if ( isFolderDisplay ){
                    searchFolder();
                }else{
                    searchFile();
                }

            }
        });

        // initPermission starts the first load once access is granted, and initSaveRxBus then
        // keeps the screen in step with later refresh events.
        initPermission();

        initSaveRxBus();

    }



    /**
     * 点击录音条目，读取录音文件信息
     */
    private void clickItem(VoiceRecordBean bean) {

        getWavInfo(bean.getMfile());
    }

    /**
     * Shows a progress dialog, then gets a WaveFileReader off the main thread and checks it on the
     * main thread. A readable file opens the detail screen for a logged-in user, or a toast
     * otherwise; an unreadable file brings up a dialog that offers to delete it.
     */
    private void getWavInfo( final File file) {

        showProgressDialog(getActivity());

        final String absolutePath = file.getAbsolutePath();

        disposableClick = Observable.create(new ObservableOnSubscribe<WaveFileReader>() {
            @Override
            public void subscribe(ObservableEmitter<WaveFileReader> emitter) {

                // A second tap on the same path reuses the cached reader instead of parsing the
                // file again.
                if (cacheWaveFileReaderMap.containsKey(absolutePath)) {
                    reader = cacheWaveFileReaderMap.get(absolutePath);
                } else {
                    reader = new WaveFileReader(absolutePath);
                    cacheWaveFileReaderMap.put(absolutePath, reader);
                }

                // Emits exactly one value, the reader for this path.
                emitter.onNext(reader);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WaveFileReader>() {
            @Override
            public void accept(WaveFileReader reader) throws Exception {
                try{
                    dissmissProgressDialog(getActivity());

                    // Reads the emitted reader, not the field, which a later click may already
                    // have replaced.
                    if (reader.isSuccess()) {
                        // A null current user counts as not logged in, so the detail screen is not
                        // opened.
                        if (SharedPreferenceUtil.getInstance(getActivity()).getCurrentUserInfo() == null){
                            ToastUtil.showShortToastCenter("你还没有登录！请先登录！");
                        }else{
                            VoiceRecordDetailActivity.start(getActivity(), file.getAbsolutePath());
                        }

                    } else {
                        CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(getActivity());
                        //设置提示信息
                        builder.setMessageStr("录音文件损坏，建议删除");
                        //设置标题
                        builder.setTitle("提示");
                        //设置正面按钮
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {

                                    // Only the file on disk is removed here; searchFile then
                                    // rebuilds the list from what is still on disk.
                                    if (file.isFile()) {
                                        file.delete();
                                        ToastUtil.showLongToast("删除成功");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                searchFile();

                            }
                        });
                        //设置反面按钮
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }catch (Exception e){

                        e.printStackTrace();
                        // If the result handling throws, the pull-to-refresh indicator is still
                        // finished.
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a read error the progress dialog is only hidden; nothing else is shown.
                dissmissProgressDialog(getActivity());
            }
        });

    }


    /**
     * Asks for confirmation, then deletes the file and its database rows. The rows are removed
     * only when the file existed as a regular file, with the tag rows whose pid is the record's
     * uid going first and the record row after them. The list is reloaded on confirm in every
     * case, even after an exception.
     */
    private void deleteItem(final VoiceRecordBean bean) {
        CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(getActivity());
        //设置提示信息
        builder.setMessageStr("是否删除该录音");
        //设置标题
        builder.setTitle("提示");
        //设置正面按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {

                    if (bean.getMfile().isFile()) {
                        bean.getMfile().delete();
                        ToastUtil.showLongToast("删除成功");
                        //删除状态数据库中的数据
                        VoiceRecordDataBase.getInstance(getActivity()).getVoiceRecordTagDao().deleteWherePid(bean.getUid());
                        VoiceRecordDataBase.getInstance(getActivity()).getVoiceRecordDao().deleteWhere(bean.getUid());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                searchFile();

            }
        });
        //设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks for confirmation, deletes the folder row and moves its recordings to folder 1. The
     * "deleted" toast appears only when the DAO reports at least one row removed. The current mode
     * is reloaded afterwards.
     */
    private void deleteFolder(final MyFolderBean folderBean) {
        CancelOrSubmitDialog.Builder builder = new CancelOrSubmitDialog.Builder(getActivity());
        //设置提示信息
        builder.setMessageStr("是否删除该文件夹？该文件夹下下内容会移到《默认文件夹》");
        //设置标题
        builder.setTitle("提示");
        //设置正面按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    int deletedCount = VoiceRecordDataBase.getInstance(getActivity()).getFolderDao().delete(folderBean);
                    // Every stored record is checked, not just those in the folder; for example,
                    // deleting folder 4 turns each record with folderId 4 into folderId 1, with
                    // one update per record.
                    for ( VoiceRecordBean bean : VoiceRecordDataBase.getInstance(getActivity()).getVoiceRecordDao().getVoiceRecordBeans()){
                        if ( bean.getFolderId() == folderBean.getId()){
                            //设置folderId 为1
                            bean.setFolderId(1);
                            VoiceRecordDataBase.getInstance(getActivity()).getVoiceRecordDao().update(bean);
                        }
                    }
                    KLog.d("-----返回"+deletedCount);
                    // A count of 0 means no folder row matched: there is no toast, but the view is
                    // still reloaded below.
                    if ( deletedCount != 0 ){
                        ToastUtil.showLongToast("删除成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ( isFolderDisplay ){
                    searchFolder();
                }else{
                    searchFile();
                }


            }
        });
        //设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Public entry point that always reloads files, whatever the current display mode.
     */
    public void onRefresh( ) {
        searchFile();
    }

    /**
     * The background step collects the .wav files under MyApplication.getFilePath(). The
     * main-thread step builds one bean per file from the latest database row with the same path.
     * When no row exists, it inserts a new one in folder 1 and uses the returned row id as the
     * uid, so after the first scan every file has a row.
     */
    private void searchFile() {
        Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) {
                KLog.d("-----列表查询目录" + MyApplication.getFilePath());
                // Only files matching the single ".wav" extension are returned.
                List<File> list = SearchFileUtils.search(new File(MyApplication.getFilePath()), new String[]{".wav"});
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<File>>() {
            @Override
            public void accept(List<File> list) throws Exception {
                try {
                    fileListData.clear();

                    for (File f : list) {

                        VoiceRecordBean bean = new VoiceRecordBean();
                        bean.setMfile(f);

                        // This lookup, and the insert below, run inside the consumer, which is on
                        // the main thread.
                        VoiceRecordBean voiceRecordBean = VoiceRecordDataBase.getInstance(getActivity()).getVoiceRecordDao().getLastVoiceRecordBeanByPath(bean.getMfile().getAbsolutePath());

                        if (voiceRecordBean != null) {
                            KLog.d("------查询的数据" + voiceRecordBean.toString());
                            bean.setFolderId(voiceRecordBean.getFolderId());
                            bean.setUid(voiceRecordBean.getUid());
                            // A known file keeps the stored path, but its display name comes from
                            // the file on disk.
                            bean.setAbsolutePath(voiceRecordBean.getAbsolutePath());
                            bean.setFileName(f.getName());
                        } else {
                            bean.setAbsolutePath(f.getAbsolutePath());
                            bean.setFileName(f.getName());
                            bean.setFolderId(1);
                            long rowId = VoiceRecordDataBase.getInstance(getActivity()).getVoiceRecordDao().insert(bean);
                            // Room returns the new row id as a long; it is narrowed to int to fill
                            // the uid.
                            bean.setUid((int) rowId);
                        }



                        fileListData.add(bean);
                        KLog.d("----文件" + f.getAbsolutePath());
                    }

                    // The empty view appears exactly when the scan found no files; sorting below
                    // does not change the count.
                    if (fileListData.size() != 0) {
                        empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    // The order comes from VoiceRecordBean's own compareTo.
                    Collections.sort(fileListData);
                    mFileAdapter.refresh(fileListData);

                    // The refresh indicator is finished on success and in the catch block alike,
                    // so a pull gesture always ends after a delivered result.
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();

                } catch (Exception e) {
                    e.printStackTrace();

                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Reads every folder in the background. On the main thread it keeps only the folders whose
     * ispublic flag matches the directory preference, then appends the add-folder placeholder.
     */
    private void searchFolder() {

        //查询已有的文件夹
        Observable.create(new ObservableOnSubscribe<List<MyFolderBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MyFolderBean>> emitter) {
                List<MyFolderBean> list = VoiceRecordDataBase.getInstance(getActivity()).getFolderDao().getMyFolderBeans();
                KLog.d("---------已有文件夹"+list.size());
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MyFolderBean>>() {
            @Override
            public void accept(List<MyFolderBean> list) throws Exception {

                try{

                    folderListData.clear();

                    for (MyFolderBean f : list) {

                        // The preference is read once per folder, but it gives the same value on
                        // every pass of the loop.
                        String dir = SharedPreferenceUtil.getInstance(getActivity()).getString("voice_directory");

                        if ("voice_directory_wai".equals(dir)) {
                            // When the preference equals "voice_directory_wai", only public
                            // folders are kept; otherwise only non-public ones.
                            if (f.isIspublic()) folderListData.add(f);
                        } else {
                            if ( !f.isIspublic() )folderListData.add(f);

                        }

                    }

                    // The list always holds at least the placeholder, so the empty view is hidden
                    // unconditionally.
                    empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // The placeholder gets no id; the grid's click handlers recognise it only by
                    // its last position.
                    MyFolderBean addFolder = new MyFolderBean();
                    addFolder.setFolderColor("#++++++");
                    addFolder.setFolderName("添加文件夹");

                    folderListData.add(addFolder);

                    mFolderAdapter.refresh(folderListData);

                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                }catch(Exception e){
                    e.printStackTrace();

                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                }


            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the view fields; disposing the tap subscription stops a pending wave
        // read from reaching its main-thread callback after destroy.
        ButterKnife.unbind(this);
        if (disposableClick != null) {
            disposableClick.dispose();
        }
        super.onDestroy();
    }

    /**
     * Called through the ViewBinder's debouncing listeners, only for rel_start_record and
     * title_right_img.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rel_start_record:
                //开始录音活动
                MobclickAgent.onEvent(getActivity(),"click_record");
                // The analytics event is logged before this check, so every tap counts. With the
                // VIP flag on, the recorder opens only through the helper's trunPage callback;
                // otherwise it opens directly.
                if (SharedPreferenceUtil.getInstance(getActivity()).getIs_start_vip_function()) {
                    // The starting 2 is overwritten in both branches: 2 when the directory
                    // preference equals "voice_directory_wai", 3 otherwise.
                    int tag = 2;
                    String dir = SharedPreferenceUtil.getInstance(getActivity()).getString("voice_directory");
                    if ("voice_directory_wai".equals(dir)) {
                        tag = 2;
                    } else {
                        tag = 3;
                    }

                    mVipScoreCalculateAndTurnHelper = new VipScoreCalculateAndTurnHelper(getActivity(), tag, new VipScoreCalculateAndTurnHelper.TurnPageListener() {
                        @Override
                        public void trunPage() {
                            VoiceRecord2Activity.start(getActivity());
                        }
                    });
                    mVipScoreCalculateAndTurnHelper.startCalculateScore();

                } else {
                    VoiceRecord2Activity.start(getActivity());
                }
                break;
            case R.id.title_right_img:
                //切换展示方式
                MobclickAgent.onEvent(getActivity(),"click_top_menu");
                // Flips the mode, sets the matching icon and builds a new adapter, then loads data
                // for the new mode. For example, from the list, one tap shows the folder grid and
                // runs searchFolder.
                if ( isFolderDisplay ){
                    title_right_img.setImageResource(R.drawable.bt_file);
                    isFolderDisplay = false;
                    setLinearLayout();
                }else{
                    title_right_img.setImageResource(R.drawable.bt_folder);
                    isFolderDisplay = true;
                    setGridLayout();
                }
                if ( isFolderDisplay ){
                    searchFolder();
                }else{
                    searchFile();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The subscription is registered through addSubscription, and each REFRESH_HOMEPAGE event
     * reloads the data for the current mode. The catch only covers exceptions thrown while the
     * reload is being started.
     */
    private void initSaveRxBus() {
        addSubscription(RxBus.getDefault().toObservable(RxCodeConstants.REFRESH_HOMEPAGE, String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                KLog.d("------rxBus触发时间监听" + s);
                try {
                    if ( isFolderDisplay ){
                        searchFolder();
                    }else{
                        searchFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.e("------首页异常");
                }
            }
        }));
    }


    /**
     * Asks for read and write external storage. Full grant runs the first load. A partial grant
     * only shows a toast and loads nothing. A permanent denial opens the app's permission settings
     * page.
     */
    private void initPermission() {
        XXPermissions.with(getActivity())
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        KLog.d("-------all" + all);
                        // all is false when only some of the requested permissions were granted.
                        if (all) {
                            if ( isFolderDisplay ){
                                searchFolder();
                            }else{
                                searchFile();
                            }
                        } else {
                            ToastUtil.showLongToast("获取部分权限成功，不能访问文件功能");
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true for a permanent denial, which can only be reversed in
                        // system settings, so the settings page is opened.
                        if (never) {
                            ToastUtil.showLongToast("被永久拒绝授权，请手动授予文件权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                        } else {
                            ToastUtil.showLongToast("获取录音权限失败");
                        }
                    }
                });
    }
}
