package com.cyvilor.cmfoodchain.utils;

import android.bluetooth.BluetoothDevice;
import android.os.Environment;

import java.io.File;

/**
 * Keys and shared values used across the app.
 */
public class AppConstants {

    /**
     * Name of the app's shared preferences file.
     */
    public static final String PREFERENCE_NAME = "cmfoodchain";

    /**
     * Preference key of the saved login data (JSON of LoginBean.LoginData).
     */
    public static final String LOGIN_DATA_KEY = "login_data";

    /**
     * Fragment tag of the loading dialog.
     */
    public static final String LOADING_DIALOG_TAG = "loading_dialog";

    /**
     * The paired receipt printer, null until one is chosen.
     */
    public static BluetoothDevice bluetoothDevice;

    /**
     * The app's folder on external storage; IMAGE_DIR and PHOTO_DIR lie inside it.
     */
    private static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "cmfoodchain";

    /**
     * Where cropped and saved images are written.
     */
    public static final String IMAGE_DIR = APP_DIR + File.separator + "image";

    /**
     * Where photos taken for goods, logos and feedback are kept.
     */
    public static final String PHOTO_DIR = APP_DIR + File.separator + "photo";

    /**
     * Counter for the temporary ids ("TEMP1", "TEMP2", ...) of categories created on the phone
     * and not yet saved. It only grows, so ids stay unique for the whole run of the app.
     */
    public static int tempCategoryIndex = 0;
}
