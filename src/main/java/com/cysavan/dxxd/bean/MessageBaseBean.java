package com.cysavan.dxxd.bean;

import java.util.List;

/**
 * Wraps the message list two levels deep, in other.list; either level stays null when unset, so
 * both need a check.
 */
public class MessageBaseBean {
    private OtherBean other;

    public OtherBean getOther() {
        return other;
    }

    public static class OtherBean {
        private List<MessageCenterBean> list;

        public List<MessageCenterBean> getList() {
            return list;
        }
    }
}
