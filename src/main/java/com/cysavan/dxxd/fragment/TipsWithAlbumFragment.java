/*
 * Lists the user's albums with notes or discussions in a two-column grid. It combines the server's
 * album list from TipsPresenter with albums that exist only in the local NoteStore. initView binds
 * the views, sets the empty-state image and text, starts loading with the stored user id and sets
 * up the grid; the presenter answers through showTips. showTips refreshes shownAlbums, which the
 * item click handler indexes, forwards the totals to a registered TotalsListener and switches
 * between the grid and the empty view.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AllAudioActivity;
import com.cysavan.dxxd.adapter.AlbumTipsAdapter;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.PersonalTipsForAlbumBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心得/讨论-专辑
 */
public class TipsWithAlbumFragment extends YLBaseFragment implements TipsCallbacks.AlbumTipsCallback {
    @BindView(R.id.frag_rv_ablum)
    RecyclerView rv_ablum;

    @BindView(R.id.rl_no_data)
    LinearLayout rl_no_data;
    @BindView(R.id.imv_no_data)
    ImageView imv_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    Unbinder unbinder;

    private AlbumTipsAdapter albumAdapter;
    private TipsPresenter presenter;
    private NoteStore noteStore;
    /**
     * The last non-null server result; a later null result keeps it, so the grid stays visible
     * with the earlier data.
     */
    private PersonalTipsForAlbumBean tipsData;
    /**
     * The list last given to the adapter, shared with the click handler so a position maps to the
     * album the grid shows.
     */
    private List<PersonalTipsForAlbumBean.AlbumListBean> shownAlbums;
    private TotalsListener totalsListener;

    public static TipsWithAlbumFragment newInstance() {
        Bundle args = new Bundle();
        TipsWithAlbumFragment fragment = new TipsWithAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The note store is read in showTips for albums saved on this device.
        noteStore = new NoteStore(activity);
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new TipsPresenter(this);
        setupEmptyView();
        // Without a stored user id, the request goes out for "0".
        String userId = (String) PrefsUtils.get(getActivity(),
                "USER_ID",
                "0");
        presenter.loadAlbumTips(userId);

        setupRecyclerView();
    }

    private void setupEmptyView() {
        imv_no_data.setBackgroundResource(R.mipmap.default_note_discuss);
        tv_no_data.setText("暂无心得/讨论");
    }

    private void setupRecyclerView() {
        rv_ablum.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_ablum.setItemAnimator(new DefaultItemAnimator());
        albumAdapter = new AlbumTipsAdapter(getActivity());
        rv_ablum.setAdapter(albumAdapter);
        albumAdapter.setItemClickListener(new AlbumTipsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index the album list last handed to the adapter, whether it is the
                // server list with local albums appended or a list built from local notes only.
                if (shownAlbums != null) {
                    // The tapped entry's album id starts AllAudioActivity; before any data arrives
                    // shownAlbums is null and taps are ignored.
                    PersonalTipsForAlbumBean.AlbumListBean albumListBean = shownAlbums.get(position);
                    AllAudioActivity.start(getActivity(), albumListBean.getAlbum_id());
                }
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ablum_tips, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showTips(PersonalTipsForAlbumBean tipsData, boolean success) {
        // The merge runs only when the server returned a non-empty album list; otherwise the code
        // further down falls back to local albums alone or the empty view.
        if (tipsData != null) {
            this.tipsData = tipsData;
            if (this.tipsData.getTotal() != null) {
                PersonalTipsForAlbumBean.TotalBean totalTips = this.tipsData.getTotal();
                if (totalsListener != null) {
                    // Totals arrive as strings and must be decimal integers such as "12"; anything
                    // else throws NumberFormatException.
                    totalsListener.onTotalsChanged(Integer.parseInt(totalTips.getNote_total()),
                            Integer.parseInt(totalTips.getAnswer_total()));
                }
            }

            List<String> serverAlbumIds = new ArrayList<>();
            if (this.tipsData.getAlbum_list() != null && this.tipsData.getAlbum_list().size() > 0) {
                List<PersonalTipsForAlbumBean.AlbumListBean> albumList = this.tipsData.getAlbum_list();
                // shownAlbums aliases the server list, and local albums are appended to that same
                // list, so the grid, click positions and tipsData's album list stay in step.
                shownAlbums = albumList;
                for (PersonalTipsForAlbumBean.AlbumListBean bean : albumList) {
                    serverAlbumIds.add(bean.getAlbum_id());
                }

                // 合并本地保存但服务端没有的专辑
                JSONArray localAlbums = noteStore.getAlbums();
                if (localAlbums != null) {
                    for (int i = 0; i < localAlbums.length(); i++) {
                        try {
                            JSONObject albumData = localAlbums.getJSONObject(i);
                            String albumId = albumData.getString("albumId");
                            // Only local albums whose id the server lacks are added; server [A, B]
                            // with local [B, C] shows A, B, C.
                            if (!serverAlbumIds.contains(albumId)) {
                                String albumName = albumData.getString("albumName");
                                String cover_url = albumData.getString("cover_url");
                                PersonalTipsForAlbumBean.AlbumListBean bean = new PersonalTipsForAlbumBean.AlbumListBean();
                                bean.setAlbum_id(albumId);
                                bean.setCover_url(cover_url);
                                bean.setName(albumName);
                                JSONArray dataArray = noteStore.getCourseNotes(albumId);
                                // A local album is listed only when its course notes exist, and
                                // its course count is the number of those entries, so three
                                // entries give "3".
                                if (dataArray != null) {
                                    bean.setCourse_num(dataArray.length() + "");
                                    albumList.add(bean);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed entry, such as one missing "cover_url", is skipped alone
                            // and the loop carries on.
                            e.printStackTrace();
                        }
                    }
                }

                albumAdapter.setAlbums(albumList);
                albumAdapter.notifyDataSetChanged();
            }
        }

        // With no server albums, a new list is built from local albums alone; if there are none
        // either, the empty view is shown.
        if (this.tipsData != null && this.tipsData.getAlbum_list() != null && this.tipsData.getAlbum_list().size() > 0) {
            setContentVisible(true);
        } else {
            JSONArray localAlbums = noteStore.getAlbums();
            if (localAlbums != null && localAlbums.length() > 0) {
                List<PersonalTipsForAlbumBean.AlbumListBean> albumList = new ArrayList<>();
                shownAlbums = albumList;
                for (int i = 0; i < localAlbums.length(); i++) {
                    try {
                        JSONObject albumData = localAlbums.getJSONObject(i);
                        String albumId = albumData.getString("albumId");
                        String albumName = albumData.getString("albumName");
                        String cover_url = albumData.getString("cover_url");
                        PersonalTipsForAlbumBean.AlbumListBean bean = new PersonalTipsForAlbumBean.AlbumListBean();
                        bean.setAlbum_id(albumId);
                        bean.setCover_url(cover_url);
                        bean.setName(albumName);
                        JSONArray dataArray = noteStore.getCourseNotes(albumId);
                        if (dataArray != null) {
                            bean.setCourse_num(dataArray.length() + "");
                            albumList.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                albumAdapter.setAlbums(albumList);
                albumAdapter.notifyDataSetChanged();
                setContentVisible(true);
            } else {
                setContentVisible(false);
            }
        }
    }

    /**
     * Failures are not shown, leaving the current content in place.
     */
    @Override
    public void showError(String msg) {
    }

    public void setTotalsListener(TotalsListener listener) {
        this.totalsListener = listener;
    }

    // 控制显示是否有内容
    private void setContentVisible(boolean visible) {
        // After onDestroyView the bound views are null, so a late callback changes nothing here.
        if (rv_ablum != null && rl_no_data != null) {
            if (visible) {
                rv_ablum.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.GONE);
            } else {
                rv_ablum.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the server's note and answer totals each time showTips gets a result that carries
     * them.
     */
    public interface TotalsListener {
        void onTotalsChanged(int noteTotal, int answerTotal);
    }
}
