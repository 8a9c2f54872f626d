/*
 * Logs a user in with a phone number and an SMS code. The button reads both fields and refuses
 * empty ones with a toast; otherwise it posts them to the sms.userlogin endpoint through
 * HttpUtilsNew. A successful answer closes the screen, a refused one shows the server's message,
 * and a network failure shows a fixed toast.
 */
package com.fensazo.mgfy.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.fensazo.mgfy.R;
import com.fensazo.mgfy.base.BaseActivity;
import com.fensazo.mgfy.utils.HttpUtilsNew;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class CodeLoginActivity extends BaseActivity {
    private EditText et_phone, et_code;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void initview() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The check runs after trim, so input made only of spaces counts as empty and sends no
        // request.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone goes as username and the code as password, and the last argument repeats the
        // endpoint name as the request type.
        HttpUtilsNew.getInstance().post(MainActivity.API + "sms.userlogin", Map.of("username", phone, "password", code), new BaseCallback<LoginInfoBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Toast.makeText(CodeLoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response response, LoginInfoBean bean) {
                // Nothing is stored here; on success this screen only finishes. onError is not
                // overridden here, so this code shows no toast for that path.
                if (bean.isIssucc()) {
                    finish();
                } else {
                    Toast.makeText(CodeLoginActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "sms.userlogin");
    }
}
