// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

import java.util.List;

public class DataSaveUtils {
    private static final DataSaveUtils INSTANCE = new DataSaveUtils();

    public static DataSaveUtils getInstance() {
        return INSTANCE;
    }

    public void saveAppData(UpdateBean bean) {
        SpUtils.getInstance().putString("app_data", GsonUtils.GSON.toJson(bean));
    }

    public UpdateBean getUpdate() {
        UpdateBean bean = GsonUtils.getFromClass(SpUtils.getInstance().getString("app_data"), UpdateBean.class);
        return bean != null ? bean : new UpdateBean();
    }

    public List<Swt> getSwt() {
        return getUpdate().getSwt();
    }
}
