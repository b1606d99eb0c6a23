/*
 * Shows the user's tips in a paged list with pull-to-refresh and load-more, and an empty layout
 * when there is nothing to show. onResume and pull-to-refresh ask TipsPresenter for page 1 of 10
 * in replace mode, and load-more asks for the next page in append mode. The presenter answers
 * through onLoaded or onError, which read isRefresh and pageNo to decide whether to replace,
 * append or roll the page back. The host must be a TipsActivity, because initView casts to it to
 * register the clear listener.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.TipsActivity;
import com.cysavan.dxxd.adapter.TimeTipsAdapter;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AllTipsFragment extends YLBaseFragment implements TipsCallbacks.TimeTipsCallback {
    Unbinder unbinder;
    @BindView(R.id.rv_my_tips)
    RecyclerView rv_my_tips;
    @BindView(R.id.swipe_tips)
    TwinklingRefreshLayout swipe_tips;
    @BindView(R.id.rl_no_data)
    LinearLayout rl_no_data;
    @BindView(R.id.imv_no_data)
    ImageView imv_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private String userId;
    private TipsPresenter tipsPresenter;
    private TipsSelectListener listener;
    private NoteStore noteStore;
    private TimeTipsAdapter adapter;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Set from each non-null response, so after a load-more it holds only the page just appended,
     * and onClear rebuilds the list from that page alone.
     */
    private PersonalTipsForTimeBean tipsData;
    private List<PersonalTipsForTimeBean.InfoListBean> tipsList = new ArrayList<>();
    /**
     * Set before each request and read again in the callback, so a response is handled by whatever
     * mode was set most recently.
     */
    private boolean isRefresh = true;
    /**
     * Pages start at 1 and are sent as strings, for example 2 becomes "2".
     */
    private int pageNo = 1;

    public static AllTipsFragment newInstance() {
        Bundle args = new Bundle();
        AllTipsFragment fragment = new AllTipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_all_tips, container, false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The bind must come before the init helpers below, because they all touch bound views.
        unbinder = ButterKnife.bind(this, rootView);
        tipsPresenter = new TipsPresenter(this);
        // When no USER_ID has been stored, the string "0" is sent to the presenter.
        userId = (String) PrefsUtils.get(getActivity(), "USER_ID", "0");
        noteStore = new NoteStore(getActivity());
        initEmptyView();
        initRecyclerView();
        initRefreshLayout();
        ((TipsActivity) getActivity()).setClearListener(new TipsActivity.OnClearListener() {
            @Override
            public void onClear() {
                // Before any successful load there is nothing to rebuild.
                if (null == tipsData) {
                    return;
                }
                // The shown items are replaced by the list that noteStore.mergeDrafts returns for
                // the last response.
                List<PersonalTipsForTimeBean.InfoListBean> unDeletedItem = noteStore.mergeDrafts(tipsData.getInfo_list());
                tipsList.clear();
                tipsList.addAll(unDeletedItem);
                adapter.setInfoList(tipsList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and restarts at page 1 in replace mode.
        isRefresh = true;
        pageNo = 1;
        // Runs on every resume, so coming back to the screen always reloads page 1 and replaces
        // what was shown.
        tipsPresenter.loadTimeTips(userId, pageNo + "", "10");
    }

    /**
     * 初始化空布局
     */

    private void initEmptyView() {
        imv_no_data.setBackgroundResource(R.mipmap.default_note_discuss);
        tv_no_data.setText("暂无心得/讨论");
    }

    private void initRecyclerView() {
        rv_my_tips.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_my_tips.setItemAnimator(new DefaultItemAnimator());
        adapter = new TimeTipsAdapter(getActivity());
        rv_my_tips.setAdapter(adapter);
        // The adapter hands over both ids as strings, and they are parsed just below.
        adapter.setActionListener(new TimeTipsAdapter.TipsActionListener() {
            @Override
            public void onTipsAction(String courseId, String albumId, String albumName, String courseName) {
                if (listener != null) {
                    // Both strings must be decimal integers, or parseInt throws
                    // NumberFormatException. The same selectedPhotos instance is passed on every
                    // call.
                    listener.onTipSelected(Integer.parseInt(courseId), Integer.parseInt(albumId), selectedPhotos, albumName, courseName);
                }
            }
        });
    }

    private void initRefreshLayout() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(0xff745d5c);
        swipe_tips.setHeaderView(headerView);
        LoadingView finishView = new LoadingView(getActivity());
        swipe_tips.setBottomView(finishView);
        swipe_tips.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request starts 1600 ms after the gesture; by then unbind may have set
                // swipe_tips to null, which the check inside catches.
                swipe_tips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null == swipe_tips) {
                            return;
                        }
                        isRefresh = true;
                        pageNo = 1;
                        tipsPresenter.loadTimeTips(userId, pageNo + "", "10");
                        // The spinner is stopped as soon as the request is sent, and onLoaded
                        // stops it again when the answer arrives.
                        swipe_tips.finishRefreshing();
                    }
                }, 1600);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                swipe_tips.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null == swipe_tips) {
                            return;
                        }
                        isRefresh = false;
                        // The page moves forward before the request, and onError takes it back if
                        // the request fails.
                        pageNo = pageNo + 1;
                        tipsPresenter.loadTimeTips(userId, pageNo + "", "10");
                        swipe_tips.finishLoadmore();
                    }
                }, 1600);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding sets every view field to null, which the swipe_tips checks in the delayed
        // runnables and in onLoaded rely on; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void onLoaded(PersonalTipsForTimeBean data, boolean result) {
        // A response can arrive after the view is destroyed, and then nothing is updated.
        if (null == swipe_tips) {
            return;
        }
        if (isRefresh) {
            swipe_tips.finishRefreshing();
        } else {
            swipe_tips.finishLoadmore();
        }
        // A null response shows the empty layout but keeps tipsList and tipsData as they were.
        if (null == data) {
            showContent(false);
        } else {
            tipsData = data;
            List<PersonalTipsForTimeBean.InfoListBean> list = tipsData.getInfo_list();
            if (isRefresh) {
                tipsList.clear();
                // Only page 1 passes through mergeDrafts; pages added by load-more are appended
                // unchanged.
                List<PersonalTipsForTimeBean.InfoListBean> unDeletedLis = noteStore.mergeDrafts(list);
                tipsList.addAll(unDeletedLis);
            } else {
                tipsList.addAll(list);
            }
            adapter.setInfoList(tipsList);
            if (isRefresh) {
                adapter.notifyDataSetChanged();
            } else {
                // Example: 10 items were shown and a page of 10 arrives, so the size is 20,
                // startIndex is 10, and 10 rows are inserted from index 10.
                int startIndex = tipsList.size() - list.size();
                adapter.notifyItemRangeInserted(startIndex, list.size());
            }
            // An empty result after merging shows the empty layout instead of the list.
            if (null != tipsList && tipsList.size() <= 0) {
                showContent(false);
            } else {
                showContent(true);
            }
        }
    }

    /**
     * Shows exactly one of the refresh layout and the empty layout.
     */
    private void showContent(boolean show) {
        if (show) {
            swipe_tips.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            return;
        }
        swipe_tips.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String msg) {
        // Only a failed load-more rolls back; for example page 3 fails, pageNo returns to 2, and
        // the next load-more asks for 3 again.
        if (!isRefresh) {
            pageNo--;
        }
        // The msg text is not shown; every failure gives the same short toast.
        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化监听器
     */
    public void setTipsSelectListener(TipsSelectListener listener) {
        // While no listener is set, the adapter's tip actions are ignored.
        this.listener = listener;
    }

    public interface TipsSelectListener {
        /**
         * The two ids arrive already parsed from the adapter's strings.
         */
        void onTipSelected(int selectedCourseId, int selectedAlbumId, ArrayList<String> photoList,
                String albumName, String courseName);
    }

}
