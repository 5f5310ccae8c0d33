package com.cyvilor.cmfoodchain.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: the request cipher, device and network facts, input checks and
 * filters, dates, the clipboard, other apps, and the saved lists of alerted orders.
 */
public class AppUtils {

    /**
     * Key and IV of the AES cipher that request bodies travel in; the server holds the same pair.
     */
    private static final byte[] CIPHER_KEY = "cmfoodchain-api-".getBytes(StandardCharsets.UTF_8);
    private static final byte[] CIPHER_IV = "cmfoodchain-iv-0".getBytes(StandardCharsets.UTF_8);

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern LETTER_DIGIT_HYPHEN_PATTERN = Pattern.compile("^[\\p{L}\\p{Nd}-]+$");

    /**
     * Package of the merchant app that the audit screen opens.
     */
    private static final String MERCHANT_APP_PACKAGE = "com.cyvilor.merchant";

    /**
     * Auth group of the take-out system; it is shown only to shops that have take-out open.
     */
    private static final int TAKE_OUT_AUTH_ID = 18;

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

    // ------------------------------------------------------------------ dates

    /**
     * Milliseconds in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String formatTimestamp(long millis, String pattern) {
        return DateUtils.format(millis, pattern);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Today at 00:00:00.000 when startOfDay is true, otherwise today at 23:59:59.999.
     */
    public static long getCalendarMillis(boolean startOfDay) {
        Calendar calendar = Calendar.getInstance();
        if (startOfDay) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 1 January of the year at 00:00:00.000. A year of 0 or less means the current year, so
     * getYearStart(0) is the start of this year.
     */
    public static long getYearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        if (year > 0) {
            calendar.set(Calendar.YEAR, year);
        }
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 31 December of the year at 23:59:59.999; 0 or less means the current year.
     */
    public static long getYearEnd(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getYearStart(year));
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getCurrentYearStart() {
        return getYearStart(0);
    }

    // ------------------------------------------------------------------ input

    /**
     * Turns typing into the field on or off. An off field drops its focus and cursor, so taps no
     * longer open the keyboard; its text stays as it is.
     */
    public static void setEditTextFocusable(EditText editText, boolean focusable) {
        editText.setFocusable(focusable);
        editText.setFocusableInTouchMode(focusable);
        editText.setCursorVisible(focusable);
        if (!focusable) {
            editText.clearFocus();
        }
    }

    /**
     * True for a non-empty text made only of letters (Chinese characters count as letters),
     * digits and "-".
     */
    public static boolean isLetterDigitOrHyphen(String text) {
        return !TextUtils.isEmpty(text) && LETTER_DIGIT_HYPHEN_PATTERN.matcher(text).matches();
    }

    /**
     * True when the text is exactly length ASCII digits, e.g. an 18-digit payment code.
     */
    public static boolean isDigitsOfLength(String text, int length) {
        if (text == null || text.length() != length) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Full-width letters, digits and signs (U+FF01 to U+FF5E) and the ideographic space become
     * their ASCII forms, so mixed Chinese and English text lines up. Null stays null.
     */
    public static String toHalfWidth(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Amount fields: at most two decimals and at most 10000.
     */
    public static final InputFilter[] maxAmount10000Filters = {new AmountInputFilter(10000)};

    /**
     * Amount fields: at most two decimals and at most 30000.
     */
    public static final InputFilter[] maxAmount30000Filters = {new AmountInputFilter(30000)};

    /**
     * The price of one cup of a specification; the same limits as maxAmount30000Filters.
     */
    public static final InputFilter[] cupPriceFilters = maxAmount30000Filters;

    /**
     * The surcharge of a specification; the same limits as maxAmount10000Filters.
     */
    public static final InputFilter[] addPriceFilters = maxAmount10000Filters;

    /**
     * A goods price; the same limits as maxAmount30000Filters.
     */
    public static final InputFilter[] PRICE_FILTERS = maxAmount30000Filters;

    /**
     * Accepts an edit only when the whole resulting text is still an amount: digits with at most
     * one point and two decimals, not above max. An empty field and a lone "." while typing are
     * accepted.
     */
    private static class AmountInputFilter implements InputFilter {

        private static final Pattern AMOUNT_PATTERN = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

        private final BigDecimal max;

        AmountInputFilter(int max) {
            this.max = new BigDecimal(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (result.isEmpty() || ".".equals(result)) {
                return null;
            }
            if (!AMOUNT_PATTERN.matcher(result).matches()) {
                return "";
            }
            String number = result.startsWith(".") ? "0" + result : result;
            if (number.endsWith(".")) {
                number = number.substring(0, number.length() - 1);
            }
            return new BigDecimal(number).compareTo(max) > 0 ? "" : null;
        }
    }

    // ------------------------------------------------------------------ login data

    /**
     * The staff member's auth groups without empty entries. The take-out group is kept only when
     * the shop has take-out open, so its menus are not offered to a shop without it.
     */
    public static List<LoginBean.LoginData.AuthData> filterAuthData(LoginBean.LoginData loginData, boolean takeOutOpen) {
        List<LoginBean.LoginData.AuthData> result = new ArrayList<>();
        if (loginData == null || loginData.auth == null) {
            return result;
        }
        for (LoginBean.LoginData.AuthData authData : loginData.auth) {
            if (authData == null) {
                continue;
            }
            if (authData.id == TAKE_OUT_AUTH_ID && !takeOutOpen) {
                continue;
            }
            result.add(authData);
        }
        return result;
    }

    /**
     * Query text for the report pages of a shop: the shop and the login's token and ids as JSON,
     * sealed with the request cipher and URL-encoded, as "data=...". Example use:
     * "https://.../businesssummary?" + buildEncodedParams(suid).
     */
    public static String buildEncodedParams(String shopId) {
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        Map<String, Object> params = new HashMap<>();
        params.put("suid", shopId == null ? "" : shopId);
        params.put("token", data == null || data.token_data == null ? "" : data.token_data.token);
        params.put("uid", data == null ? "" : data.uid);
        params.put("sid", data == null ? "" : data.sid);
        params.put("eid", data == null || data.merchant ? "" : data.eid);
        params.put("role_login", data != null && !data.merchant ? 1 : 0);
        params.put("timestamp", System.currentTimeMillis() / 1000);
        String sealed = encrypt(new JSONObject(params).toString()).replace("\n", "");
        try {
            return "data=" + URLEncoder.encode(sealed, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 is always supported", e);
        }
    }

    // ------------------------------------------------------------------ other apps and system

    /**
     * True when an app with this package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the merchant app at its launcher screen. False when it is not installed.
     */
    public static boolean openMerchantApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(MERCHANT_APP_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Puts the text on the system clipboard as plain text.
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Where a popup of contentView goes for showAtLocation with Gravity.START | Gravity.TOP: right
     * edge on the anchor's right edge, under the anchor, or above it when the screen has no room
     * below. Returns {x, y} in screen pixels.
     */
    public static int[] calculatePopupPosition(View anchor, View contentView) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        int x = anchorLocation[0] + anchor.getWidth() - popupWidth;
        x = Math.max(0, Math.min(x, screenWidth - popupWidth));
        boolean showAbove = screenHeight - anchorLocation[1] - anchor.getHeight() < popupHeight;
        int y = showAbove ? anchorLocation[1] - popupHeight : anchorLocation[1] + anchor.getHeight();
        return new int[]{x, Math.max(0, y)};
    }

    /**
     * Writes the bitmap into the directory, PNG when the name ends in ".png" and JPEG otherwise,
     * and returns the file's path; null when it can not be written.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String directory, String fileName) {
        if (bitmap == null || !FileUtils.createDirectory(directory)) {
            return null;
        }
        File file = new File(directory, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.warn("AppUtils", "Can not save bitmap: " + e.getMessage());
            return null;
        }
    }

    /**
     * A black-on-white QR code of the text, size x size pixels with a one-module quiet zone;
     * null for empty text or text too long for a QR code.
     */
    public static Bitmap createQrCode(String content, int size) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Logger.warn("AppUtils", "Can not create QR code: " + e.getMessage());
            return null;
        }
    }
}
