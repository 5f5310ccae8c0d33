package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * Replacement for OkGo's request base: collects url, headers and tag, then runs the call on
 * OkHttp's dispatcher and converts the answer and reports back to the callback on the main thread.
 */
public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request = method(new okhttp3.Request.Builder().url(url).headers(headers.build()).tag(tag)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled by tag reports nothing: its caller has gone.
                if (!call.isCanceled()) {
                    MAIN.post(() -> finish(callback, Response.<T>error(e, null)));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // The body is read here, on the network thread; converting it and the callbacks
                // run on the main thread, since the app's converters may open screens.
                final okhttp3.Response buffered;
                try {
                    ResponseBody body = response.body();
                    buffered = response.newBuilder()
                            .body(ResponseBody.create(body == null ? null : body.contentType(), body == null ? new byte[0] : body.bytes()))
                            .build();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(() -> {
                    Response<T> result;
                    if (!buffered.isSuccessful()) {
                        result = Response.error(new IOException("HTTP " + buffered.code()), buffered);
                    } else {
                        try {
                            result = Response.success(callback.convertResponse(buffered), buffered);
                        } catch (Throwable e) {
                            result = Response.error(e, buffered);
                        }
                    }
                    finish(callback, result);
                });
            }
        });
    }

    private void finish(Callback<T> callback, Response<T> response) {
        if (response.getException() == null) {
            callback.onSuccess(response);
        } else {
            callback.onError(response);
        }
        callback.onFinish();
    }
}
