/*
 * Collects a request code, permissions and listeners through chained setters, then start filters
 * out the granted permissions. With none left, it reports at once. With a rationale listener set
 * and a rationale due for any denied permission, it hands this object to that listener to resume
 * or cancel. Otherwise, resume adds a headless RequestFragment that asks the framework. The
 * outcome is reported by rechecking each permission's grant state, not by reading grantResults.
 */
package com.yanzhenjie.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for AndPermission's request, which no registry serves. Permissions already granted
 * succeed at once; otherwise the rationale listener is asked first when the user has denied one
 * before, and a headless fragment added to the activity asks the framework and reports back.
 */
class DefaultRequest implements Request, Rationale {

    private static final String FRAGMENT_TAG = "and_permission_request";

    private final FragmentActivity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionListener listener;
    private RationaleListener rationaleListener;

    DefaultRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public Request callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Request rationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    @Override
    public void start() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            report(new String[0]);
            return;
        }
        if (rationaleListener != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationaleListener.showRequestPermissionRationale(requestCode, this);
                    return;
                }
            }
        }
        resume();
    }

    @Override
    public void resume() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, requestCode);
    }

    @Override
    public void cancel() {
        report(permissions);
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Reports success unless one of the asked permissions is still denied. */
    private void report(String[] asked) {
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, Arrays.asList(permissions));
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    /**
     * The headless fragment that receives the framework's answer and removes itself.
     */
    public static class RequestFragment extends Fragment {

        private DefaultRequest request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // One that the system brought back has no request to answer.
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (request != null) {
                request.report(request.permissions);
            }
        }
    }
}
