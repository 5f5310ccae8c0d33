package com.yanzhenjie.permission;

import java.util.List;

/**
 * Replacement for AndPermission's result listener, which no registry serves: onSucceed when every
 * permission of a request is granted, onFailed with the denied ones otherwise.
 */
public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
