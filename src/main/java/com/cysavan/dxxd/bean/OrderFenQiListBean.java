/*
 * Holds one instalment row for an order and passes it between Android components as a Parcelable.
 * Nine fields are strings and is_repayment is an int. The Parcel constructor and writeToParcel
 * handle them in the same fixed order, id first and in_time last, with the int read and written
 * eighth.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分期状态
 */
public class OrderFenQiListBean implements Parcelable {
    private String id;
    private String order_sn;
    private String fenqi_sn;//分期单号
    private String fenqi_seq;//分期期数
    private String fenqi_num;//分期数量
    /**
     * The amount is kept as a String, so totals across instalments need parsing; "100.5" + "20" as
     * strings would concatenate rather than add.
     */
    private String fenqi_amount;//分期金额
    private String repayment_time;//还款时间
    /**
     * Because this is an int, an unset field and a stored 0 both read as 0.
     */
    private int is_repayment;//是否需要还款 是否逾期（1还款 2逾期 0 否）
    private String r_time;//实际还款时间
    private String in_time;//有效时间

    /**
     * Reads the fields back in write order. If one read falls out of step with writeToParcel,
     * every later value shifts; for example, reading is_repayment one slot early would take part
     * of repayment_time's string data as an int.
     */
    protected OrderFenQiListBean(Parcel in) {
        id = in.readString();
        order_sn = in.readString();
        fenqi_sn = in.readString();
        fenqi_seq = in.readString();
        fenqi_num = in.readString();
        fenqi_amount = in.readString();
        repayment_time = in.readString();
        is_repayment = in.readInt();
        r_time = in.readString();
        in_time = in.readString();
    }

    /**
     * Lets Parcelable consumers rebuild instances; newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<OrderFenQiListBean> CREATOR = new Creator<OrderFenQiListBean>() {
        @Override
        public OrderFenQiListBean createFromParcel(Parcel in) {
            return new OrderFenQiListBean(in);
        }

        @Override
        public OrderFenQiListBean[] newArray(int size) {
            return new OrderFenQiListBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getFenqi_sn() {
        return fenqi_sn;
    }

    public void setFenqi_sn(String fenqi_sn) {
        this.fenqi_sn = fenqi_sn;
    }

    public String getFenqi_seq() {
        return fenqi_seq;
    }

    public void setFenqi_seq(String fenqi_seq) {
        this.fenqi_seq = fenqi_seq;
    }

    public String getFenqi_num() {
        return fenqi_num;
    }

    public void setFenqi_num(String fenqi_num) {
        this.fenqi_num = fenqi_num;
    }

    public String getFenqi_amount() {
        return fenqi_amount;
    }

    public void setFenqi_amount(String fenqi_amount) {
        this.fenqi_amount = fenqi_amount;
    }

    public String getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }

    public int getIs_repayment() {
        return is_repayment;
    }

    public void setIs_repayment(int is_repayment) {
        this.is_repayment = is_repayment;
    }

    public String getR_time() {
        return r_time;
    }

    public void setR_time(String r_time) {
        this.r_time = r_time;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    /**
     * Returns 0, since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. Every field is written unconditionally, nulls included.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(order_sn);
        parcel.writeString(fenqi_sn);
        parcel.writeString(fenqi_seq);
        parcel.writeString(fenqi_num);
        parcel.writeString(fenqi_amount);
        parcel.writeString(repayment_time);
        parcel.writeInt(is_repayment);
        parcel.writeString(r_time);
        parcel.writeString(in_time);
    }
}
