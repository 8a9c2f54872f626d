/*
 * Builds the profile and settings screen: getLayoutID supplies fragment_me, initview binds the
 * views and registers this fragment as their click listener, and initData hides the share row
 * based on stored Swt entries and the saved share URL. onResume sets the login label and button
 * text from the user name stored under BaseActivity.USER_NAME. onClick dispatches each tap by view
 * id. The log-out branch clears login info through Utils.setLoginInfo and then calls onResume
 * itself, so the labels change without leaving the screen. The fields bound in initview are used
 * by initData, onResume and onClick, so those methods assume it has already run.
 */
package com.fensazo.mgfy.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.mgfy.R;
import com.fensazo.mgfy.activity.AboutActivity;
import com.fensazo.mgfy.activity.BrowserActivity;
import com.fensazo.mgfy.activity.CodeLoginActivity;
import com.fensazo.mgfy.activity.LogoutActivity;
import com.fensazo.mgfy.activity.MainActivity;
import com.fensazo.mgfy.base.BaseActivity;
import com.fensazo.mgfy.base.BaseFragment;
import com.fensazo.mgfy.feedback.activity.FeedbackListActivity;

import java.util.List;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView to_vip;
    /**
     * Settings rows; each one is bound in initview and sends its taps to onClick.
     */
    private LinearLayout setting_vip, setting_fx, setting_kf, setting_fk, setting_gx, setting_gy, setting_ys, setting_xy,setting_mz;
    /**
     * denglu shows the stored user name or the not-logged-in text. dianjidenglu switches between
     * log-in and log-out text. zhuxiao opens LogoutActivity only when a user name is stored.
     */
    private TextView zhuxiao, denglu, dianjidenglu;
    private TextView vip_time;




    @Override
    protected int getLayoutID() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initview(View view) {
        denglu = view.findViewById(R.id.denglu);
        dianjidenglu = view.findViewById(R.id.dianjidenglu);
        to_vip = view.findViewById(R.id.to_vip);
        vip_time=view.findViewById(R.id.vip_time);

        setting_vip = view.findViewById(R.id.setting_vip);
        setting_fx = view.findViewById(R.id.setting_fx);
        setting_kf = view.findViewById(R.id.setting_kf);
        setting_fk = view.findViewById(R.id.setting_fk);
        setting_gx = view.findViewById(R.id.setting_gx);
        setting_gy = view.findViewById(R.id.setting_gy);
        setting_ys = view.findViewById(R.id.setting_ys);
        setting_xy = view.findViewById(R.id.setting_xy);
        setting_mz=view.findViewById(R.id.setting_mz);
        zhuxiao = view.findViewById(R.id.zhuxiao);
        // Registering the fragment itself on each view sends all taps into the single onClick
        // switch on the view id.
        dianjidenglu.setOnClickListener(this);
        setting_vip.setOnClickListener(this);
        setting_fx.setOnClickListener(this);
        setting_kf.setOnClickListener(this);
        setting_fk.setOnClickListener(this);
        setting_gx.setOnClickListener(this);
        setting_gy.setOnClickListener(this);
        setting_ys.setOnClickListener(this);
        setting_xy.setOnClickListener(this);
        zhuxiao.setOnClickListener(this);
        to_vip.setOnClickListener(this);
        setting_mz.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatuBar(R.color.me_title, true);

        // Each stored Swt entry is scanned and only the one with code S2741250 matters; a val1
        // other than 1, for example 0, hides the share row.
        List<Swt> swt = DataSaveUtils.getInstance().getSwt();
        if (swt != null && !"".equals(swt)){
            for (Swt swt1 : swt) {
                if (swt1.getCode().equals("S2741250")){
                    if (swt1.getVal1()!=1) {
                        setting_fx.setVisibility(View.GONE);
                    }
                }
            }
            // A null or empty share URL also hides the row, whatever the switch says. This check
            // sits inside the null test on the list, so when no Swt list is stored the row stays
            // visible.
            if (TextUtils.isEmpty(DataSaveUtils.getInstance().getUpdate().getShare_url())){
                setting_fx.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, for example after CodeLoginActivity closes, so a
        // login made elsewhere shows up here. A non-empty name shows that name with log-out text,
        // and an empty one shows the logged-out labels.
        String user_id = SpUtils.getInstance().getString(BaseActivity.USER_NAME);
        if (!user_id.equals("")) {
            denglu.setText(user_id);
            dianjidenglu.setText("退出登录");
        } else {
            denglu.setText("未登录");
            dianjidenglu.setText("立即登录");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // One button does both jobs. With no stored user name it opens CodeLoginActivity.
            // Otherwise it blanks the login info and calls onResume directly so the labels flip to
            // logged out at once.
            case R.id.dianjidenglu:
                if (TextUtils.isEmpty(SpUtils.getInstance().getString(BaseActivity.USER_NAME))) {
                    startActivity(new Intent(getActivity(), CodeLoginActivity.class));
                } else {
                    Utils.setLoginInfo("", "", "");
                    onResume();
                }
                break;
            case R.id.setting_fx:
                // Shares the URL from the last saved update data as plain text, with an empty
                // second argument.
                String shareUrl = DataSaveUtils.getInstance().getUpdate().getShare_url();
                GTShareUtils.shareText(getActivity(), "", shareUrl);



                break;
            case R.id.setting_kf:
                // Opens a chat through the mqqwpa URI scheme using the contact number from the
                // saved update data, falling back to a fixed number when that is empty. Any
                // exception shows the not-installed toast, for example ActivityNotFoundException
                // when no app handles the scheme, or missing update data.
                try {
                    String contractNum = DataSaveUtils.getInstance().getUpdate().getContract().getNum();
                    if (TextUtils.isEmpty(contractNum)) {
                        String qq = "123456789";
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + contractNum;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "未安装QQ", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.setting_fk:

                startActivity(new Intent(getActivity(), FeedbackListActivity.class));

                break;
            case R.id.setting_gx:

                // Shows a fixed already-latest-version toast without contacting any server.
                Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case R.id.setting_gy:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.setting_xy:
                // Both legal pages open BrowserActivity with the page address from a MainActivity
                // constant in the url extra and the screen title in the title extra. The
                // setting_ys case below reuses this intent variable, which the shared switch scope
                // allows.
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("url", MainActivity.XY_USER);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.setting_ys:
                   intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("url", MainActivity.XY_POLICY);
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                break;
            case R.id.zhuxiao:
                // Opening LogoutActivity needs a stored user name; without one only the
                // not-logged-in toast appears.
                if (!TextUtils.isEmpty(SpUtils.getInstance().getString(BaseActivity.USER_NAME))) {
                    startActivity(new Intent(getActivity(), LogoutActivity.class));
                } else {
                    Toast.makeText(getActivity(), "账号未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.setting_mz:
                // Shows dialog_shengming in a CenterDialog whose only registered clickable id is
                // wozhidaole; the listener attached after show dismisses the dialog on that click.
                CenterDialog centerDialog = new CenterDialog(getActivity(), R.layout.dialog_shengming, new int[]{R.id.wozhidaole}, true);
                centerDialog.show();
                centerDialog.setOnCenterClickListener((dialog, v1) -> {
                    centerDialog.dismiss();
                });
                break;
        }
    }



}
