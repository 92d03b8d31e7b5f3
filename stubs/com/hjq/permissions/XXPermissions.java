// Stand-in for XXPermissions (com.hjq.permissions, JitPack-only, not served by the Maven registry):
// checks runtime permissions with ContextCompat, asks for the missing ones through a headless androidx
// Fragment on the caller's FragmentActivity (one request at a time), and opens the app's settings page.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private static boolean sScopedStorage;
    private static final ArrayDeque<Runnable> sQueue = new ArrayDeque<>();
    private static boolean sRequesting;

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** The app has adapted to scoped storage: storage permissions the platform no longer grants it count as granted. */
    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }

    public XXPermissions permission(String permission) {
        if (!mPermissions.contains(permission)) mPermissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (denied(mContext, mPermissions).isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        // This cast throws for any other context, where XXPermissions looks up the activity behind
        // a wrapped context.
        final FragmentActivity activity = (FragmentActivity) mContext;
        final List<String> permissions = new ArrayList<>(mPermissions);
        sQueue.add(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                next();
                return;
            }
            PermissionFragment fragment = new PermissionFragment();
            fragment.mPermissions = permissions;
            fragment.mCallback = callback;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName())
                    .commitAllowingStateLoss();
        });
        if (!sRequesting) next();
    }

    /** Opens the system page with this app's permission settings. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The list is ignored and the app details page always opens, where XXPermissions picks a
        // settings page for the given permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static void next() {
        Runnable r = sQueue.poll();
        sRequesting = r != null;
        if (r != null) r.run();
    }

    static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        int level = Math.min(Build.VERSION.SDK_INT, context.getApplicationInfo().targetSdkVersion);
        for (String p : permissions) {
            boolean scoped = sScopedStorage && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p) && level >= 30
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(p) && level >= 33);
            if (!scoped && ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    /** Headless fragment that asks for the permissions and receives the answer. */
    public static final class PermissionFragment extends Fragment {
        List<String> mPermissions;
        OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) { // re-created by the system after the request's owner is gone
                finish();
                return;
            }
            List<String> denied = denied(requireContext(), mPermissions);
            requestPermissions(denied.toArray(new String[0]), 1025);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            OnPermissionCallback callback = mCallback;
            FragmentActivity activity = requireActivity();
            List<String> denied = denied(activity, mPermissions);
            List<String> granted = new ArrayList<>(mPermissions);
            granted.removeAll(denied);
            finish();
            if (callback == null) return;
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String p : denied) {
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                }
                callback.onDenied(denied, never);
            }
        }

        private void finish() {
            mCallback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            next();
        }
    }
}
