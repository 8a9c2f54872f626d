// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class LoginInfoBean extends ResultBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String user_id;
        private String ukey;
        private String headimg;

        public String getUser_id() {
            return user_id;
        }

        public String getUkey() {
            return ukey;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
