/*
 * Hosts the Me screen fragment and, once created, posts an empty request to the update endpoint;
 * its static URL constants are read by other code.
 */
package com.fensazo.mgfy.activity;

import com.fensazo.mgfy.R;
import com.fensazo.mgfy.base.BaseActivity;
import com.fensazo.mgfy.fragment.MeFragment;
import com.fensazo.mgfy.utils.HttpUtilsNew;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.util.HashMap;

public class MainActivity extends BaseActivity {
    /**
     * Not final, so it can be reassigned at run time; AppTest points it at its server before each
     * test. Endpoint names are appended directly, so it must end in a slash.
     */
    public static String API = "http://127.0.0.1:8080/";
    public static final String XY_USER = "file:///android_asset/user.html";
    public static final String XY_POLICY = "file:///android_asset/policy.html";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initview() {
        getFragmentManager().beginTransaction().replace(R.id.container, new MeFragment()).commit();
    }

    @Override
    protected void initData() {
        HttpUtilsNew.getInstance().post(API + "update", new HashMap<>(), new BaseCallback<String>() {
        }, "update");
    }
}
