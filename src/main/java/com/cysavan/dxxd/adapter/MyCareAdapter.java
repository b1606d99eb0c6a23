/*
 * Shows the list of users the current user follows, one row per user with avatar, nickname,
 * optional intro and a pair of follow/unfollow controls. Rows are drawn from the list given to
 * setCareList, and setCareMode decides how a row that is not mutual is drawn. Tapping a control
 * flips the two views at once, records the choice in followState and sends saveFollow through
 * UserDataRepository, which reports back through this adapter's FollowResultCallback methods. On
 * later binds followState overrides the server's is_hufen value, so recycled rows keep the user's
 * toggles.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.MyCareFransBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注Adapter
 */
public class MyCareAdapter extends RecyclerView.Adapter implements UserCallbacks.FollowResultCallback {

    private Activity activity;
    private List<MyCareFransBean.ListBean> careList;
    private UserDataRepository careApi;
    /**
     * Only the values 1 and 2 are handled in bindCareItem; with any other value a non-mutual row
     * keeps whatever control visibility its recycled view already had.
     */
    private int careMode;
    private OnCareClickListener clickListener;
    // 用户在本页切换过的关注状态, key 为用户 id
    private final Map<String, Boolean> followState = new HashMap<>();

    public MyCareAdapter(Activity activity){
        this.activity = activity;
        // The repository is given this adapter as its callback, so follow results arrive in
        // onFollowSuccess and onFollowFailed below.
        careApi = new UserDataRepository(this);
    }

    public void setCareList(List<MyCareFransBean.ListBean> careList){
        // Only the reference is stored and nothing is notified, so the caller must refresh the
        // RecyclerView after setting or changing the list.
        this.careList = careList;
    }

    public void setCareMode(int careMode){
        this.careMode = careMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCareViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCareItem((CareViewHolder) holder, position);
    }


    public CareViewHolder createCareViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_my_care_rv, parent, false);
        return new CareViewHolder(view);
    }


    public void bindCareItem(final CareViewHolder holder, final int position) {
        // With a null or empty list nothing is bound except the row click listener below.
        if(careList!=null&&careList.size()>0) {
            final MyCareFransBean.ListBean bean = careList.get(position);

            // 加载头像
            ImageLoadUtils.loadImage(
                    YLApp.getAppContext(),
                    bean.getAvatar_url(),
                    new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> request) {
                            request.error(R.mipmap.icon_hepburn)
                                    .placeholder(R.mipmap.icon_hepburn).dontAnimate().into(holder.headImage);
                        }
                    },
                    new int[] { bean.getBucket_sid() });

            holder.nameView.setText(bean.getNickname());

            // 个人简介
            if (!TextUtils.isEmpty(bean.getIntro()) && bean.getIntro().length() > 0 && !bean.getIntro().equals("null")) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setText(bean.getIntro());
            } else {
                holder.descView.setVisibility(View.GONE);
            }

            // is_hufen must be a numeric string or parseInt throws. For 0, mode 2 shows the button
            // with the text "已关注" and mode 1 shows noCareLayout instead; any other value shows the
            // button and keeps its current text.
            if (Integer.parseInt(bean.getIs_hufen()) == 0) {
                if(careMode==2){
                    holder.careButton.setText("已关注");
                    holder.careButton.setVisibility(View.VISIBLE);
                    holder.noCareLayout.setVisibility(View.GONE);
                }else if(careMode==1){
                    holder.careButton.setVisibility(View.GONE);
                    holder.noCareLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.careButton.setVisibility(View.VISIBLE);
                holder.noCareLayout.setVisibility(View.GONE);
            }

            // Applied after the is_hufen branch so a local toggle wins. Example: is_hufen "0" in
            // mode 1 shows noCareLayout; after the user taps it, followState holds true and every
            // later bind shows careButton.
            Boolean followed = followState.get(bean.getId());
            if (followed != null) {
                holder.careButton.setVisibility(followed ? View.VISIBLE : View.GONE);
                holder.noCareLayout.setVisibility(followed ? View.GONE : View.VISIBLE);
            }

            // Listeners are set again on every bind with this row's id, so a recycled holder never
            // sends a request for the user it showed before.
            bindCareButtons(holder, bean.getId());
        }

        // The position is captured at bind time and is passed unchanged to the click listener.
        holder.careLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onItemClick(position);
                }

            }
        });


    }

    private void bindCareButtons(final CareViewHolder holder, final String id) {
        holder.careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views change before the request is made. onFollowFailed only shows a toast,
                // so the recorded state and the views stay as toggled even when the request fails.
                holder.careButton.setVisibility(View.GONE);
                holder.noCareLayout.setVisibility(View.VISIBLE);
                followState.put(id, false);
                careApi.saveFollow("2", id);
            }
        });

        holder.noCareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the handler above: the state is recorded as true and the request is
                // sent with "1".
                holder.careButton.setVisibility(View.VISIBLE);
                holder.noCareLayout.setVisibility(View.GONE);
                followState.put(id, true);
                careApi.saveFollow("1", id);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 while no list is set, so the RecyclerView draws no rows.
        return careList != null ? careList.size() : 0;
    }


    class CareViewHolder extends RecyclerView.ViewHolder {

        LinearLayout careLayout, noCareLayout;
        CircleImageView headImage;
        TextView nameView, descView, careButton;

        public CareViewHolder(View itemView) {
            super(itemView);
            headImage = (CircleImageView) itemView.findViewById(R.id.imv_head);
            careLayout = (LinearLayout) itemView.findViewById(R.id.rl_my_care);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            careButton = (TextView) itemView.findViewById(R.id.tv_care);
            noCareLayout = (LinearLayout) itemView.findViewById(R.id.ll_no_care);
        }
    }

    public List<MyCareFransBean.ListBean> getCareList() {
        return careList;
    }

    //关注状态更改完毕
    @Override
    public void onFollowSuccess(Object responseData, boolean success) {
    }

    //关注状态更改失败
    @Override
    public void onFollowFailed(String failureMessage) {
        Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show();
    }

    public interface OnCareClickListener{
        void onItemClick(int position);
    }

    public void setClickListener(OnCareClickListener listener){
        clickListener = listener;
    }
}
