package com.valtavik.voicerecord.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment: one lazily built progress dialog and the Rx subscriptions to drop on destroy.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog dialog;
    private CompositeDisposable mCompositeDisposable;

    public void showProgressDialog(Context context) {
        try {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("加载中...");
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dissmissProgressDialog(Context context) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSubscription(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        dissmissProgressDialog(getActivity());
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
