package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Replacement for AndPermission, which no registry serves: runtime permission requests through the
 * framework (a fragment's requestPermissions), with the rationale and setting dialogs.
 */
public class AndPermission {

    private AndPermission() {
    }

    /** A request asked from the fragment's activity. */
    public static Request with(Fragment fragment) {
        return new DefaultRequest(fragment.getActivity());
    }

    /** An AlertDialog explaining the rationale: continue resumes the request, cancel ends it. */
    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    /** An AlertDialog that opens the app's settings, for result with this request code. */
    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    /**
     * Whether one of the denied permissions was denied for good ("don't ask again"), so that only
     * the settings can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
