// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private String share_url;
    private Contract contract;
    private List<Swt> swt;

    public String getShare_url() {
        return share_url;
    }

    public Contract getContract() {
        return contract;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public static class Contract {
        private String num;

        public String getNum() {
            return num;
        }
    }
}
