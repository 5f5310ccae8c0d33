/*
 * Base OkGo callback that turns a reply into T. Without JSON parsing, the raw body is passed on.
 * Otherwise the body text is decrypted unless it already reads as a plain JSON envelope, then
 * logged and parsed with Gson. handleBaseBean then stores a refreshed token or reacts to session
 * codes. onError adds a toast for failed HTTP replies.
 */
package com.cyvilor.cmfoodchain.utils.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.home.activity.ShopDisablesActivity;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * For parsing, responseType is used if set, then responseClass, and then the subclass's own
     * type argument.
     */
    private Class<T> responseClass;
    private Type responseType;
    /**
     * When false, the reply is handed on as the unread ResponseBody and handleBaseBean is skipped.
     */
    private boolean parseJson;

    public JsonCallback(Class<T> responseClass) {
        this(responseClass,true);
    }

    public JsonCallback(Class<T> responseClass, boolean parseJson) {
        this.responseClass = responseClass;
        this.parseJson = parseJson;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T data = null;
        ResponseBody body = response.body();
        if (body != null) {
            if (!parseJson) {
                // Unchecked cast: T must be ResponseBody or a supertype when parseJson is false.
                data = (T) body;
            } else {
                Gson gson = new Gson();
                // The body can be read only once, so everything below works on this string.
                String responseStr = body.string();
                Object requestUrl = null;
                if (response!= null && response.request() != null) {
                    requestUrl = response.request().url();
                }
                // 非明文 JSON 的响应需先解密
                if(!(responseStr.contains("code") && responseStr.contains("msg") && responseStr.contains("result")) ||
                        !AppUtils.isJson(responseStr)) {
                    responseStr = AppUtils.decrypt(responseStr);
                }
                StringBuilder builder = new StringBuilder();
                builder.append("Original response -> ").append("request url: ").append(requestUrl)
                        .append("    ->Response: ").append(responseStr).append("\n");
                Logger.log("JsonCallback", builder.toString());
                if (responseType != null) {
                    data = gson.fromJson(responseStr, responseType);
                } else if (responseClass != null) {
                    data = gson.fromJson(responseStr, responseClass);
                } else {
                    // Only reached when a null class was passed. It needs a subclass declaring a
                    // concrete T, or the cast fails.
                    Type genType = getClass().getGenericSuperclass();
                    Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                    data = gson.fromJson(responseStr, type);
                }
                handleBaseBean(data);
            }
        }
        return data;
    }

    /**
     * The token is checked first, so a reply carrying a new token never triggers the code
     * handling. Codes 888, 999 and 994 open the login screen and log out; code 666 only opens
     * ShopDisablesActivity. NEW_TASK is needed because the app context starts these screens.
     */
    private void handleBaseBean(T data) {
        if (data != null && (data instanceof  BaseBean)) {
            BaseBean bean = (BaseBean) data;
            String netToken = bean.token;
            if (!TextUtils.isEmpty(netToken)) {
                LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                // Creates the token holder when the stored login has none, so the new token always
                // has somewhere to go.
                if (loginData.token_data == null) {
                    loginData.token_data = new LoginBean.LoginData.TokenData();
                }
                loginData.token_data.token = netToken;
                BaseApplication.getInstance().saveLoginData(loginData, false);
            } else if (bean.code == 888 || bean.code == 999 || bean.code == 994){
                Context context = BaseApplication.getAppContext();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                BaseApplication.getInstance().logout();
            } else if (bean.code == 666) {
                Context context = BaseApplication.getAppContext();
                Intent intent = new Intent(context, ShopDisablesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // A toast appears only when a response object is present and its HTTP code is not 200;
        // subclasses that override onError and call super keep it.
        if (response != null && response.code() != 200) {
            Toast.makeText(BaseApplication.getAppContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
        }
    }
}
