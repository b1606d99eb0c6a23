/*
 * Builds a two-row radio home screen inside a RecyclerView. Row 0 holds menu tiles and a swipeable
 * pager of daily course cards; row 1 holds a two-column grid of recommended albums. Both rows read
 * from the RadioStationHomePageBean given to the constructor. Menu tile clicks pass through this
 * adapter's onClick to an optional TopMenuClickListener. Card and album clicks log an event with
 * AnalyticsUtils, then open an audio, reading or album list activity with the item's id. Pager
 * cards are inflated and filled on each bind of row 0 and handed to the inner RadioPagerAdapter,
 * which only attaches and detaches them.
 */
package com.cysavan.dxxd.adapter.radiostation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.adapter.viewpager.SafeFragmentPagerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.RadioStationHomePageBean;
import com.cysavan.dxxd.transform.RoundedCornersTransformation;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the single click listener for all five menu tiles of row 0, so one forwarding path
 * serves every tile.
 */
public class RadioStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**轮播上面的布局*/
    private static final int TOP_MENU = 1;
    /**下面的主页*/
    private static final int BOTTOM_MENU = 2;
    /**
     * Used both to inflate layouts and as the context for every activity started from a click.
     */
    private Activity activity;
    /**
     * Only its size matters: it fixes the row count that getItemCount reports.
     */
    private List<String> items = new ArrayList<>();
    FragmentManager fragmentManager;
    SafeFragmentPagerAdapter fragmentPagerAdapter;
    ArrayList<Fragment> fragments;
    private RadioStationAdapter.TopMenuClickListener topMenuClickListener;
    /**
     * Source of both rows; row 0 checks it for null before reading it, row 1 reads it directly.
     */
    RadioStationHomePageBean homePageBean;

    public RadioStationAdapter(Activity activity, FragmentManager fragmentManager,RadioStationHomePageBean homePageBean) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.homePageBean =homePageBean;
        // Two placeholder entries give exactly two rows, positions 0 and 1, matching the two view
        // types.
        for (int i = 0; i < 2; i++) {
            items.add(i + "");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // TOP_MENU gets the menu-and-pager layout; every other type, including the default 0, gets
        // the album grid layout.
        if (viewType == TOP_MENU) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_radio_station_top_menu, parent, false);
            viewHolder = new TopMenuViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_radio_home_list, null, false);
            viewHolder = new IndexViewHolder(view);
        }

        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the menu row and 1 to the grid; any other position would return the
        // default type 0, which onCreateViewHolder also turns into a grid row.
        if (position == 0) {
            return TOP_MENU;
        } else if (1 == position) {
            return BOTTOM_MENU;

        } else {
            return super.getItemViewType(position);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, selects the branch, so a holder from
        // onCreateViewHolder is always filled by the matching branch.
        if (holder instanceof IndexViewHolder) {
            ((IndexViewHolder) holder).indexRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            ((IndexViewHolder) holder).indexRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
            ((IndexViewHolder) holder).indexRecyclerView.setItemViewCacheSize(10);
            // A new grid adapter is built on every bind over the album list, so its item positions
            // line up with indexes into getRecommend_albums().
            final RadioHomeListAdapter adapter = new RadioHomeListAdapter(R.layout.item_radio_bottom,homePageBean.getRecommend_albums());
            ((IndexViewHolder) holder).indexRecyclerView.setAdapter(adapter);
            // Attaches the quick adapter to this RecyclerView through the library's own hook,
            // after setAdapter on the line above.
            adapter.bindToRecyclerView(((IndexViewHolder) holder).indexRecyclerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    //item点击
                    final RadioStationHomePageBean.RecommendAlbumsBean bean = homePageBean.getRecommend_albums().get(position);
                    // The event payload is built before navigation; a JSONException is only
                    // printed, and navigation still goes ahead.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("albumID",bean.getId()+"");
                        jsonObject.put("albumTitle",bean.getName());
                        AnalyticsUtils.trackEvent("clickAlbumRecommend",jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The key joins the album id and its update time, so the stored false flag
                    // belongs to this version of the album; a new update_time makes a new key.
                    PrefsUtils.put(activity, "HOME_RADIO_STATION_ALBUMS_ISLOOK" +bean.getId()+bean.getUpdate_time(),Boolean.valueOf(false));
                    // Rebinds every grid item after the flag is stored.
                    adapter.notifyDataSetChanged();
                    //进入专辑列表
                    Bundle bundle = new Bundle();
                    // getId() must be a decimal integer string; otherwise parseInt throws before
                    // the album list activity starts.
                    bundle.putInt("albumId",Integer.parseInt(bean.getId()));
                    bundle.putString("albumTitle",bean.getName());
                    AlbumCourseListActivity.start(activity,bundle);
                }
            });
        } else if (holder instanceof TopMenuViewHolder) {

            ((TopMenuViewHolder) holder).freeFmLayout.setOnClickListener(this);
            ((TopMenuViewHolder) holder).specialLayout.setOnClickListener(this);
            ((TopMenuViewHolder) holder).radioClassifyLayout.setOnClickListener(this);
            ((TopMenuViewHolder) holder).myRadioLayout.setOnClickListener(this);
            ((TopMenuViewHolder) holder).radioDayLayout.setOnClickListener(this);
            // The menu's daily tile shows the album name of the EnglishBreakfast section.
            if (homePageBean != null) ((TopMenuViewHolder) holder).radioDayText.setText(homePageBean.getEnglishBreakfast().getAlbum_name());
            fragments = new ArrayList<>();
            fragmentPagerAdapter = new SafeFragmentPagerAdapter(fragmentManager);
            if(homePageBean!=null){
                // One pager page is built per course in the EnglishBreakfast course list; an empty
                // list yields a pager with no pages.
                int size = homePageBean.getEnglishBreakfast().getCourse_list().size();
                List<View> views = new ArrayList<>();
                for (int i=0;i<size;i++){
                    final RadioStationHomePageBean.EnglishBreakfastBean.CourseListBean courseItem = homePageBean.getEnglishBreakfast().getCourse_list().get(i);
                    View view = LayoutInflater.from(activity).inflate(R.layout.fragment_radio_home_viewpager, null);
                    final TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
                    final ImageView iv_user_headimg = (ImageView) view.findViewById(R.id.iv_user_headimg);
                    final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    final ImageView iv_radio_viewpager = (ImageView) view.findViewById(R.id.iv_radio_viewpager);
                    final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    //设置数据
                    tv_name.setText(courseItem.getTeacher_name());
                    tv_title.setText(courseItem.getCourse_name());
                    // The literal for today is shown as the today-updated label; any other value
                    // is shown exactly as received.
                    if ("今天".equals(courseItem.getUpdate_time())) {
                        tv_update.setText("今日更新");
                    } else {
                        tv_update.setText(courseItem.getUpdate_time());
                    }
                    // The teacher avatar falls back to the launcher icon when the load fails.
                    ImageLoadUtils.getImageRequest(YLApp.getAppContext(), courseItem.getTeacher_avatar_url()).centerCrop().error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_headimg);
                    try {
                        // Math.random()*9 truncated gives 0 to 8, for example 0.5 gives 4; that
                        // one index picks both the error and the placeholder image for this card.
                        int index = (int) (Math.random() * 9);
                        if (index >= YLApp.holdImageIds.length) {
                            index = 8;
                        }
                        // Only covers whose type equals "67_30" are loaded into the card image,
                        // cropped and rounded by 2; a course with no such cover gets no load
                        // request.
                        for (int i1 = 0; i1 < courseItem.getExt_cover_url().size(); i1++) {
                            if ("67_30".equals(courseItem.getExt_cover_url().get(i1).getType())) {
                                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), courseItem.getExt_cover_url().get(i1).getUrl())
                                        .transform(new BitmapTransformation[]{new CenterCrop(YLApp.getAppContext()), new RoundedCornersTransformation(YLApp.getAppContext(), 2)})
                                        .error(YLApp.holdImageIds[index]).placeholder(YLApp.holdImageIds[index]).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .crossFade().into(iv_radio_viewpager);
                            }
                        }
                    }catch (Exception e){}
                    //点击item事件
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("newsID", courseItem.getCourse_id()+"");
                                jsonObject.put("newsTitle",courseItem.getCourse_name());
                                AnalyticsUtils.trackEvent("clickNewsCourse",jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Stays false unless is_finished, turned into a string, equals "1"; a
                            // missing section or any exception also leaves it false.
                            boolean albumIsFinish = false;
                            try {
                                albumIsFinish = (homePageBean.getEnglishBreakfast().getIs_finished()+"").equals("1");
                            } catch (Exception e) {

                            }
                            // Type "2" opens AudioActivity and "1" opens ReadAudioActivity; any
                            // other type only records the analytics event.
                            String album_type = courseItem.getAlbum_type();
                            //音频
                            if ("2".equals(album_type)) {
                                Intent intent = new Intent(activity, AudioActivity.class);
                                // A one-item course list carrying just the course id, with
                                // position 0 pointing at that single entry.
                                AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                                List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                                AlbumCourseListBean.CourseListBean course_listBean = new AlbumCourseListBean.CourseListBean();
                                course_listBean.setCourse_id(courseItem.getCourse_id());
                                course_list.add(course_listBean);
                                albumCourseListBean.setCourse_list(course_list);
                                intent.putExtra("courseDetailsBean", albumCourseListBean);
                                intent.putExtra("position",0);
                                intent.putExtra("albumIsFinish", albumIsFinish);
                                activity.startActivity(intent);
                            } else if ("1".equals(album_type)) {
                                Intent intent = new Intent(activity, ReadAudioActivity.class);
                                AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                                List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                                AlbumCourseListBean.CourseListBean course_listBean = new AlbumCourseListBean.CourseListBean();
                                course_listBean.setCourse_id(courseItem.getCourse_id());
                                course_list.add(course_listBean);
                                albumCourseListBean.setCourse_list(course_list);
                                intent.putExtra("courseDetailsBean", albumCourseListBean);
                                intent.putExtra("position",0);
                                intent.putExtra("albumIsFinish", albumIsFinish);
                                activity.startActivity(intent);
                            }
                        }
                    });

                    // The same View object is reused by the pager each time this page is shown.
                    views.add(view);

                }
                // Views are built up front; the pager adapter only attaches and removes them.
                RadioPagerAdapter radioPagerAdapter = new RadioPagerAdapter(views);
                ((TopMenuViewHolder) holder).thinkViewPager.setOffscreenPageLimit(0);
                ((TopMenuViewHolder) holder).thinkViewPager.setAdapter(radioPagerAdapter);
                DensityUtils.dpToPx(15.0F);
                ((TopMenuViewHolder) holder).thinkViewPager.setPageMargin(20);
            }

        }
    }

    /**
     * Serves a fixed list of prebuilt views, one per page, instead of creating pages on demand.
     */
    class RadioPagerAdapter extends PagerAdapter {
        private List<View> views;

        public RadioPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            return views != null && views.size() > 0 ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so a page matches only its
            // own view.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view here lets the same object be added to the container again when the
            // page comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view for this position and returns it as the page key.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so a data change makes the ViewPager drop and
            // re-add all pages.
            return PagerAdapter.POSITION_NONE;
        }
    }


    @Override
    public int getItemCount() {
        // Always 2, set by the constructor.
        return items.size();
    }


    class IndexViewHolder extends RecyclerView.ViewHolder {
        RecyclerView indexRecyclerView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            indexRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_index);
        }
    }


    /**
     * Forwards each menu tile click unchanged; with no listener set, the click does nothing.
     */
    @Override
    public void onClick(View v) {
        if (topMenuClickListener != null) {
            topMenuClickListener.onClick(v);
        }
    }


    /**
     * Can be set at any time, since onClick reads the field when each click happens.
     */
    public void setTopMenuClickListener(TopMenuClickListener topMenuClickListener) {
        this.topMenuClickListener = topMenuClickListener;
    }


    /**
     * Receives the clicked tile view, so the caller tells the tiles apart by view id.
     */
    public interface TopMenuClickListener {
        void onClick(View view);
    }


    /**
     * Looks up the menu tiles, the daily tile text and the course pager once per inflated row-0
     * view.
     */
    class TopMenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout freeFmLayout;
        LinearLayout specialLayout;
        LinearLayout radioClassifyLayout;
        LinearLayout myRadioLayout;
        RelativeLayout radioDayLayout;
        TextView radioDayText;
        ViewPager thinkViewPager;

        public TopMenuViewHolder(View itemView) {
            super(itemView);
            freeFmLayout = (LinearLayout) itemView.findViewById(R.id.ll_free_fm);
            specialLayout = (LinearLayout) itemView.findViewById(R.id.ll_special);
            radioClassifyLayout = (LinearLayout) itemView.findViewById(R.id.ll_radio_classify);
            myRadioLayout = (LinearLayout) itemView.findViewById(R.id.ll_my_radio);
            thinkViewPager = (ViewPager) itemView.findViewById(R.id.vp_think);
            radioDayLayout = (RelativeLayout) itemView.findViewById(R.id.rl_radio_day);
            radioDayText = (TextView) itemView.findViewById(R.id.tv_radio_day);
        }
    }
}
