package com.cyvilor.cmfoodchain.utils;

import android.bluetooth.BluetoothDevice;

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
}
