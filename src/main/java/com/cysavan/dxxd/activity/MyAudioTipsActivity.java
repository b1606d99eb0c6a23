/*
 * Shows the signed-in user's own notes for one course and lets them write, save and publish a new
 * note with optional photos. bindView builds the binding, presenters, draft store and list
 * adapter. initData asks TipsPresenter for the notes, and the reply arrives in onLoaded, which
 * merges local drafts through NoteStore and fills the header and list from the first entry.
 * Publishing without photos submits at once; with photos it first requests one upload token per
 * photo, uploads them in onUploadTokenLoaded, and submits once every upload has succeeded.
 * EventBus carries play-state updates in and player control events out, between register in
 * bindView and unregister in release.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.MyTipsAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.MediaPlayerControlEvent;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.databinding.ActivityMyAudioTipsBinding;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.utils.ViewFadeUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyAudioTipsActivity extends YLBaseActivity<ViewDataBinding>
        implements TipsCallbacks.PublishNoteCallback, TipsCallbacks.TimeTipsCallback,
        UserCallbacks.UploadTokenCallback {

    /**
     * Typed view of the generic binding handed to bindView; every view access in this class goes
     * through it.
     */
    private ActivityMyAudioTipsBinding binding;
    private TipsPresenter tipsPresenter;//按照时间顺序获取个人心得信息
    /**
     * Requests upload tokens; its replies come back through onUploadTokenLoaded or
     * onUploadTokenFailed.
     */
    private UserDataRepository uploadPresenter;
    /**
     * Read from preferences in bindView, falling back to "0" when no id is stored.
     */
    private String userId;
    private MyTipsAdapter adapter;
    private String courseId;
    private String albumId;
    /**
     * Last non-null server reply; it stays null until onLoaded receives one, and the save-notice
     * dialog buttons re-merge drafts from it.
     */
    private PersonalTipsForTimeBean tipsBean;
    /**
     * Server entries merged with local drafts; entry 0 feeds the adapter, the header, and the
     * album id used when publishing with photos.
     */
    private List<PersonalTipsForTimeBean.InfoListBean> infoList;
    private NoteStore noteStore;
    /**
     * Paths of the chosen photos. The same list object is passed to PhotoActivity and to
     * restoreDraft, and onActivityResult refills it in place, so those references keep seeing the
     * current selection.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Keys of photos whose upload succeeded in the current round; publishing starts when its size
     * reaches the photo count.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();
    private ImmersionBar immersionBar;
    /**
     * Index into YLApp.holdImageIds2 used as the cover placeholder and error image.
     */
    private int coverIndex;
    /**
     * Text captured when the push button is tapped, kept so the later upload callback can submit
     * it.
     */
    String tipsText = "";

    /**
     * Wraps the caller's bundle under the "bundle" key, where readArguments expects courseId and
     * albumId.
     */
    public static void start(Activity context, Bundle bundle) {
        Intent starter = new Intent(context, MyAudioTipsActivity.class);
        starter.putExtra("bundle", bundle);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_audio_tips;
    }

    @Override
    public void bindView(ViewDataBinding dataBinding) {
        // Registration is required for isPlay to receive IsPlayBean events; release unregisters.
        EventBus.getDefault().register(this);
        uploadPresenter = new UserDataRepository(this);
        //状态栏黑色字体
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        this.binding = (ActivityMyAudioTipsBinding) dataBinding;
        // Giving the activity to both layouts lets their click bindings call click(View).
        this.binding.setActivity(this);
        this.binding.pushTipsCard.setActivity(this);
        noteStore = new NoteStore(this);
        tipsPresenter = new TipsPresenter(this, this);
        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        readArguments();
        // Only fills the empty-state image and text; whether that pane is shown is decided later
        // by setVisible.
        showNoData();
        setupRecycler();
        // On each scroll state change, checks whether the header block is still at least partly on
        // screen. If it is, the toolbar course name fades out over 200 ms; once the header has
        // scrolled fully away, getGlobalVisibleRect returns false and the name fades in. The rect
        // seeded with the screen size is overwritten by that call, so only its boolean result
        // decides.
        binding.rvMyTips.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Point point = new Point();
                getWindowManager().getDefaultDisplay().getSize(point);
                int screenWeight = point.x;
                int screenHeight = point.y;//屏幕的高度
                Rect canSeeRect = new Rect(0, 0, screenWeight, screenHeight);
                int[] location = new int[2];
                binding.llTitleInfo.getLocationInWindow(location);
                if (binding.llTitleInfo.getGlobalVisibleRect(canSeeRect)) {
                    ViewFadeUtils.animateVisibility(binding.tvCourseName,
                            ViewFadeUtils.VisibilityState.STATE_HIDDEN, 200);
                } else {
                    ViewFadeUtils.animateVisibility(binding.tvCourseName,
                            ViewFadeUtils.VisibilityState.STATE_SHOW, 200);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        updatePlayIcon();
    }

    /**
     * Shows the animated play image while audio is playing and the static icon otherwise; it is
     * called once from initContext and again on each IsPlayBean event.
     */
    public void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    //显示无数据时的状态
    private void showNoData() {
        binding.imvNoData.setBackgroundResource(R.mipmap.default_note_discuss);
        binding.tvNoData.setText("暂无心得/讨论");
    }

    /**
     * The intent must carry the bundle put there by start; without it args is null and the next
     * line throws.
     */
    private void readArguments() {
        Bundle args = getIntent().getBundleExtra("bundle");
        courseId = args.getString("courseId");
        albumId = args.getString("albumId");
    }

    private void setupRecycler() {
        binding.rvMyTips.setLayoutManager(new LinearLayoutManager(this));
        binding.rvMyTips.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyTipsAdapter(this);
        // tipsBean is still null when init runs, so the adapter starts empty and is filled later
        // in onLoaded.
        if (tipsBean != null) {
            adapter.setTips(tipsBean.getInfo_list().get(0).getNote_answer_list());
        }
        binding.rvMyTips.setAdapter(adapter);

        // Opens the writing panel for a tapped row. The draft for this course is restored into the
        // text field and selectedPhotos first. The panel is only shown, labelled with the album
        // and course names of infoList at that position, focused and given a keyboard, when all
        // three panel views are currently gone, so a second tap while it is open does nothing
        // more.
        adapter.setWriteListener(new MyTipsAdapter.OnWriteListener() {
            @Override
            public void onWrite(int position) {
                PersonalTipsForTimeBean.InfoListBean infoListBean = infoList.get(position);
                noteStore.restoreDraft(courseId, selectedPhotos, binding.pushTipsCard.tvSelectImgSize, binding.etWriteTips);
                if (binding.rlInclude.getVisibility() == View.GONE && binding.rlWriteContent.getVisibility() == View.GONE && binding.tvSaveTips.getVisibility() == View.GONE) {
                    binding.rlInclude.setVisibility(View.VISIBLE);
                    binding.rlWriteContent.setVisibility(View.VISIBLE);
                    binding.tvSaveTips.setVisibility(View.VISIBLE);
                    binding.dialogTvAlbumName.setText(infoListBean.getCourse_basic().getAlbum_name());
                    binding.dialogTvCourseName.setText(infoListBean.getCourse_basic().getName());
                    binding.etWriteTips.requestFocus();
                    // Dims the backdrop to 180 of 255 alpha behind the panel.
                    binding.viewBg.getBackground().setAlpha(180);
                    binding.viewBg.setVisibility(View.VISIBLE);
                    //打开输入法软键盘
                    InputMethodManager imm = (InputMethodManager) MyAudioTipsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // When the adapter reports it has no rows, the course header is hidden.
        adapter.setEmptyListener(new MyTipsAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                binding.llTitleInfo.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initContext(Context context) {
        // Math.random() * 9 truncates to 0 through 8; for example 0.95 gives 8.55, which becomes
        // 8. Values at or past the array length are set to 8.
        coverIndex = (int) (Math.random() * 9);//设置占位图
        if (coverIndex >= YLApp.holdImageIds2.length) {
            coverIndex = 8;
        }
        updatePlayIcon();
    }

    @Override
    public void initData() {
        // Results arrive asynchronously in onLoaded, or through setVisible for the empty state.
        tipsPresenter.loadTimeTipsById(userId, courseId);
    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single handler for the layout's click bindings, dispatched by view id.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                playLastRecord();
                break;
            case R.id.tv_save_tips:
                // The keyboard is hidden before saveTips closes the panel it was typing into.
                InputMethodManager imm = (InputMethodManager) MyAudioTipsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.viewBg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
                saveTips();
                break;
            case R.id.imv_choice_image://添加照片
                PhotoActivity.start(this, selectedPhotos);
                break;
            case R.id.imv_play_back:
                // The three player buttons each post a MediaPlayerControlEvent with their own type
                // code; this screen does not handle these events itself.
                MediaPlayerControlEvent rewind = new MediaPlayerControlEvent();
                rewind.setType(2449);
                EventBus.getDefault().post(rewind);
                break;
            case R.id.imv_pause:
                MediaPlayerControlEvent pause = new MediaPlayerControlEvent();
                pause.setType(2448);
                EventBus.getDefault().post(pause);
                break;
            case R.id.imv_play_go:
                MediaPlayerControlEvent forward = new MediaPlayerControlEvent();
                forward.setType(2450);
                EventBus.getDefault().post(forward);
                break;
            case R.id.tv_push_button://提交
                // Empty text is accepted only when photos are selected. For example, "" with two
                // photos goes on to publish, while "" with no photos shows a toast and returns
                // before any dialog is opened.
                tipsText = binding.etWriteTips.getText().toString();
                if (TextUtils.isEmpty(tipsText) || tipsText.length() == 0) {
                    if (selectedPhotos.size() > 0) {

                    } else {
                        ToastUtils.showToastIfNotEmpty(MyAudioTipsActivity.this, "写点什么再发布吧");
                        return;
                    }
                }
                // Besides showing progress, the dialog's showing state gates onPublishSuccess and
                // the upload-failure branch, so each reacts only while a publish is in flight.
                progressDialog = new ProgressDialog(MyAudioTipsActivity.this);
                progressDialog.setMessage("正在发布");
                progressDialog.show();
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    // With photos, one upload token is requested per photo, and publishing
                    // continues in onUploadTokenLoaded. Without photos, the tips are published at once
                    // with an empty image list.
                    uploadPresenter.requestUploadToken(selectedPhotos.size(), 1);
                } else {
                    tipsPresenter.submitTips(userId, albumId, courseId, "", tipsText, "102938");
                }
                // The push button stays disabled until onPublishSuccess, onError,
                // onUploadTokenFailed or a failed upload enables it again.
                binding.pushTipsCard.tvPushButton.setEnabled(false);
                break;
        }
    }

    //保存编辑内容
    private void saveTips() {
        // Acts only while the push card is visible. With no text and no photos it just closes the
        // panel. Otherwise it stores the text, photos and current title as a draft, then shows a
        // notice unless the user has asked not to see it again.
        binding.viewBg.setVisibility(View.GONE);
        if (binding.pushTipsCard.pushTipsCardRe.getVisibility() == View.VISIBLE) {
            String text = binding.etWriteTips.getText().toString();
            if (TextUtils.isEmpty(text) && text.length() <= 0 && selectedPhotos.size() <= 0) {
                binding.rlInclude.setVisibility(View.GONE);
                binding.viewBg.setVisibility(View.GONE);
                binding.rlWriteContent.setVisibility(View.GONE);
                binding.tvSaveTips.setVisibility(View.GONE);
                return;
            } else {
                noteStore.saveNoteWithImages(text, courseId, albumId, selectedPhotos, binding.tvTitle.getText().toString(), "");
            }
            // The flag defaults to false, so the notice is shown until the neutral button stores
            // true.
            final Boolean hideSaveNotice = (Boolean) PrefsUtils.get(this, "WRITE_TIPS_ALSO_SHOW", false);
            if (!hideSaveNotice) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("本次编辑已自动保存");
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        binding.rlInclude.setVisibility(View.GONE);
                        binding.rlWriteContent.setVisibility(View.GONE);
                        binding.tvSaveTips.setVisibility(View.GONE);
                        binding.viewBg.setVisibility(View.GONE);
                        // Re-merging from the last server reply makes the freshly saved draft
                        // appear in the list.
                        infoList = noteStore.mergeDrafts(tipsBean.getInfo_list());
                        adapter.setTips(infoList.get(0).getNote_answer_list());
                        adapter.notifyDataSetChanged();
                    }
                });
                dialog.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Storing true here suppresses the notice on later saves, which then take
                        // the plain close branch below.
                        PrefsUtils.put(MyAudioTipsActivity.this, "WRITE_TIPS_ALSO_SHOW", true);
                        binding.rlInclude.setVisibility(View.GONE);
                        binding.viewBg.setVisibility(View.GONE);
                        binding.rlWriteContent.setVisibility(View.GONE);
                        binding.tvSaveTips.setVisibility(View.GONE);
                        infoList = noteStore.mergeDrafts(tipsBean.getInfo_list());
                        adapter.setTips(infoList.get(0).getNote_answer_list());
                        adapter.notifyDataSetChanged();
                    }
                });
                AlertDialog dia = dialog.create();
                if (!dia.isShowing()) {
                    dia.show();
                }
            } else {
                binding.rlInclude.setVisibility(View.GONE);
                binding.viewBg.setVisibility(View.GONE);
                binding.rlWriteContent.setVisibility(View.GONE);
                binding.tvSaveTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only successful results are handled. Request code 10001 carries the chosen paths under
     * "SELECTED_PHOTOS"; they replace the selection in place, and the badge shows the count, so
     * three paths show "3" while an empty list hides it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001://照片信息
                    ArrayList<String> selectedPictures = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    selectedPhotos.clear();
                    selectedPhotos.addAll(selectedPictures);
                    if (selectedPictures.size() > 0) {
                        binding.pushTipsCard.tvSelectImgSize.setVisibility(View.VISIBLE);
                        binding.pushTipsCard.tvSelectImgSize.setText(selectedPictures.size() + "");
                    } else {
                        binding.pushTipsCard.tvSelectImgSize.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    }

    @Override
    public void onLoaded(PersonalTipsForTimeBean tipsBean, boolean success) {
        // A null reply shows the empty-state pane.
        if (tipsBean != null) {
            this.tipsBean = tipsBean;
            List<PersonalTipsForTimeBean.InfoListBean> info_list = this.tipsBean.getInfo_list();
            // Local drafts are merged in before display; only entry 0 of the result is used for
            // the list and header.
            infoList = noteStore.mergeDrafts(info_list);
            if (infoList != null && infoList.size() > 0) {
                adapter.setTips(infoList.get(0).getNote_answer_list());
                adapter.notifyDataSetChanged();
                // With no notes in entry 0 the header is hidden and the method returns before
                // setVisible is reached, so the panes keep their previous visibility.
                if (infoList.get(0).getNote_answer_list().size() <= 0) {
                    binding.llTitleInfo.setVisibility(View.GONE);
                    return;
                } else {
                    PersonalTipsForTimeBean.InfoListBean.CourseBasicBean course_basic = infoList.get(0).getCourse_basic();
                    final String albumType = course_basic.getAlbum_type();
                    final String courseIdValue = course_basic.getCourse_id();
                    final String courseName = course_basic.getName();
                    // Tapping the header opens the course player for a single-course list at
                    // position 0. album_type "2" opens AudioActivity and "1" opens
                    // ReadAudioActivity; any other number does nothing, and a non-numeric value
                    // makes parseInt throw.
                    binding.llTitleInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int mType = Integer.parseInt(albumType);
                            AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                            ArrayList<AlbumCourseListBean.CourseListBean> courses = new ArrayList<>();
                            albumBean.setType_id("2");
                            AlbumCourseListBean.CourseListBean course = new AlbumCourseListBean.CourseListBean();
                            course.setCourse_id(courseIdValue);
                            course.setName(courseName);
                            courses.add(course);
                            // This overwrites the "2" set above with the course's actual album
                            // type.
                            albumBean.setType_id(mType + "");
                            // 进入正在播放页面
                            if (mType == 2) {
                                Intent intent = new Intent(MyAudioTipsActivity.this, AudioActivity.class);
                                AlbumCourseListBean courseDetailsBean = new AlbumCourseListBean();
                                courseDetailsBean.setCourse_list(courses);
                                courseDetailsBean.setAlbum(albumBean);
                                intent.putExtra("courseDetailsBean", courseDetailsBean);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            } else if (mType == 1) {
                                Intent intent = new Intent(MyAudioTipsActivity.this, ReadAudioActivity.class);
                                AlbumCourseListBean courseDetailsBean = new AlbumCourseListBean();
                                courseDetailsBean.setCourse_list(courses);
                                courseDetailsBean.setAlbum(albumBean);
                                intent.putExtra("courseDetailsBean", courseDetailsBean);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            }
                        }
                    });
                    binding.tvTitle.setText(course_basic.getName());//课程名
                    binding.tvCourseName.setText(course_basic.getName());//课程名
                    binding.tvTeacherName.setText(course_basic.getTeacher_name());//老师名
                    // The total time is hidden when the duration is empty or the literal text
                    // "null". Otherwise seconds are turned into milliseconds and the formatted
                    // text is split on ":"; for example, formatted text "05:30" shows as "-
                    // 05'30''". Text without a colon makes s[1] throw.
                    if (TextUtils.isEmpty(course_basic.getDuration()) || course_basic.getDuration().equals("null") || course_basic.getDuration().length() <= 0) {
                        binding.tvTotalTime.setVisibility(View.GONE);
                    } else {
                        binding.tvTotalTime.setVisibility(View.VISIBLE);
                        String angleText = TimeUtils.formatMinutesSeconds(Long.parseLong(course_basic.getDuration()) * 1000);
                        if (!TextUtils.isEmpty(angleText) && angleText.length() > 0) {
                            String[] s = angleText.split(":");
                            if (s != null && s.length > 0) {
                                binding.tvTotalTime.setText("- " + s[0] + "'" + s[1] + "''");
                            }
                        }
                    }
                    if (!isFinishing()) {
                        if (!MyAudioTipsActivity.this.isFinishing()) {
                            // The default cover and its bucket are replaced by the first extended
                            // cover of type "1_1", if there is one.
                            String coverUrl = course_basic.getCover_url();//封面图片
                            int bucketSid = course_basic.getCover_bucket_sid();
                            List<PersonalTipsForTimeBean.InfoListBean.CourseBasicBean.ExtCoverUrlBean>
                                    extCoverUrl = course_basic.getExt_cover_url();
                            if (extCoverUrl != null) {
                                for (PersonalTipsForTimeBean.InfoListBean.CourseBasicBean.ExtCoverUrlBean bean : extCoverUrl) {
                                    if ("1_1".equals(bean.getType())) {
                                        coverUrl = bean.getUrl();
                                        bucketSid = bean.getBucket_sid();
                                        break;
                                    }
                                }
                            }
                            // The random placeholder from initContext serves as both the loading
                            // and the error image, and all cache levels are kept on disk.
                            ImageLoadUtils.loadImage(YLApp.getAppContext(), coverUrl, new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder
                                            .placeholder(YLApp.holdImageIds2[coverIndex])
                                            .error(YLApp.holdImageIds2[coverIndex])
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(binding.imvCourse);
                                }
                            }, bucketSid);
                        }
                    }
                }
            } else {
                // An empty merged list hides the divider line, and setVisible(false) below shows
                // the empty state.
                binding.viewLine.setVisibility(View.INVISIBLE);
            }
            if (infoList != null && infoList.size() > 0) {
                setVisible(true);
            } else {
                setVisible(false);
            }
        } else {
            setVisible(false);
        }
    }

    /**
     * Switches between the content pane and the empty-state pane; exactly one of them is visible
     * after each call.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            binding.rlContent.setVisibility(View.VISIBLE);
            binding.rlNoData.setVisibility(View.GONE);
        } else {
            binding.rlContent.setVisibility(View.GONE);
            binding.rlNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPublishSuccess(boolean success) {
        // Runs only while the progress dialog is showing. The success flag is not checked. It
        // clears the course draft, closes the writing panel and opens the full notes screen for
        // this course.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            ToastUtils.showToastIfNotEmpty(MyAudioTipsActivity.this, "发布成功");
            binding.pushTipsCard.tvPushButton.setEnabled(true);
            noteStore.clearDraft(courseId);
            binding.rlInclude.setVisibility(View.GONE);
            binding.rlWriteContent.setVisibility(View.GONE);
            binding.tvSaveTips.setVisibility(View.GONE);
            binding.viewBg.setVisibility(View.GONE);
            Bundle args = new Bundle();
            args.putString("courseId", courseId);
            AudioAllTipsActivity.start(this, args);
        }
    }

    /**
     * Any presenter error closes the progress dialog and re-enables the push button so the user
     * can retry.
     */
    @Override
    public void onError(String error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.pushTipsCard.tvPushButton.setEnabled(true);
    }

    /**
     * Without tokens nothing is uploaded, so the publish attempt ends here and the button is
     * enabled again.
     */
    @Override
    public void onUploadTokenFailed(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        binding.pushTipsCard.tvPushButton.setEnabled(true);

    }

    @Override
    public void onUploadTokenLoaded(QiNiuUploadTokenBean qiNiuUploadTokenBean, boolean success) {
        // 只收集本次上传的文件 key
        uploadedKeys.clear();
        UploadManager mUpLoadManager = new UploadManager(com.cysavan.dxxd.config.ApiConfig.qiniuConfig());
        // Starts one upload per selected photo, using item i of the reply for its token and file
        // key. If the reply has fewer items, the exception is caught and that photo is sent with
        // empty strings.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            String tokenValue = "";
            String fileKey = "";
            try {
                tokenValue = qiNiuUploadTokenBean.getItems().get(i).getUpload_token();
                fileKey = qiNiuUploadTokenBean.getItems().get(i).getFile_key();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each photo is sent under its own key and token; the completion handler runs once per
            // photo, and no upload options are passed.
            mUpLoadManager.put(selectedPhotos.get(i), fileKey, tokenValue, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // Keys are added in completion order, not in selection order. When the count
                    // matches the photo count, they are joined with "|" (keys a, b, c give
                    // "a|b|c") and submitted with the album id from infoList entry 0 and the text
                    // captured at push time.
                    if (info.statusCode == 200) {
                        uploadedKeys.add(key);
                        if (uploadedKeys.size() == selectedPhotos.size()) {
                            StringBuilder sb = new StringBuilder();
                            for (int x = 0; x < uploadedKeys.size(); x++) {
                                sb.append(uploadedKeys.get(x));
                                if (x != uploadedKeys.size() - 1) {
                                    sb.append("|");
                                }
                            }
                            tipsPresenter.submitTips(userId, infoList.get(0).getAlbum_id(), courseId, sb.toString(), tipsText, "102938");
                        }
                    } else {
                        // On a non-200 status the dialog check lets only the first failure close
                        // the panel, re-enable the button and show a retry toast.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            binding.rlInclude.setVisibility(View.GONE);
                            binding.rlWriteContent.setVisibility(View.GONE);
                            binding.tvSaveTips.setVisibility(View.GONE);
                            binding.viewBg.setVisibility(View.GONE);
                            binding.pushTipsCard.tvPushButton.setEnabled(true);
                            Toast.makeText(MyAudioTipsActivity.this, "心得上传失败请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, null);
        }
    }

}
