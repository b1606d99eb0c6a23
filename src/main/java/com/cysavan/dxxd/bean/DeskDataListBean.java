/*
 * Wraps a DeskDataBean list so it can travel as one Serializable object, provided the list's own
 * type is serializable too.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.List;

public class DeskDataListBean implements Serializable {
    List<DeskDataBean> deskDataBeen;

    public List<DeskDataBean> getDeskDataBeen() {
        return deskDataBeen;
    }

    public void setDeskDataBeen(List<DeskDataBean> deskDataBeen) {
        this.deskDataBeen = deskDataBeen;
    }
}
