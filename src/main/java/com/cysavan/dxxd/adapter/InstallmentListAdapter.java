/*
 * Binds one installment row with its period number, due date, amount and status. The status is
 * computed from the repayment flag and from the due date measured against the current clock.
 * Unpaid rows raise pendingCount and can set hasOverdue, which callers read through isHasOverdue.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.OrderFenQiListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * pendingCount and hasOverdue build up across convert calls, so they depend on the order items are
 * bound. The pay button shows on the first unpaid row in the data list.
 */
public class InstallmentListAdapter extends BaseQuickAdapter<OrderFenQiListBean, BaseViewHolder> {

    private int pendingCount = 0;
    private boolean hasOverdue = false;

    public InstallmentListAdapter(int layoutResId, @Nullable List<OrderFenQiListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderFenQiListBean bean) {
        bindInstallment(holder, bean);
    }

    protected void bindInstallment(BaseViewHolder holder, OrderFenQiListBean fenQiListBean) {
        holder.setText(R.id.order_time, String.format("第%s期", fenQiListBean.getFenqi_num()));
        holder.setText(R.id.day_time, String.format("还款日期 :  %s", fenQiListBean.getRepayment_time()));
        holder.setText(R.id.order_type_money, String.format("应还金额 :  ¥%s", fenQiListBean.getFenqi_amount()));

        int isRepayment = fenQiListBean.getIs_repayment();
        TextView textViewType = holder.getView(R.id.order_type);
        // Uses seconds since the epoch, the same unit as the parsed due date below.
        long currentTime = System.currentTimeMillis() / 1000;
        // Paid rows only change the label and hide the pay button. They do not touch pendingCount
        // or hasOverdue.
        if (isRepayment == 1) {
            textViewType.setText("已还款");
            textViewType.setTextColor(Color.parseColor("#99000000"));
            holder.setVisible(R.id.pay_wechat, false);
        } else {
            pendingCount += 1;
            String consumeTime = fenQiListBean.getRepayment_time();
            // The date is parsed in the device's default time zone as midnight of the due day.
            SimpleDateFormat consumeFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date consumeDate = consumeFormat.parse(consumeTime);
                // One day is added so an unpaid installment stays pending until its due day ends.
                long consumeSeconds = consumeDate.getTime() / 1000 + 24 * 60 * 60;
                // Any is_repayment value other than 0 or 1 still counts as pending and can show
                // the pay button, but gets no status text here.
                if (currentTime < consumeSeconds && isRepayment == 0) {
                    textViewType.setText("待还款");
                } else if (isRepayment == 0) {
                    hasOverdue = true;
                    textViewType.setText("已逾期");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the first unpaid installment in the data list shows the pay button.
            if (isFirstUnpaid(fenQiListBean)) {
                holder.setVisible(R.id.pay_wechat, true);
            } else {
                holder.setVisible(R.id.pay_wechat, false);
            }
            textViewType.setTextColor(Color.parseColor("#1fb8ca"));
        }
        // The click is registered even when the button is hidden, and it reaches the adapter's
        // child-click listener.
        holder.addOnClickListener(R.id.pay_wechat);
    }

    public boolean isHasOverdue() {
        return hasOverdue;
    }

    public void resetPendingCount(){
        pendingCount = 0;
    }

    /**
     * Finds the first data item not marked paid and compares by identity, so only that exact
     * object matches. An empty list or an all-paid list gives false.
     */
    private boolean isFirstUnpaid(OrderFenQiListBean bean) {
        for (OrderFenQiListBean item : getData()) {
            if (item.getIs_repayment() != 1) {
                return item == bean;
            }
        }
        return false;
    }

}
