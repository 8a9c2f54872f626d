// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ResultBean {
    private boolean issucc;
    private String msg;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }
}
