/*
 * Shows the user's saved addresses in a RecyclerView and handles edit, delete and set-default
 * actions for each row. setAddresses supplies the list and then refreshes, and every bound row
 * works on that same list. Tapping the edit area passes the row's fields to AddAddressActivity.
 * The swipe menu sends a delete request and removes the row once the server answers. Tapping the
 * default marker changes the flags in memory first, then sends an update, and puts the old flags
 * back if the request fails. Listeners report taps on a row and the new count after a deletion.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AddAddressActivity;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.bean.AddressBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The caller's list is stored by reference and changed in place by deletion and by default
     * changes, so the caller sees the same edits. It stays null until setAddresses is called.
     */
    private List<AddressBean> addresses;
    private OnItemClickListener itemClickListener;
    /**
     * Called with the new list size only after a deletion has succeeded.
     */
    private OnCountChangeListener countChangeListener;

    public AddressAdapter(Activity activity) {
        this.activity = activity;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createAddressViewHolder is the only place this adapter creates
        // holders.
        bindAddress((AddressViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createAddressViewHolder(parent, viewType);
    }


    public AddressViewHolder createAddressViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_all_address_rv, parent, false);
        return new AddressViewHolder(view);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {

        LinearLayout menuRight;
        SwipeHorizontalMenuLayout swipeLayout;
        TextView addressText, nameText, phoneText;
        RelativeLayout defaultRow;
        ImageView defaultCheck;
        RelativeLayout editLayout;

        public AddressViewHolder(View itemView) {
            super(itemView);

            menuRight = (LinearLayout) itemView.findViewById(R.id.smMenuViewRight);
            swipeLayout = (SwipeHorizontalMenuLayout) itemView.findViewById(R.id.sml);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone_number);
            defaultRow = (RelativeLayout) itemView.findViewById(R.id.cb_rl_default);
            defaultCheck = (ImageView) itemView.findViewById(R.id.cb_default);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.rl_default_edit);
        }
    }

    public void bindAddress(final AddressViewHolder holder, final int position) {

        // The bean is captured here so the click handlers below work on this row's object rather
        // than on an index that can change later.
        final AddressBean bean = addresses.get(position);

        final String city = bean.getCityX();
        final String mobile = bean.getMobilephone();
        final String recipients = bean.getRecipients();
        final String address = bean.getAddress();
        final String isDefaultValue = bean.getIs_defaultX();
        final String id = bean.getId();

        // 默认地址的设置
        boolean selected = false;
        // Only "1" selects the marker; "0" and any other string leave it unselected. setSelected
        // runs on every bind, so a recycled holder does not keep an earlier row's state.
        switch (isDefaultValue) {

            case "1":
                selected = true;
                break;

            case "0":
                selected = false;
                break;

        }

        holder.defaultCheck.setSelected(selected);
        holder.nameText.setText(recipients);
        holder.phoneText.setText(mobile);
        // City and address are joined with no separator: city "A" and address "B" show as "AB".
        holder.addressText.setText(city + address);


        // 跳转到地址编辑界面
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                // Name and phone are read back from the shown text and trimmed. Address, location
                // and addressId come from the values captured at bind time.
                bundle.putString("name", holder.nameText.getText().toString().trim());
                bundle.putString("phoneNumber", holder.phoneText.getText().toString().trim());
                bundle.putString("address", address);
                bundle.putString("location", city);
                bundle.putString("addressId", bean.getId());
                AddAddressActivity.start(activity, bundle);
            }
        });

        holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemClickListener != null) {

                    // The index is looked up from the bean rather than taken from the bound
                    // position. notifyItemRemoved shifts later rows without rebinding them, so
                    // their captured position can be out of date.
                    itemClickListener.onItemClick(addresses.indexOf(bean));
                }
            }
        });

        // 删除条目
        holder.menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The swipe menu closes at once, before the server has answered.
                holder.swipeLayout.smoothCloseMenu();
                // The request runs on the io scheduler and its result arrives on the main thread.
                // The row is removed only in onNext.
                TeachingClient.getInstance().createService(UserApi.class)
                        .deleteAddress(id)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<Object>() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {

                            }

                            @Override
                            public void onNext(Object value) {

                                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();

                                // The row's current index is looked up, so remove is skipped
                                // when the bean is no longer in the list.
                                int index = addresses.indexOf(bean);
                                if (index >= 0) {
                                    addresses.remove(index);
                                    notifyItemRemoved(index);

                                    // 界面显示关于地址的个数
                                    if (countChangeListener != null) {
                                        countChangeListener.onCountChanged(addresses.size());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        // 默认地址的设置
        holder.defaultRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 地址的是否默认的键值
                final List<AddressBean> snapshot = new ArrayList<AddressBean>(addresses);
                final String[] previous = new String[addresses.size()];
                for (int i = 0; i < addresses.size(); i++) {

                    previous[i] = addresses.get(i).getIs_defaultX();
                    // Comparing by reference selects exactly this bean. For example, with flags
                    // "1","0","0" and a tap on the third row, previous becomes ["1","0","0"] and
                    // the new flags are "0","0","1".
                    if (addresses.get(i) == bean) {
                        addresses.get(i).setIs_defaultX("1");

                    } else {

                        addresses.get(i).setIs_defaultX("0");
                    }
                }

                // 网络请求数据
                if (null != id) {

                    JSONObject json = null;
                    try {

                        json = new JSONObject();
                        // The body carries only the is_default field; the address id goes as a
                        // separate argument to updateAddress.
                        json.put("is_default", "1");

                        UserApi api = TeachingClient.getInstance().createService(UserApi.class);

                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                json.toString());

                        api.updateAddress(id, body)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.Observer<Object>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object value) {

                                        Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();

                                        //EventBus刷新页面数据
                                        org.greenrobot.eventbus.EventBus.getDefault().post("更新地址");
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                        // Each bean from the copied list gets back its saved flag.
                                        // In the example above, the flags return to "1","0","0".
                                        for (int i = 0; i < snapshot.size(); i++) {
                                            snapshot.get(i).setIs_defaultX(previous[i]);
                                        }
                                        notifyDataSetChanged();
                                        Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                // This runs right after the request starts, so the new default shows before the
                // server answers. If the request fails, onError refreshes again to show the
                // restored flags.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns zero until setAddresses has supplied a list.
        return addresses != null ? addresses.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener listener) {

        this.itemClickListener = listener;
    }

    public interface OnCountChangeListener {

        void onCountChanged(int count);
    }

    public void setCountChangeListener(OnCountChangeListener listener) {

        this.countChangeListener = listener;
    }

    public List<AddressBean> getAddresses() {
        // Returns the same list the adapter changes, not a copy.
        return addresses;
    }

    public void setAddresses(List<AddressBean> addresses) {

        // Stores the reference and redraws every row.
        this.addresses = addresses;
        notifyDataSetChanged();
    }
}
