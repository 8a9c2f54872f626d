/*
 * Sends JSON POST requests through one shared OkHttpClient and delivers the results to a
 * BaseCallback on the main thread. post builds the request with getRequest and getRequestBody,
 * then enqueues it. In the response callback it first applies side effects chosen by requestType:
 * storing login info, OSS parameters or update data, or clearing the login when a state check
 * fails. Only after that does it parse the body for the callback. Each outcome is posted to a
 * main-looper Handler by callbackFailure, callbackSuccess or callbackError, so callers can update
 * views inside their callbacks. The constructor is private, so the instance comes only from
 * getInstance.
 */
package com.fensazo.mgfy.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtilsNew {
    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static HttpUtilsNew mHttpUtils;
    private OkHttpClient mOkHttpClient;
    private Gson gson;
    private Handler mHandler;
    private Map<String, String> resultMap;

    private HttpUtilsNew() {
        try {
            mOkHttpClient = new OkHttpClient();
            mOkHttpClient.newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
            gson = new Gson();
            // Bound to the main looper, so every Runnable posted by the callback helpers runs on
            // the UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpUtilsNew getInstance() {
        // The outer null test skips the lock once the instance exists. The inner test stops two
        // threads that both saw null from each creating an instance.
        if (mHttpUtils == null) {
            synchronized (HttpUtilsNew.class) {
                if (mHttpUtils == null) {
                    mHttpUtils = new HttpUtilsNew();
                }
            }
        }
        return mHttpUtils;
    }


    private Request getRequest(String url, Map<String, String> map) {
        Log.e("请求参数：", "url:" + url);

        // Every request is a POST with a JSON body and the Client-AppId and Client-Debug headers.
        // The URL is used exactly as given.
        return new Request
                .Builder()
                .url(url)
                .post(getRequestBody(map))
                .addHeader("Client-AppId", "YOUR_CLIENT_APP_ID")
                .addHeader("Client-Debug", "1")
                .build();
    }


    /**
     * Returns a TreeMap copy in natural key order, so {b=2, a=1} becomes {a=1, b=2}; a null or
     * empty map gives null.
     */
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> sortMap = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * 获取请求Body
     */
    private RequestBody getRequestBody(Map<String, String> map) {

        // Only the username, password and app keys are copied, and null values are skipped, so
        // {username=u, page=1} sends {"username":"u"}. A null map is not accepted: map.get throws
        // NullPointerException, which the JSONException catch does not cover.
        JSONObject jsonObject = new JSONObject();
        try {
            if (map.get("username") != null) {
                jsonObject.put("username", map.get("username"));
            }
            if (map.get("password") != null) {
                jsonObject.put("password", map.get("password"));
            }
            if (map.get("app") != null) {
                jsonObject.put("app", map.get("app"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is UTF-8 JSON; when none of the three keys is present it is {}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }

    /**
     * 统一为请求添加头信息
     */
    class MyInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Rebuilds each request with the Client-AppId header added and passes it on down the
            // chain.
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("Client-AppId", "YOUR_CLIENT_APP_ID")
                    .build();
            return chain.proceed(request);
        }
    }

    public void post(final String url, Map<String, String> map, final BaseCallback callback, String requestType) {
        // onRequestBefore runs on the calling thread before enqueueing. Every later callback
        // arrives through mHandler.
        callback.onRequestBefore();
        // enqueue runs the call on OkHttp's dispatcher threads, so onFailure and onResponse below
        // never run on the main thread.
        mOkHttpClient.newCall(getRequest(url, map)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failures such as a timeout or no connection report the failed request
                // and the IOException.
                callbackFailure(call.request(), callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a status from 200 to 299. Any other status closes the
                // response and reports callbackError with a null exception.
                if (response.isSuccessful()) {
                    final String result;
                    try {
                         result = response.body().string();
                        // login and OSS responses carry credentials, keep them out of the log
                        if (!requestType.equals("pub_user_login") && !requestType.equals("sms.userlogin") && !requestType.equals("get_ali_oss")) {
                            Log.e("请求返回数据：",result);
                        }
                        // The side effects run before the callback, so stored state is already
                        // updated when the caller sees the result. A successful login stores the
                        // user id, ukey and head image.
                        if (requestType.equals("pub_user_login") || requestType.equals("sms.userlogin")){
                            LoginInfoBean beans = GsonUtils.getFromClass(result, LoginInfoBean.class);
                            if (beans != null && beans.isIssucc()) {
                                Utils.setLoginInfo(beans.getData().getUser_id(), beans.getData().getUkey(), beans.getData().getHeadimg());
                            }
                        } else if (requestType.equals("get_ali_oss")) {
                            // For get_ali_oss the data string is stored only when issucc is true
                            // and data is non-empty. A malformed body is printed and the callback
                            // still receives the raw result.
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                boolean issucc = jsonObject.getBoolean("issucc");
                                if (issucc){
                                    String data = jsonObject.getString("data");
                                    if (!TextUtils.isEmpty(data)){
                                        Log.e("请求返回数据","阿里云数据已获取");
                                        Utils.setAliOssParam(data);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (requestType.equals("update")){
                            // Update data is saved whenever it parses, whether or not the server
                            // marked it as a success.
                            UpdateBean updateBean = GsonUtils.getFromClass(result, UpdateBean.class);
                            if (updateBean != null){
                                DataSaveUtils.getInstance().saveAppData(updateBean);
                            }
                        } else if (requestType.equals("sms.statelogin")){
                            // A state check answered with issucc false clears the stored login by
                            // setting all three values to empty strings.
                            ResultBean resultBean = GsonUtils.getFromClass(result, ResultBean.class);
                            if (resultBean != null && !resultBean.isIssucc()){
                                Utils.setLoginInfo("","","");
                            }
                        }
                        // callback.mType selects the delivery. String delivers the raw body, and
                        // any other type is parsed with Gson; a JsonSyntaxException goes to
                        // callbackError carrying that exception.
                        if (callback.mType == String.class) {
                            callbackSuccess(response, result, callback);
                        } else {
                            try {
                                Object obj = gson.fromJson(result, callback.mType);
                                callbackSuccess(response, obj, callback);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                callbackError(response, callback, e);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackError(response, callback, null);
                    }
                } else {
                    // Closing releases the response body and its connection before the error is
                    // posted.
                    response.close();
                    callbackError(response, callback, null);
                }
            }
        });
    }

    private void callbackFailure(final Request request, final BaseCallback callback, final Exception e) {
        mHandler.post(() -> callback.onFailure(request, e));
    }

    private <E> void callbackSuccess(final Response response, final Object obj, final BaseCallback<E> callback) {
        // The cast to E is unchecked: obj is the raw String or the Gson result that post produced
        // for callback.mType.
        mHandler.post(() -> callback.onSuccess(response, (E) obj));
    }

    private void callbackError(final Response response, final BaseCallback callback, final Exception e) {
        // Passes the response's HTTP status along with the exception. post supplies a non-null
        // exception only for Gson parse errors.
        mHandler.post(() -> callback.onError(response, response.code(), e));
    }
}
