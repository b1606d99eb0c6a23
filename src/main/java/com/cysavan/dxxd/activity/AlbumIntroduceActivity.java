/*
 * Shows an album's introduction: a blurred cover in a collapsing header and a list of sections
 * built from the album passed in the launch bundle. initView binds the views, registers for
 * EventBus events and sets up ImmersionBar, then restyles the title bar as the app bar scrolls.
 * initContext reads those bound views to fill the header image and list and to set the play
 * button. Play-state events refresh that button, and release() undoes what initView set up.
 * start() is the entry point and packs the bundle under the key initContext reads.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.AlbumIntroduceListAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumIntroduceActivity extends YLBaseActivity implements ScreenAutoTracker {
  @BindView(R.id.tv_back_txt)
  TextView tvBackTxt;
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.back_img)
  ImageView backImg;
  @BindView(R.id.album_img)
  ImageView albumImg;
  @BindView(R.id.title_re)
  FrameLayout titleRe;
  @BindView(R.id.appBarLayout)
  AppBarLayout appBarLayout;
  @BindView(R.id.album_course_list)
  RecyclerView albumCourseList;
  @BindView(R.id.play_img)
  ImageView playImg;

  /**
   * Used by the offset listener, which reapplies its settings on each scroll, and by release(),
   * which destroys it.
   */
  private ImmersionBar immersionBar;

  @Override
  public void bindView(Object view) {
    initView((View) view);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_albumintroduce;
  }

  AlbumIntroduceListAdapter adapter;

  public void initView(View view) {
    EventBus.getDefault().register(this);
    ButterKnife.bind(this);
    immersionBar = ImmersionBar.with(this);
    immersionBar.init();

    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (immersionBar != null) {
          int appBarLayoutTotalHeight = appBarLayout.getTotalScrollRange();
          // Fraction of the header still visible: verticalOffset runs from 0 when expanded down to
          // minus the scroll range. With a range of 400, an offset of -100 gives 0.75 and an
          // offset of -300 gives 0.25.
          float scaleAlpha = (appBarLayoutTotalHeight + verticalOffset) * 1f / appBarLayoutTotalHeight;
          // While more than half is visible, the bar is transparent with white text and light
          // status-bar icons, and the alpha equals scaleAlpha, so 0.75 fades the icons to 0.75.
          // The statusBarDarkFont setting only takes effect when init() is called.
          if (scaleAlpha > 0.5) {
            playImg.setSelected(true);
            backImg.setSelected(true);
            titleText.setTextColor(Color.parseColor("#ffffff"));
            tvBackTxt.setTextColor(Color.parseColor("#ffffff"));
            titleRe.setBackgroundColor(Color.parseColor("#00ffffff"));
            backImg.setAlpha(scaleAlpha);
            titleText.setAlpha(scaleAlpha);
            tvBackTxt.setAlpha(scaleAlpha);
            playImg.setAlpha(scaleAlpha);
            immersionBar.statusBarDarkFont(false);
            immersionBar.init();

          } else {
            // At half visible or less, the bar turns white with black text and dark icons, and the
            // alpha is 1 - scaleAlpha, so 0.25 gives 0.75. The icons are faintest around the 0.5
            // switch and fully opaque when the header is collapsed.
            playImg.setSelected(false);
            backImg.setSelected(false);
            titleText.setTextColor(Color.parseColor("#000000"));
            tvBackTxt.setTextColor(Color.parseColor("#000000"));
            titleRe.setBackgroundColor(Color.parseColor("#ffffff"));
            backImg.setAlpha(1 - scaleAlpha);
            playImg.setAlpha(1 - scaleAlpha);
            titleText.setAlpha(1 - scaleAlpha);
            tvBackTxt.setAlpha(1 - scaleAlpha);
            immersionBar.statusBarDarkFont(true, 0.3f);
            immersionBar.init();
          }
        }
      }
    });
  }

  /**
   * Runs on the main thread because it touches playImg. The event's contents are ignored and the
   * current state is read again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void isPlay(IsPlayBean event) {
    updatePlayState();
  }

  /**
   * Shows the animated playing image while YLApp reports playback, otherwise the static play icon.
   * initContext also calls this so the button is correct on first show.
   */
  public void updatePlayState() {
    if (YLApp.isPlaying()) {
      YLApp.loadPlayGif(playImg);
    } else {
      playImg.setImageResource(R.drawable.nav_play);
    }
  }

  @Override
  public void initContext(Context context) {
    // Reads the bundle that start() stored under "bundle". Its bound views must already exist. The
    // back text shows only when QRScanner is true, and a missing flag counts as false.
    Bundle bd = getIntent().getBundleExtra("bundle");
    try {
      boolean fromQrScan = bd.getBoolean("QRScanner", false);
      if (fromQrScan) {
        tvBackTxt.setVisibility(View.VISIBLE);
      } else {
        tvBackTxt.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Without an album the cover and list stay empty, but the play button is still updated below.
    AlbumCourseListBean.AlbumBean album = (AlbumCourseListBean.AlbumBean) bd.getSerializable("album");
    if (album != null) {
      String intro = album.getAlbum_intro().getIntro();
      String objective = album.getAlbum_intro().getObjective();
      String recommend = album.getAlbum_intro().getRecommend();
      String requirement = album.getAlbum_intro().getRequirement();
      String coverUrl = album.getCover_url();
      final int[] coverBucketSid = new int[] { album.getCover_bucket_sid() };
      ImageLoadUtils.loadImage(YLApp.getAppContext(), coverUrl, new ImageLoadUtils.ImageLoadCallback() {
        @Override
        public void onImageRequest(DrawableTypeRequest<String> builder) {
          // Draws the cover blurred (radius 15, downsampled by 3) into the header image, and keeps
          // both the source and the blurred result in the disk cache.
          builder.bitmapTransform(new Transformation[] { new BlurTransformation(YLApp.getAppContext(), 15, 3) })
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(albumImg);
        }
      }, coverBucketSid);

      List<AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean> teacherList = album.getAlbum_intro().getTeacher();
      List<AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean> contentTeacherList = album.getAlbum_intro().getContent_teacher();

      // Sections follow a fixed order: teacher, content_teacher, objective, recommend,
      // requirement. Each is added only if its list or text is non-empty, so an album with only an
      // objective yields one row under the header.
      List<IntroItem> itemList = new ArrayList<>();
      IntroItem mainItem = new IntroItem();
      mainItem.setTitle("主讲名师");
      mainItem.setContent(teacherList);
      IntroItem contentItem = new IntroItem();
      contentItem.setTitle("内容监制");
      contentItem.setContent(contentTeacherList);

      IntroItem objectiveItem = new IntroItem();
      objectiveItem.setContent(objective);
      objectiveItem.setTitle("课程目的");
      IntroItem recommendItem = new IntroItem();
      recommendItem.setContent(recommend);
      recommendItem.setTitle("推荐谁听");
      IntroItem requirementItem = new IntroItem();
      requirementItem.setTitle("学习要求&学习形式");
      requirementItem.setContent(requirement);
      if (null != teacherList && teacherList.size() > 0) {
        itemList.add(mainItem);
      }
      if (null != contentTeacherList && contentTeacherList.size() > 0) {
        itemList.add(contentItem);
      }
      if (!TextUtils.isEmpty(objective)) {
        itemList.add(objectiveItem);
      }
      if (!TextUtils.isEmpty(recommend)) {
        itemList.add(recommendItem);
      }
      if (!TextUtils.isEmpty(requirement)) {
        itemList.add(requirementItem);
      }
      // The header is inflated without a parent and holds the intro text. It is added before
      // bindToRecyclerView so the list attaches with the header already in place.
      adapter = new AlbumIntroduceListAdapter(R.layout.item_teacher_albumintroduce, itemList);
      albumCourseList.setLayoutManager(new LinearLayoutManager(context));
      View v = LayoutInflater.from(this).inflate(R.layout.header_albumintroduce, null, false);
      TextView tvIntro = (TextView) v.findViewById(R.id.teacher_more);
      tvIntro.setText(intro);
      adapter.addHeaderView(v);
      adapter.bindToRecyclerView(albumCourseList);
      // Posted so it runs after the RecyclerView's pending layout, which starts the list at the
      // header.
      albumCourseList.post(new Runnable() {
        @Override
        public void run() {
          albumCourseList.scrollToPosition(0);
        }
      });
    }
    updatePlayState();
  }

  @Override
  public void initData() {

  }

  /**
   * Undoes initView. Without the unregister, EventBus would keep holding this activity and keep
   * calling isPlay.
   */
  @Override
  public void release() {
    if (immersionBar != null) {
      immersionBar.destroy();
    }
    EventBus.getDefault().unregister(this);
  }

  /**
   * Row model for the adapter: content is either a TeacherBean list or a String, so the adapter
   * has to check its type.
   */
  public class IntroItem {
    private String title;

    private Object content;

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public Object getContent() {
      return content;
    }

    public void setContent(Object content) {
      this.content = content;
    }
  }

  /**
   * The caller's bundle is passed whole under "bundle". It needs an "album" Serializable for
   * anything to be listed and may carry a "QRScanner" boolean.
   */
  public static void start(Context context, Bundle bd) {
    Intent intent = new Intent(context, AlbumIntroduceActivity.class);
    intent.putExtra("bundle", bd);
    context.startActivity(intent);
  }

  @Override
  public String getScreenUrl() {
    return null;
  }

  @Override
  public JSONObject getTrackProperties() throws JSONException {
    return AnalyticsUtils.buildPageProperties("专辑介绍页");
  }

  /**
   * Only back_img and play_img route here: back closes the screen, and play hands off to
   * playLastRecord().
   */
  @OnClick({ R.id.back_img, R.id.play_img })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
      case R.id.play_img:
        playLastRecord();
        break;
    }
  }
}
