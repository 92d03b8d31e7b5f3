package com.valtavik.voicerecord.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.VoiceRecordBean;
import com.valtavik.voicerecord.room.database.VoiceRecordDataBase;
import com.valtavik.voicerecord.ui.adapters.FolderAdapter;
import com.valtavik.voicerecord.util.SharedPreferenceUtil;
import com.valtavik.voicerecord.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 重命名并选择文件夹。输入框是不带后缀的文件名，列表是当前存储目录下的文件夹。
 * 确定时发出 EDIT_TITLE_FOLDER（新的 VoiceRecordBean：fileName 不带后缀，folderId 为选中的文件夹），再交给确定按钮的监听。
 */
public class EditTitleOrFolderDialog extends Dialog {

    public EditTitleOrFolderDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private VoiceRecordBean voiceRecordBean;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVoiceRecordBean(VoiceRecordBean voiceRecordBean) {
            this.voiceRecordBean = voiceRecordBean;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public EditTitleOrFolderDialog create() {
            final EditTitleOrFolderDialog dialog = new EditTitleOrFolderDialog(context);
            dialog.setContentView(R.layout.dialog_edit_title_folder);
            final EditText edtName = dialog.findViewById(R.id.edt_name);
            edtName.setText(voiceRecordBean.getFileName());
            edtName.setSelection(edtName.length());

            // 只列出当前存储目录（内部/公共）的文件夹，当前所在的文件夹为选中项，找不到时选第一个
            boolean isPublic = "voice_directory_wai".equals(SharedPreferenceUtil.getInstance(context).getString("voice_directory"));
            final List<MyFolderBean> folders = new ArrayList<>();
            MyFolderBean selected = null;
            for (MyFolderBean f : VoiceRecordDataBase.getInstance(context).getFolderDao().getMyFolderBeans()) {
                if (f.isIspublic() == isPublic) {
                    f.setSelected(selected == null && f.getId() == voiceRecordBean.getFolderId());
                    if (f.isSelected()) {
                        selected = f;
                    }
                    folders.add(f);
                }
            }
            if (selected == null && !folders.isEmpty()) {
                folders.get(0).setSelected(true);
            }
            RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            final FolderAdapter adapter = new FolderAdapter(context, folders, recyclerView);
            recyclerView.setAdapter(adapter);

            CancelOrSubmitDialog.bindButton(dialog, R.id.txt_right, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    String name = edtName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showShortToast("请输入文件名称");
                        return;
                    }
                    VoiceRecordBean bean = new VoiceRecordBean();
                    bean.setFileName(name);
                    bean.setFolderId(folders.isEmpty() ? voiceRecordBean.getFolderId() : adapter.getSelectedMyFolderBean().getId());
                    RxBus.getDefault().post(RxCodeConstants.EDIT_TITLE_FOLDER, bean);
                    if (positiveListener != null) {
                        positiveListener.onClick(d, which);
                    }
                }
            }, BUTTON_POSITIVE);
            CancelOrSubmitDialog.bindButton(dialog, R.id.txt_left, negativeText, negativeListener, BUTTON_NEGATIVE);
            return dialog;
        }
    }
}
