/*
 * Shows an uploader's profile page, with a collapsing header, a list of their videos, follow
 * buttons and a share action. initData reads uniqueId from the launching bundle and asks
 * UpCenterPresenter for the profile and the first page of videos. Replies come back through
 * setPresenter: a what of 0 binds the profile, 1 replaces the list, and any other code hides the
 * floating follow button. The profile stored in userInfo gates the share and follow clicks. The
 * avatar URL is resolved through DownloadUrlLoader, which calls back onImageUrl, and the share
 * action later reuses that URL. The AppBarLayout offset listener switches the header styling as
 * the header collapses.
 */
package com.cysavan.dxxd.activity.upcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.UpCenterAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.UpUserInfoBean;
import com.cysavan.dxxd.bean.UpUserVideoListBean;
import com.cysavan.dxxd.fragment.video.DownloadUrlLoader;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.view.dialog.FreeShareBottomDialog;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpCenterActivity extends BaseActivity implements MvpView, DownloadUrlLoader.DownloadUrlCallback {

  @BindView(R.id.appBarLayout)
  AppBarLayout appBarLayout;
  @BindView(R.id.coordinatorLayout)
  CoordinatorLayout coordinatorLayout;
  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout swipeLayout;
  /**
   * Shared by initData, the offset listener and onDestroy; each style change needs init() again to
   * take effect.
   */
  private ImmersionBar immersionBar;
  @BindView(R.id.back_img)
  ImageView backImg;
  @BindView(R.id.share_img)
  ImageView shareImg;
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.fab)
  CircleImageView fab;
  @BindView(R.id.user_name)
  TextView userName;
  @BindView(R.id.video_size)
  TextView videoSize;
  @BindView(R.id.fans_size)
  TextView fansSize;
  @BindView(R.id.show_size)
  TextView showSize;
  @BindView(R.id.description)
  TextView description;
  @BindView(R.id.header_courselist_album)
  LinearLayout headerCourselistAlbum;
  @BindView(R.id.album_course_list_count)
  TextView albumCourseListCount;
  @BindView(R.id.album_course_list)
  RecyclerView albumCourseList;
  @BindView(R.id.add_like_bottom)
  TextView addLikeBottom;
  @BindView(R.id.add_like)
  AutoLinearLayout addLike;
  /**
   * Adapter over videoList; setPresenter changes that same list object in place.
   */
  private UpCenterAdapter adapter;
  /**
   * Null until a what 0 reply arrives. The share and follow handlers and the offset listener check
   * it before use.
   */
  private UpUserInfoBean userInfo;

  /**
   * initData reads the bundle back under the "bundle" key and takes "uniqueId" from it. Starting
   * the activity without a bundle makes getString throw.
   */
  public static void start(Context context, Bundle bundle) {
    Intent intent = new Intent(context, UpCenterActivity.class);
    intent.putExtra("bundle", bundle);
    context.startActivity(intent);
  }

  @Override
  protected Presenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_up_center;
  }

  @Override
  protected void initData() {
    //接受参数
    Bundle bundleExtra = getIntent().getBundleExtra("bundle");
    String uniqueId = bundleExtra.getString("uniqueId");
    immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(false, 0.3f);
    immersionBar.init();

    // Pull-to-refresh is turned off; the layout is only used as a container.
    swipeLayout.setEnabled(false);
    backImg.setSelected(true);
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Turns the offset into the share of the header still visible. verticalOffset runs from 0
        // (fully expanded) to minus the scroll range. Example: a range of 300 and an offset of
        // -240 give 60/300 = 0.2, which takes the collapsed branch; an offset of 0 gives 1.0.
        float expandedFraction = (appBarLayout.getTotalScrollRange() + verticalOffset) * 1.0f
            / appBarLayout.getTotalScrollRange();
        // Above 30% visible, the header shows the name in its body with light status-bar icons. At
        // 30% or less, the toolbar title appears with dark icons.
        if (expandedFraction > 0.3) {
          titleText.setVisibility(View.GONE);
          userName.setVisibility(View.VISIBLE);
          addLike.setVisibility(View.GONE);
          backImg.setSelected(true);
          shareImg.setSelected(false);
          immersionBar.statusBarDarkFont(false, 0.3f);
          immersionBar.init();
        } else {
          titleText.setVisibility(View.VISIBLE);
          userName.setVisibility(View.GONE);
          addLike.setVisibility(View.VISIBLE);
          // When the profile is loaded and already followed, the collapsed-state follow button
          // stays hidden.
          if (userInfo != null && addLikeBottom.isSelected()) {
            addLike.setVisibility(View.GONE);
          }
          backImg.setSelected(false);
          shareImg.setSelected(true);
          immersionBar.statusBarDarkFont(true, 0.3f);
          immersionBar.init();
        }
      }
    });

    albumCourseList.setLayoutManager(new LinearLayoutManager(this));
    // videoList is a field initialised before initData runs, so the adapter starts with an empty,
    // non-null list.
    adapter = new UpCenterAdapter(R.layout.item_upcenter_recycler, videoList);
    adapter.bindToRecyclerView(albumCourseList);
    ((UpCenterPresenter) presenter).loadUpInfo(MvpMessage.obtain(this), uniqueId);
    ((UpCenterPresenter) presenter).loadUpVideos(MvpMessage.obtain(this), uniqueId, 1, 10);

    // Registered after the load requests are sent; clicks can only come once rows exist, which
    // happens after a what 1 reply.
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the activity's adapter field, because the adapter parameter here hides that
        // field.
        UpUserVideoListBean upUserVideoListBean = UpCenterActivity.this.adapter.getData().get(position);
        String unique_id = upUserVideoListBean.getUnique_id();
        String video_name_zh = upUserVideoListBean.getVideo_name_zh();
        String video_url = upUserVideoListBean.getVideo_url();
        String thumb_url = upUserVideoListBean.getThumb_url();
        final Bundle bundle = new Bundle();
        bundle.putString("unique_id", unique_id);
        bundle.putString("videoName", video_name_zh);

        // The callback saves the resolved thumbnail URL in the bundle under "image"; resolved
        // video URLs are ignored. The thumbnail is requested with type "icon" and the video with
        // "video".
        DownloadUrlLoader downloadUrlLoader = new DownloadUrlLoader(new DownloadUrlLoader.DownloadUrlCallback() {
          @Override
          public void onVideoUrl(String downloadUrl, String downloadUrlType) {

          }

          @Override
          public void onImageUrl(String downloadUrl, String downloadUrlType) {
            bundle.putString("image", downloadUrl);
          }
        });
        try {
          downloadUrlLoader.requestDownloadUrl(thumb_url, "icon");
          downloadUrlLoader.requestDownloadUrl(video_url, "video");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  protected void handleEvent(Event event) {

  }

  protected UpCenterPresenter newPresenter() {
    return new UpCenterPresenter();
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  List<UpUserVideoListBean> videoList = new ArrayList<>();

  @Override
  public void setPresenter(MvpMessage message) {
    // Codes are read from this handler alone: 0 carries an UpUserInfoBean, 1 carries the video
    // list, and every other code only hides addLike.
    switch (message.what) {
      case 0:
        //更新ui
        //更新用户信息
        if (message.obj instanceof UpUserInfoBean) {
          // A failure while binding is printed and then swallowed, leaving userInfo as it was
          // before the throwing line.
          try {
            bindUserInfo((UpUserInfoBean) message.obj);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      case 1:
        if (message.obj instanceof List) {
          // Unchecked cast; the instanceof test above confirms only that obj is a List.
          List<UpUserVideoListBean> list = (List<UpUserVideoListBean>) message.obj;
          if (list != null) {
            // Replaces the whole list in place rather than appending, so each reply shows exactly
            // one page.
            videoList.clear();
            videoList.addAll(list);
            adapter.notifyDataSetChanged();
          }
        }
        break;
      default:
        addLike.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Resolved avatar URL, set by onImageUrl; the share action reads it to attach a thumbnail.
   */
  private String userIconUrl;

  /**
   * Stores the profile before setting any text, so userInfo is non-null even if a later step
   * throws. The avatar is resolved asynchronously with this activity as the callback.
   */
  private void bindUserInfo(UpUserInfoBean userInfoBean) throws Exception {

    DownloadUrlLoader downloadUrlLoader = new DownloadUrlLoader(this);
    this.userInfo = userInfoBean;

    String publish_video_totals = userInfoBean.getPublish_video_totals();
    videoSize.setText(publish_video_totals);
    String like_count = userInfoBean.getLike_count();
    fansSize.setText(like_count);
    String video_playback = userInfoBean.getVideo_playback();
    String description = userInfoBean.getDescription();
    String nickname = userInfoBean.getNickname();

    titleText.setText(nickname);
    userName.setText(nickname);
    this.description.setText(description);
    showSize.setText(video_playback);

    String avatar_url = userInfoBean.getAvatar_url();
    // An empty avatar URL skips resolution, so userIconUrl stays null and sharing shows no
    // thumbnail.
    if (!"".equals(avatar_url)) {
      downloadUrlLoader.requestDownloadUrl(avatar_url, "userIcon");
    }
    // A non-zero is_like means the profile is already followed; the selected state of
    // addLikeBottom is what the click handlers later read.
    addLikeBottom.setSelected(userInfoBean.getIs_like() != 0);
    if (userInfoBean.getIs_like() != 0) {
      addLikeBottom.setText("已关注");
    }else{
      addLikeBottom.setText("+ 关注");
    }
    // Only shows the floating button; for a followed profile its visibility is left as it was.
    if (userInfoBean.getIs_like() == 0) {
      addLike.setVisibility(View.VISIBLE);
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (immersionBar != null) {
      immersionBar.destroy();
    }
  }

  @Override
  public void onVideoUrl(String downloadUrl, String downloadUrlType) {

  }

  /**
   * Only "userIcon" results are handled; other types are ignored.
   */
  @Override
  public void onImageUrl(String downloadUrl, String downloadUrlType) {
    switch (downloadUrlType){
      case "userIcon":
        userIconUrl = downloadUrl;
        // Loads the resolved avatar into the circular fab, caching with DiskCacheStrategy.ALL.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), downloadUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(fab);
        break;
    }

  }

  /**
   * fab is listed but has no case below, so clicks on it do nothing.
   */
  @OnClick({R.id.back_img, R.id.share_img, R.id.add_like_bottom,R.id.add_like,R.id.fab})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
      case R.id.share_img:
        // Does nothing until the profile has loaded.
        if(userInfo != null){
          JSONObject jsonObject = new JSONObject();
          try {
            jsonObject.put("video_makername",userInfo.getNickname());
            jsonObject.put("sharetype","up主页面");
          } catch (JSONException e) {
            e.printStackTrace();
          }

          // Records the share with the uploader's nickname before the dialog opens.
          AnalyticsUtils.track("video_share",jsonObject);

          final FreeShareBottomDialog dialog = FreeShareBottomDialog.newInstance();
          dialog.setTitle(userInfo.getNickname());
          dialog.setContentId(userInfo.getUnique_id());
          // Uses the text currently shown in the description view, which bindUserInfo filled.
          dialog.setDescription(description.getText().toString());
          // Without an avatar url the dialog opens with no thumbnail. Otherwise it is shown from
          // onResourceReady, once the avatar file referenced by userIconUrl is available.
          if (userIconUrl == null || userIconUrl.isEmpty()) {
            dialog.show(getSupportFragmentManager(),"freeShareBottomDialog");
            break;
          }
          // Downloads the avatar into Glide's cache as a file so the dialog can take a local path;
          // if the download never finishes, the dialog never opens.
          ImageLoadUtils.getImageRequest(YLApp.getAppContext(),userIconUrl).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
              String absolutePath = file.getAbsolutePath();
              dialog.setThumbPath(absolutePath);
              dialog.show(getSupportFragmentManager(),"freeShareBottomDialog");
            }
          });
        }
        break;
      //底部按钮
      case R.id.add_like_bottom:
        // user info not loaded yet
        if (userInfo == null) {
          break;
        }
        // The label and selected state flip before the request is sent. When not following,
        // followUp is called; when following, unfollowUp.
        if (!addLikeBottom.isSelected()) {
          addLike.setVisibility(View.GONE);
          addLikeBottom.setSelected(true);
          addLikeBottom.setText("已关注");
          ((UpCenterPresenter) presenter).followUp(MvpMessage.obtain(this), userInfo.getUnique_id());
        } else {
         addLikeBottom.setSelected(false);
          addLikeBottom.setText("+ 关注");
          ((UpCenterPresenter) presenter).unfollowUp(MvpMessage.obtain(this), userInfo.getUnique_id());
        }
        break;
      // Same toggle as add_like_bottom. Both buttons read and flip the selected state of
      // addLikeBottom, so they stay in step.
      case R.id.add_like:
        // user info not loaded yet
        if (userInfo == null) {
          break;
        }
        if(!addLikeBottom.isSelected()){
          addLike.setVisibility(View.GONE);
          addLikeBottom.setSelected(true);
          addLikeBottom.setText("已关注");
          ((UpCenterPresenter) presenter).followUp(MvpMessage.obtain(this), userInfo.getUnique_id());
        }else{
          addLikeBottom.setSelected(false);
          addLikeBottom.setText("+ 关注");
          ((UpCenterPresenter) presenter).unfollowUp(MvpMessage.obtain(this), userInfo.getUnique_id());
        }
        break;
    }

  }
}
