/*
 * Sends every app API call as a JSON POST through OkGo. post puts a fixed base address in front of
 * relative paths and merges the caller's params with device and login fields in buildParams. It
 * encrypts the JSON by default and sends it with a device User-Agent and the caller's tag.
 * cancel(tag) drops all requests sent with that tag, and JsonCallback decodes the replies.
 */
package com.cyvilor.cmfoodchain.utils.http;

import android.os.Build;
import android.text.TextUtils;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    private static ApiClient instance;

    /**
     * One buffer reused for every User-Agent string; buildUserAgent empties it before each use.
     */
    private StringBuffer userAgentBuffer;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults to an encrypted body.
     */
    public <T> void post(String url, Map<String, Object> params, Object tag, JsonCallback<T> jsonCallback) {
        post(url, params, true, tag, jsonCallback);
    }

    public <T> void post(String url, Map<String, Object> params, boolean encrypt, Object tag, JsonCallback<T> jsonCallback) {
        // A URL that already contains "http" is used as given; any other is treated as a path on
        // the fixed base address.
        if (!url.contains("http")) {
            url = "https://fapp.example" + url;
        }

        PostRequest<T> request = null;

        long startTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        String requestParams = buildParams(params);
        builder.append("Request url: ").append(url);
        Logger.log("JsonCallback", builder.toString());

        // Line breaks in the encrypted output are stripped so the body is sent as one line.
        if (encrypt) {
            requestParams = AppUtils.encrypt(requestParams).replace("\n", "");
        }

        long endTime = System.currentTimeMillis();
        builder.setLength(0);
        builder.append("Encrypt cost time: ").append(endTime - startTime).append(" ms.");
        Logger.log("JsonCallback", builder.toString());

        // upJson sends the string, plain or encrypted, as the request body; the tag is what cancel
        // matches on.
        request = OkGo.<T>post(url)
                .headers("User-Agent", buildUserAgent())
                .tag(tag)
                .upJson(requestParams);
        request.execute(jsonCallback);
    }

    /**
     * Produces "Android/<release> Manufacture/<maker> Device/<model>", then the app name with its
     * version name and the network type, each pair separated by one space.
     */
    private String buildUserAgent() {
        if (userAgentBuffer == null) {
            userAgentBuffer = new StringBuffer();
        } else {
            userAgentBuffer.setLength(0);
        }

        return userAgentBuffer
                .append("Android/").append(Build.VERSION.RELEASE).append(" ")
                .append("Manufacture/").append(Build.MANUFACTURER).append(" ")
                .append("Device/").append(Build.MODEL).append(" ")
                .append("DemoMerchant/").append(AppUtils.getVersionName(BaseApplication.getAppContext())).append(" ")
                .append("NetType/").append(AppUtils.getNetworkType())
                .toString();
    }

    /**
     * The caller's map is filled in place, and a null map is replaced with a new one. App, version
     * and device fields are always overwritten. Login fields are only added when the caller did
     * not pass them: token only when logged in, role_login 0 for a merchant and 1 otherwise, and
     * eid empty for a merchant. When no one is logged in, suid, sid, uid and eid are sent as empty
     * strings.
     */
    private String buildParams(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();

        // 定制参数
        params.put("country_code", "86");
        params.put("vertype", 210);
        params.put("versions", "Android");
        params.put("ver", AppUtils.getVersionName(BaseApplication.getInstance().getApplicationContext()));
        params.put("model", android.os.Build.MODEL);
        params.put("sv", android.os.Build.VERSION.RELEASE);

        // 公共参数
        if (!params.containsKey("token")) {
            if (null != data) {
                LoginBean.LoginData.TokenData token_data = data.token_data;
                params.put("token", token_data == null ? "" : token_data.token);
            }
        }
        if (!params.containsKey("suid")) {
            params.put("suid", data == null ? "" : data.suid);
        }
        if (!params.containsKey("role_login")) {
            if (null != data) {
                params.put("role_login", (data.merchant) ? 0 : 1);
            }
        }
        if (!params.containsKey("sid")) {
            params.put("sid", data == null ? "" : data.sid);
        }
        if (!params.containsKey("uid")) {
            params.put("uid", data == null ? "" : data.uid);
        }

        if (!params.containsKey("eid")) {
            params.put("eid", data == null || data.merchant ? "" : data.eid);
        }

        params.put("ver", AppUtils.getVersionName(BaseApplication.getAppContext()));

        String device_token = PreferenceHelper.getInstance().getStringOrEmpty("KEY_DEVICE_TOKE");
        // A token that the caller passes is kept. Otherwise the device token saved in preferences
        // is used first, and if it is empty, the push token is sent instead.
        if (!params.containsKey("device_token")) {
            params.put("device_token", TextUtils.isEmpty(device_token)
                    ? BaseApplication.getInstance().getPushToken() : device_token);
        }

        // The filled map is serialized to one JSON object string, which post then encrypts or
        // sends as is.
        return new JSONObject(params).toString();
    }

    /**
     * Cancels through the app's OkHttp client, so only requests sent with this exact tag object
     * stop.
     */
    public void cancel(Object tag) {
        OkGo.cancelTag(BaseApplication.getInstance().getOkHttpClient(), tag);
    }
}
