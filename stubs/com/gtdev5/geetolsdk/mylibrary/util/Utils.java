// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.util;

public class Utils {
    public static void setLoginInfo(String userId, String ukey, String headimg) {
        SpUtils sp = SpUtils.getInstance();
        sp.putString("user_id", userId);
        sp.putString("ukey", ukey);
        sp.putString("headimg", headimg);
    }

    public static void setAliOssParam(String data) {
        SpUtils.getInstance().putString("ali_oss_param", data);
    }
}
