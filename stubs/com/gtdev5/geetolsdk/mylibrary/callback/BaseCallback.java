// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/** mType is the T that a subclass names. */
public abstract class BaseCallback<T> {
    public Type mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public void onRequestBefore() {
    }

    public void onFailure(Request request, Exception e) {
    }

    public void onSuccess(Response response, T t) {
    }

    public void onError(Response response, int code, Exception e) {
    }
}
