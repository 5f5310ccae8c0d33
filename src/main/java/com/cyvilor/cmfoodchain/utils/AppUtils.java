package com.cyvilor.cmfoodchain.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: the request cipher, device and network facts, input checks and
 * the saved lists of alerted orders.
 */
public class AppUtils {

    /**
     * Key and IV of the AES cipher that request bodies travel in; the server holds the same pair.
     */
    private static final byte[] CIPHER_KEY = "cmfoodchain-api-".getBytes(StandardCharsets.UTF_8);
    private static final byte[] CIPHER_IV = "cmfoodchain-iv-0".getBytes(StandardCharsets.UTF_8);

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static final String SAVED_ORDER_LIST_KEY = "saved_order_list";
    private static final String TAKEAWAY_ORDER_LIST_KEY = "takeaway_order_list";

    /**
     * AES/CBC encryption of the text, as Base64.
     */
    public static String encrypt(String text) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("Can not encrypt", e);
        }
    }

    /**
     * Reverses encrypt. Text that is not such a cipher text is returned as it is.
     */
    public static String decrypt(String text) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.warn("AppUtils", "Can not decrypt: " + e.getMessage());
            return text;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(CIPHER_KEY, "AES"), new IvParameterSpec(CIPHER_IV));
        return cipher;
    }

    /**
     * True when the text parses as a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            if (text.trim().startsWith("[")) {
                new JSONArray(text);
            } else {
                new JSONObject(text);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" and so on, or "NONE" without a connection.
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static List<String> getSavedOrderList() {
        return readList(SAVED_ORDER_LIST_KEY);
    }

    public static void saveSavedOrderList(List<String> list) {
        PreferenceHelper.getInstance().putString(SAVED_ORDER_LIST_KEY, new Gson().toJson(list));
    }

    public static List<String> getTakeawayOrderList() {
        return readList(TAKEAWAY_ORDER_LIST_KEY);
    }

    public static void saveTakeawayOrderList(List<String> list) {
        PreferenceHelper.getInstance().putString(TAKEAWAY_ORDER_LIST_KEY, new Gson().toJson(list));
    }

    private static List<String> readList(String key) {
        String json = PreferenceHelper.getInstance().getStringOrEmpty(key);
        List<String> list = TextUtils.isEmpty(json) ? null : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
