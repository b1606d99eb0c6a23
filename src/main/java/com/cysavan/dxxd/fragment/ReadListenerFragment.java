/*
 * Shows reading text paragraph by paragraph in a RecyclerView and keeps the highlighted paragraph
 * in step with audio playback. setCourseDetails builds the paragraph list and a parallel list of
 * start times in seconds, so index i of startTimes belongs to paragraph i. handleEvent highlights
 * the last paragraph whose start the player time has reached, and tapping a paragraph's play
 * control seeks to that start. Text-size events from EventBus are passed to each paragraph between
 * registration in initView and unregistration in onDestroyView.
 */
package com.cysavan.dxxd.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.adapter.ReadListenerTextAdapter;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.ReadListenerTextBean;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

public class ReadListenerFragment extends YLBaseFragment implements MediaPlayer.EventListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder binder;
    ReadListenerTextAdapter adapter;
    /**
     * setCourseDetails clears and refills this same list object, never replacing it, and then
     * calls notifyDataSetChanged on the adapter built from it.
     */
    List<ReadListenerTextBean> paragraphs=new ArrayList<>();
    private CourseDetailsBean courseDetails;
    private MediaPlayerBinder player;
    /**
     * Start times in whole seconds, one per paragraph. A start time that does not parse is stored
     * as 99999.
     */
    private List<Integer> startTimes=new ArrayList<>();

    @Override
    public void onEvent(VLCEvent event) {
        handleEvent((MediaPlayer.Event) event);
    }



    public static ReadListenerFragment newInstance() {
        Bundle args = new Bundle();
        ReadListenerFragment fragment = new ReadListenerFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void initData() {
        adapter=new ReadListenerTextAdapter(paragraphs);
        recyclerView.setAdapter(adapter);
        // NoScrollLayoutManager keeps the list from scrolling by itself when a child asks to be
        // shown.
        recyclerView.setLayoutManager(new NoScrollLayoutManager(activity));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item only moves the adapter's play position; it does not seek the
                // player.
                ReadListenerFragment.this.adapter.setPlayPosition(position);
            }
        });

        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, null, false);
        adapter.setHeaderView(emptyView);

        adapter.setPlayClickListener(new ReadListenerTextAdapter.PlayClickListener() {
            @Override
            public void onPlayClick(View v, int position) {
                // The play control on a paragraph is what seeks the player, through
                // seekToParagraph.
                seekToParagraph(position);
            }
        });
    }

    /**
     * The position indexes startTimes directly. Example: a start of "12" gives 12000 ms, and the
     * seek happens only if that lies before the player length. It also resumes playback when media
     * is loaded and paused. The 99999 placeholder gives 99999000 ms, which still fits in an int
     * and is skipped for any shorter track.
     */
    private void seekToParagraph(int position) {
        if (player != null) {
            int startTime = startTimes.get(position);
            long startTimeMs=startTime*1000;

            if (startTimeMs<player.getLength()){
                player.seekTo(startTimeMs);
                adapter.setSelectedPosition(position);
                if (player.getMedia()!=null&&!player.isPlaying()){
                    player.play();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDownloadIcon(ReadAudioActivity.TextSizeEvent textSize) {
        for (ReadListenerTextBean paragraph : paragraphs) {

            if(null != paragraph.getChangeTextSize()) {
                paragraph.getChangeTextSize().onchangeSize(textSize.getTextSize());
            }
        }

    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        binder = ButterKnife.bind(this, rootView);
        // Registration here is paired with unregister in onDestroyView; EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_readlistener, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: with startTimes [0, 12, 30] and time 15000, indexes 0 and 1 match, so 1 is
     * selected. Before the first start, -1 is passed to the adapter. The loop never breaks, so the
     * last matching index wins even if the times are out of order.
     */
    public void handleEvent(MediaPlayer.Event event) {
        switch (event.type) {
            //在视频计时发生变化时触发此事件
            case MediaPlayer.Event.TimeChanged:
                if (player != null) {
                    player.getLength();
                    long currentInt = player.getTime();
                    int current = -1;
                    if (startTimes.size() > 0) {
                        for (int i = 0; i < startTimes.size(); i++) {
                            if (currentInt >= startTimes.get(i) * 1000L) {
                                current = i;
                            }
                        }
                    }

                    if(null != adapter) {
                        adapter.setSelectedPosition(current);
                    }

                }
                break;
            default:
                break;
        }
    }

    public void setPlayer(MediaPlayerBinder player) {
        this.player = player;
    }

    /**
     * details, its pronounce info and the paragraph list must all be non-null. If initData has not
     * yet created the adapter, the filled lists are picked up when it does.
     */
    public void setCourseDetails(CourseDetailsBean details) {
        courseDetails = details;

        List<CourseDetailsBean.AudioBean> audio = details.getAudio();
        CourseDetailsBean.PronounceInfoBean pronounce_info = details.getPronounce_info();
        int count = pronounce_info.getParagraph().size();
        paragraphs.clear();
        startTimes.clear();
        for (int i = 0; i < pronounce_info.getParagraph().size(); i++) {
            ReadListenerTextBean bean = new ReadListenerTextBean();
            CourseDetailsBean.PronounceInfoBean.ParagraphBean paragraphBean = pronounce_info.getParagraph().get(i);
            // The last paragraph gets item type 2 and all the others type 1, so the adapter can
            // lay it out differently.
            if (i == pronounce_info.getParagraph().size()-1){
                bean .setItemType(2);
            } else {
                bean .setItemType(1);
            }
            bean.setContent(paragraphBean.getContent());
            paragraphs.add(bean);
            String start_time = paragraphBean.getStart_time();
            int startSecond=99999;
            try {
                startSecond = Integer.parseInt(start_time);
            }catch (Exception e){}
            startTimes.add(startSecond);
        }
        if(null != adapter) {
            adapter.setCourseId(details.getBasic().getId());
            adapter.setCourseId(details.getBasic().getAlbum_id());
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Returning false from requestChildRectangleOnScreen refuses the scroll the RecyclerView would
     * otherwise make to bring a focused or requested child into view.
     */
    class NoScrollLayoutManager extends LinearLayoutManager {

        public NoScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            //禁止滑动的情况下，禁止系统移动适配器
            return false;
        }
    }
}
