/*
 * Keeps a list of desks as Gson JSON in preferences under the key "DESK_DATA", with an in-memory
 * copy loaded on first use. Every read goes through getDeskData, and every change goes through
 * saveDeskData, which rewrites the stored JSON and posts an event. Desks are matched by the string
 * id in their desk_info.
 */
package com.cysavan.dxxd.data;

import android.content.Context;

import com.google.gson.Gson;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.DeskDataListBean;
import com.cysavan.dxxd.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DeskDataStoreImpl implements DeskDataStore {

    private Context context;
    /**
     * Loaded once; after that, preferences are not read again by this instance.
     */
    private DeskDataListBean deskDataList;
    private Gson gson = new Gson();

    public DeskDataStoreImpl(Context context){
        this.context = context;
    }

    @Override
    public DeskDataListBean getDeskData() {
        if (deskDataList == null) {
            String deskStr = (String) PrefsUtils.get(context, "DESK_DATA", "");
            // An empty string means nothing was saved, so an empty list is created instead of
            // parsing.
            if(!("").equals(deskStr)) {
                deskDataList = gson.fromJson(deskStr, DeskDataListBean.class);
            } else {
                deskDataList = new DeskDataListBean();
                ArrayList<DeskDataBean> deskDataBeanList = new ArrayList<>();
                deskDataList.setDeskDataBeen(deskDataBeanList);
            }
        }
        return deskDataList;
    }

    @Override
    public void saveDeskData(DeskDataListBean deskDataList) {
        this.deskDataList = deskDataList;
        String data = gson.toJson(this.deskDataList);
        PrefsUtils.put(context, "DESK_DATA", data);

        // A blank DeskDataBean is posted on the default EventBus as a change signal; it carries no
        // desk data.
        DeskDataBean emptyData = new DeskDataBean();
        EventBus.getDefault().post(emptyData);
    }
    
    @Override
    public void addDesk(DeskDataBean deskDataBean) {
        // Integer.parseInt throws NumberFormatException when the id is not a decimal integer. A
        // desk whose id is already stored is ignored.
        if (!containsDesk(Integer.parseInt(deskDataBean.getDesk_info().getId()))) {
            DeskDataListBean deskDataListBean = getDeskData();
            List<DeskDataBean> deskDataList = deskDataListBean.getDeskDataBeen();

            // New desks go to the front, so the list is newest first.
            deskDataList.add(0, deskDataBean);
            deskDataListBean.setDeskDataBeen(deskDataList);

            saveDeskData(deskDataListBean);
        }
    }

    @Override
    public void removeDesk(int id) {
        DeskDataListBean deskDataListBean = getDeskData();
        List<DeskDataBean> deskDataList = deskDataListBean.getDeskDataBeen();
        for (DeskDataBean deskDataBean: deskDataList) {
            String localId = deskDataBean.getDesk_info().getId();
            // Ids compare as strings: id 7 becomes "7" and would not match a stored "07".
            if (("" + id).equals(localId)) {
                deskDataList.remove(deskDataBean);
                deskDataListBean.setDeskDataBeen(deskDataList);

                saveDeskData(deskDataListBean);
                // Breaking right after the removal stops the loop before the iterator steps over
                // the changed list; only the first match is removed.
                break;
            }
        }
    }

    @Override
    public boolean containsDesk(int id) {
        DeskDataListBean deskDataListBean = getDeskData();
        List<DeskDataBean> deskDataList = deskDataListBean.getDeskDataBeen();
        for (DeskDataBean deskDataBean: deskDataList) {
            String localId = deskDataBean.getDesk_info().getId();
            if (("" + id).equals(localId)) return true;
        }
        return false;
    }

}
