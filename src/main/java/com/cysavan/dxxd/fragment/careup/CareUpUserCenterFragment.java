/*
 * Shows the user's followed accounts in a vertical RecyclerView and lets each row be followed or
 * unfollowed in place. initData builds the adapter, binds it and asks CareUpUserCenterPresenter
 * for the list. The presenter answers through setPresenter, where a what 0 message carrying a List
 * replaces the adapter data and notifies the optional range listener. Tapping a row opens the
 * user's detail screen by its unique id. The two toggle views in a row swap visibility at once,
 * and the matching follow or unfollow request is then sent; the reply does not change the row.
 */
package com.cysavan.dxxd.fragment.careup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.upcenter.UpCenterActivity;
import com.cysavan.dxxd.adapter.CareUpCenterAdapter;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.LikeUpCenterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：我关注的达人列表Fragment包含无数据空布局</p>
 */
public class CareUpUserCenterFragment extends BaseFragment implements MvpView{

    /**
     * Filled by CareUpUserCenterFragment_ViewBinding from the layout returned by createView, so
     * these fields are only usable after binding.
     */
    @BindView(R.id.my_care_rv)
    RecyclerView myCareRv;
    @BindView(R.id.imv_no_data)
    ImageView imvNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Optional callback; setPresenter calls it only when it is non-null.
     */
    private OnRangeInsertedListener listener;
    /**
     * The adapter is created over this list, so it starts empty until the first what 0 reply
     * arrives.
     */
    List<LikeUpCenterBean> likeUpList = new ArrayList<>();
    CareUpCenterAdapter adapter ;

    @Override
    protected Presenter createPresenter() {
        // initData casts presenter to CareUpUserCenterPresenter, so whatever createCareUpPresenter
        // returns must be of that type.
        return createCareUpPresenter();
    }

    /**
     * The Bundle is empty, but setting it means getArguments returns a non-null Bundle.
     */
    public static CareUpUserCenterFragment newInstance() {
        Bundle args = new Bundle();
        CareUpUserCenterFragment fragment = new CareUpUserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every event is ignored here.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false: the container only supplies layout params, and the caller
        // attaches the view.
        return  inflater.inflate(R.layout.fragment_up_usercenter, container,false);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initData() {
        // The adapter is created and bound before the load is requested, so the reply, which is
        // delivered later on the main thread, always has an adapter to fill.
        adapter = new CareUpCenterAdapter(R.layout.item_like_up_recycler,likeUpList);
        myCareRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The load requests page "1" with limit "100", so at most the first hundred entries are
        // asked for.
        adapter.bindToRecyclerView(myCareRv);
        ((CareUpUserCenterPresenter)presenter).loadCareList(MvpMessage.obtain(CareUpUserCenterFragment.this), "1", "100");

        // Inflated without a parent, which the InflateParams suppression covers; the shared empty
        // layout gets its own text and image, and the adapter shows it while its data is empty.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.download_downloading_empty, null);
        ImageView empty_img = inflate.findViewById(R.id.empty_img);
        TextView empty_text = inflate.findViewById(R.id.empty_text);
        empty_text.setText("暂无关注");
        empty_img.setImageResource(R.mipmap.default_fans_favor);
        adapter.setEmptyView(inflate);

        //点击达人跳转用户详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter field, not from the callback parameter of the
                // same name; position indexes getData(), so it must match the current list.
                String unique_id = ((LikeUpCenterBean) CareUpUserCenterFragment.this.adapter.getData().get(position)).getUnique_id();
                Bundle bundle = new Bundle();
                bundle.putString("uniqueId", unique_id);
                // The id is passed under the key "uniqueId".
                UpCenterActivity.start(getActivity(), bundle);

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // tv_care and ll_no_care are alternates within one row: tapping one hides it and
                // shows the other.
                switch (view.getId()) {
                    case R.id.tv_care:
                        // getViewByPosition can return null, for example when the row has no bound
                        // holder, so only the tapped view's own visibility is sure to change.
                        View tv_no_care = CareUpUserCenterFragment.this.adapter.getViewByPosition(position, R.id.ll_no_care);
                        if (tv_no_care != null) tv_no_care.setVisibility(View.VISIBLE);
                        // The row flips before the unfollow request is sent; its reply arrives as
                        // what 3, which setPresenter takes no action on.
                        view.setVisibility(View.GONE);
                        //取消关注
                        ((CareUpUserCenterPresenter)presenter).unfollowUp(MvpMessage.obtain(CareUpUserCenterFragment.this),((LikeUpCenterBean) CareUpUserCenterFragment.this.adapter.getData().get(position)).getUnique_id());
                        break;
                    case R.id.ll_no_care:
                        //关注
                        View tv_care = CareUpUserCenterFragment.this.adapter.getViewByPosition(position, R.id.tv_care);
                        if (tv_care != null) tv_care.setVisibility(View.VISIBLE);
                        // Same flip for following; the reply arrives as what 2 and is not acted
                        // on.
                        view.setVisibility(View.GONE);
                        ((CareUpUserCenterPresenter)presenter).followUp(MvpMessage.obtain(CareUpUserCenterFragment.this),((LikeUpCenterBean) CareUpUserCenterFragment.this.adapter.getData().get(position)).getUnique_id());
                        break;
                }
            }
        });
    }

    protected CareUpUserCenterPresenter createCareUpPresenter() {
        return new CareUpUserCenterPresenter();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage mvpMessage) {
        // Only what 0 changes the screen; codes 1, 2 and 3 are accepted and do nothing.
        switch (mvpMessage.what){
            case 0:
                // A failed load also arrives as what 0 with obj null; this check drops it, so the
                // current list or the empty view stays.
                if(mvpMessage.obj!=null && mvpMessage.obj instanceof List){
                    adapter.setNewData((List<LikeUpCenterBean>) mvpMessage.obj);
                    if (listener != null) {
                        // The whole list counts as inserted from position 0; for example, a reply
                        // of 5 items gives onRangeInserted(0, 5).
                        listener.onRangeInserted(0,((List<LikeUpCenterBean>) mvpMessage.obj).size());
                    }
                }
                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
        }

    }

    /**
     * Receives the start position and count of the items newly placed in the list.
     */
    public interface OnRangeInsertedListener{
        void onRangeInserted(int positionStart, int itemCount);
    }
}
