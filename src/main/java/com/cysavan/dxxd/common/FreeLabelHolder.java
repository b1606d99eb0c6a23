/*
 * Keeps a free-label list; the setter stores the caller's list itself, and the field stays null
 * until it is set.
 */
package com.cysavan.dxxd.common;

import com.cysavan.dxxd.bean.FreeLabeBean;

import java.util.ArrayList;

public class FreeLabelHolder{

   ArrayList<FreeLabeBean> freeLabels;

   public void setFreeLabels(ArrayList<FreeLabeBean> freeLabels){
         this.freeLabels=freeLabels;
    }
}
