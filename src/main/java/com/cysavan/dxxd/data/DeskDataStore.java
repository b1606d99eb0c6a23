package com.cysavan.dxxd.data;

import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.DeskDataListBean;

/**
 * Local cache of desks. Ids are given as ints here, while each desk's info holds its id as a
 * string.
 */
public interface DeskDataStore {

    /**
     * @return 本地缓存的桌子信息
     */
    DeskDataListBean getDeskData();

    /**
     * 缓存数据到本地
     * @param deskDataListBean 要缓存的bean
     */
    void saveDeskData(DeskDataListBean deskDataListBean);

    /**
     * 将一张桌子信息添加到缓存
     * @param deskDataBean 要添加的桌子
     */
    void addDesk(DeskDataBean deskDataBean);

    /**
     * 根据桌子id将该桌信息从缓存中删除
     * @param id 桌子id
     */
    void removeDesk(int id);

    /**
     * 判断某个桌id是否已缓存
     * @param id 桌子id
     * @return boolean
     */
    boolean containsDesk(int id);
}
