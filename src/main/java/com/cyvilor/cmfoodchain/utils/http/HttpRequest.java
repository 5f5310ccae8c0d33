package com.cyvilor.cmfoodchain.utils.http;

import java.util.Map;

/**
 * The request entry under the name some screens use; every request goes through ApiClient, with
 * the same common parameters, encryption and cancel-by-tag.
 */
public class HttpRequest {

    private static final HttpRequest INSTANCE = new HttpRequest();

    private HttpRequest() {
    }

    public static HttpRequest getInstance() {
        return INSTANCE;
    }

    /**
     * Posts params (null for none) to url, tagged with tag for ApiClient.cancel.
     */
    public <T> void request(String url, Map<String, Object> params, Object tag, JsonCallback<T> callback) {
        ApiClient.getInstance().post(url, params, tag, callback);
    }
}
