package com.valtavik.voicerecord.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavik.voicerecord.R;
import com.valtavik.voicerecord.javabean.MyFolderBean;
import com.valtavik.voicerecord.javabean.MyFolderColorBean;
import com.valtavik.voicerecord.ui.adapters.FolderColorAdapter;
import com.valtavik.voicerecord.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建文件夹：名称 + 颜色（六色调色板，默认第一个）。确定时把新的 MyFolderBean 交给 AddFolderOkListener，
 * 再交给确定按钮的监听；保存由调用方负责。
 */
public class AddFolderDialog extends Dialog {

    private static final String[] COLORS = {"#fc6360", "#fda951", "#86df6a", "#54bef7", "#d592e5", "#a4a4a7"};

    public AddFolderDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public interface AddFolderOkListener {
        void addFolderOkback(MyFolderBean bean);
    }

    public static class Builder {
        private final Context context;
        private AddFolderOkListener mAddFolderOkListener;
        private String positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setmAddFolderOkListener(AddFolderOkListener listener) {
            this.mAddFolderOkListener = listener;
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

        public AddFolderDialog create() {
            final AddFolderDialog dialog = new AddFolderDialog(context);
            dialog.setContentView(R.layout.dialog_add_folder);
            final EditText edtName = dialog.findViewById(R.id.edt_name);
            final List<MyFolderColorBean> colors = new ArrayList<>();
            for (int i = 0; i < COLORS.length; i++) {
                colors.add(new MyFolderColorBean(COLORS[i], i == 0));
            }
            RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(context, COLORS.length));
            final FolderColorAdapter adapter = new FolderColorAdapter(context, colors, recyclerView);
            recyclerView.setAdapter(adapter);

            CancelOrSubmitDialog.bindButton(dialog, R.id.txt_right, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    String name = edtName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showShortToast("请输入文件夹名称");
                        return;
                    }
                    MyFolderBean bean = new MyFolderBean();
                    bean.setFolderName(name);
                    bean.setFolderColor(colors.get(adapter.getcurrentSelected()).getFolderColor());
                    if (mAddFolderOkListener != null) {
                        mAddFolderOkListener.addFolderOkback(bean);
                    }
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
