/*
 * Asks for permissions through a static requestPermission that works on the top activity from
 * ActivityManager; when a permission is missing it parks the listener in a static field.
 * onRequestPermissionsResult of the activity that receives the result takes that listener back and
 * reports to it. Only one request can wait at a time: a new one replaces the parked listener.
 */
package com.telnolio.iot.mvp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnolio.iot.R;
import com.telnolio.iot.mvp.listener.RequestPermisListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: asks for permissions on behalf of the top activity.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Static so the static request and the instance callback share it; it is cleared on cancel and
     * on use, so a listener is told at most once.
     */
    private static RequestPermisListener pendingListener;

    /**
     * Calls onGranted at once when every permission is held; otherwise explains why with title and
     * desc, then asks the system, and reports the answer to the listener.
     */
    public static void requestPermission(String[] permissions, RequestPermisListener listener, String title, String desc) {
        Activity activity = ActivityManager.getTopActivitys();
        // Without a top activity the listener is never called.
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Also true for an empty permissions array; onGranted then runs at once, on the caller's
        // thread, with no dialog.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        pendingListener = listener;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton(R.string.confirm, (dialog, which) -> ActivityCompat.requestPermissions(activity,
                        missing.toArray(new String[0]), PERMISSION_REQUEST_CODE))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cleared so no later result reaches this listener; it is told every missing
                    // permission as denied.
                    pendingListener = null;
                    listener.onDenide(missing);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Tells the user that a permission was turned down; the retry button calls the listener with
     * a null view.
     */
    public static void denidePermissionDialog(Activity activity, String msg, View.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, (dialog, which) -> listener.onClick(null))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes, or a result with no listener waiting, get only the superclass
        // handling.
        if (requestCode != PERMISSION_REQUEST_CODE || pendingListener == null) {
            return;
        }
        RequestPermisListener listener = pendingListener;
        // Cleared before reporting, so the listener can start a new request.
        pendingListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result, as when the system request is interrupted, counts as a denial with an
        // empty list. Example: results GRANTED and DENIED for camera and location report onDenide
        // with location only.
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.onGranted();
        } else {
            listener.onDenide(denied);
        }
    }
}
