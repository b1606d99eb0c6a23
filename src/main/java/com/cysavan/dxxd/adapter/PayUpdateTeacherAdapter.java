/*
 * Binds a fixed list of three feature cards. Each row's title, description and icon come from
 * parallel arrays indexed by adapter position, and rows 1 and 2 also get a picture in R.id.img.
 * The String item is not read.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;

import java.util.List;

public class PayUpdateTeacherAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public PayUpdateTeacherAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper,item);
    }

    String[] titles = {"碎片时间不再浪费","线上学习社群，交流每日课程延展","专属学习规划师小舟，带你治愈懒癌"};
    String[] descriptions = {"早餐时，地铁上，睡觉前，方便流畅app的操作体验，随时随地将自己沉浸在英文环境中，让英语学习不再沉重。","有氛围的线上学习微信群，结交志同道合的同学，讨论每日课程话题，一起交流学习感受，共同进步成长。","一对一专属管家，和你一起学习，规划学习路径，分享经验与资料；带你治愈懒癌。\n"};
    /**
     * Index i of titles, descriptions and iconResIds belongs to the same card, so the data list
     * must hold at most three items.
     */
    int[] iconResIds = {R.mipmap.me_equity_study,R.mipmap.me_equity_clasmate,R.mipmap.me_equity_teacher};
    protected void bindItem(BaseViewHolder holder, String str) {
        int position = holder.getAdapterPosition();
        holder.setText(R.id.title,titles[position]);
        holder.setText(R.id.content,descriptions[position]);
        holder.setImageResource(R.id.icon,iconResIds[position]);
        // Only positions 1 and 2 set R.id.img; case 0 leaves that view untouched.
        switch (position){
            case 0:
                break;
            case 1:
                holder.setImageResource(R.id.img,R.mipmap.pay_local_2);
                break;
            case 2:
                holder.setImageResource(R.id.img,R.mipmap.pay_local_3);
                break;
        }
    }

}
