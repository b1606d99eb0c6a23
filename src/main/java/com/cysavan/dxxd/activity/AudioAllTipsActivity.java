/*
 * Shows all users' notes on one course, loaded a page at a time through
 * TipsPresenter.loadCourseTips, and lets the user write and publish a note of his own. Results
 * come back through onLoaded and onError, and the page and sort fields decide whether a result
 * replaces the list or extends it. Publishing runs from publish, through NoteStore.uploadImages
 * when photos are picked, to submitTips, and ends in onPublishSuccess or onError. The activity is
 * on EventBus from bindView until release; IsPlayBean events refresh the play icon, and the
 * editor's player buttons post MediaPlayerControlEvents. initContext and initData use the binding
 * and presenter, so they depend on bindView having run first.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.TipsAnswerAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AllTipsListForCourseBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.MediaPlayerControlEvent;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.databinding.ActivityAudioAllTipsBinding;
import com.cysavan.dxxd.note.ImageUploadCallback;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.popup.AlbumSortPopupWindow;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All users' notes on one course (bundle "courseId"; "isAudio" marks a course of the reading
 * player), 10 a page, in the default or the time order. From here the user writes a note of his
 * own (text and photos, kept as a draft until published), opens his own notes or goes back to
 * the course.
 */
public class AudioAllTipsActivity extends YLBaseActivity<ViewDataBinding>
        implements TipsCallbacks.AllTipsCallback, TipsCallbacks.PublishNoteCallback,
        AlbumSortPopupWindow.OnSortListener {

    /**
     * Used both as the page size requested and as the threshold in onLoaded: a page with fewer
     * than 10 notes turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    private ActivityAudioAllTipsBinding binding;
    private TipsPresenter tipsPresenter;
    private NoteStore noteStore;
    private TipsAnswerAdapter adapter;
    /**
     * Holds every page loaded so far, and the adapter is given this same list; onLoaded clears it
     * only when page 1 arrives.
     */
    private final List<AllTipsListForCourseBean.NoteListBean> notes = new ArrayList<>();
    private ImmersionBar immersionBar;
    private String courseId;
    /**
     * May be missing from the bundle; onLoaded then takes it from the first loaded note. It is
     * sent with drafts, publishing and the My notes screen.
     */
    private String albumId;
    private boolean isAudio;
    private String userId;
    /**
     * The 1-based page the next loadTips asks for. Refresh, a sort change and a publish reset it
     * to 1, load-more raises it, and onError steps it back.
     */
    private int page = 1;
    /**
     * 0 is the default order and 1 is time order; onSort sets it, and each request sends it as a
     * string.
     */
    private int sort = 0;
    /**
     * Paths of the picked photos. onActivityResult replaces them, and the same list goes to the
     * picker, the draft store and the upload; a publish clears it.
     */
    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Showing only while a publish is under way, which is how onError tells a failed publish from
     * a failed page load.
     */
    private ProgressDialog progressDialog;
    /**
     * The editor text taken when publish is pressed, so the asynchronous upload callback submits
     * that text.
     */
    private String tipsText = "";

    /**
     * The arguments travel nested under the "bundle" extra, which is where bindView reads
     * courseId, albumId and isAudio.
     */
    public static void start(Activity context, Bundle bundle) {
        Intent starter = new Intent(context, AudioAllTipsActivity.class);
        starter.putExtra("bundle", bundle);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_all_tips;
    }

    @Override
    public void bindView(ViewDataBinding dataBinding) {
        EventBus.getDefault().register(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        binding = (ActivityAudioAllTipsBinding) dataBinding;
        binding.setActivity(this);
        binding.pushTipsCard.setActivity(this);
        Bundle args = getIntent().getBundleExtra("bundle");
        courseId = args.getString("courseId");
        albumId = args.getString("albumId");
        isAudio = args.getBoolean("isAudio", false);
        // Defaults to "0" when no id is stored; it is sent as the author when publishing.
        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        noteStore = new NoteStore(this);
        tipsPresenter = new TipsPresenter(this, this);

        binding.imvNoData.setBackgroundResource(R.mipmap.default_note_discuss);
        binding.tvNoData.setText("暂无心得/讨论");

        binding.rvTips.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTips.setItemAnimator(new DefaultItemAnimator());
        adapter = new TipsAnswerAdapter(this);
        adapter.setNotes(notes);
        binding.rvTips.setAdapter(adapter);

        binding.swipeTips.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Setting page 1 before loading makes onLoaded clear the old list rather than
                // append to it.
                page = 1;
                loadTips();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Raised before the request; if it fails, onError lowers it again so the next
                // load-more asks for the same page.
                page++;
                loadTips();
            }
        });
    }

    @Override
    public void initContext(Context context) {
        // Sets the icon from the player's current state; later changes arrive through isPlay.
        updatePlayIcon();
    }

    @Override
    public void initData() {
        loadTips();
    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private void loadTips() {
        // All four values go as strings; for example, the second page in time order sends "2",
        // "10", "1".
        tipsPresenter.loadCourseTips(courseId, String.valueOf(page), String.valueOf(PAGE_SIZE), String.valueOf(sort));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        updatePlayIcon();
    }

    private void updatePlayIcon() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    /** A page of notes; page 1 replaces the list, later pages are appended. */
    @Override
    public void onLoaded(AllTipsListForCourseBean bean, boolean success) {
        // Both indicators are finished because the result does not say whether a refresh or a
        // load-more started it.
        binding.swipeTips.finishRefreshing();
        binding.swipeTips.finishLoadmore();
        if (page == 1) {
            notes.clear();
        }
        List<AllTipsListForCourseBean.NoteListBean> pageNotes =
                bean == null ? null : bean.getNote_list();
        if (bean != null) {
            binding.setBean(bean);
            // Fills albumId only while it is still null, from the first note of a non-empty page.
            if (albumId == null && pageNotes != null && pageNotes.size() > 0) {
                albumId = pageNotes.get(0).getAlbum_id();
            }
        }
        if (pageNotes != null) {
            notes.addAll(pageNotes);
        }
        // A short page means there is nothing more to load.
        binding.swipeTips.setEnableLoadmore(pageNotes != null && pageNotes.size() >= PAGE_SIZE);
        adapter.setNotes(notes);
        adapter.notifyDataSetChanged();
        // Counts the notes loaded so far, which is not necessarily the course's total.
        binding.tvTipsTotal.setText(notes.size() + "条心得");
        showContent(notes.size() > 0);
    }

    /** Loading failed: the list keeps what it shows; with nothing shown, the empty state. */
    @Override
    public void onError(String message) {
        binding.swipeTips.finishRefreshing();
        binding.swipeTips.finishLoadmore();
        if (progressDialog != null && progressDialog.isShowing()) {
            // A failed publish: the button is enabled again so the user can retry.
            progressDialog.dismiss();
            binding.pushTipsCard.tvPushButton.setEnabled(true);
            return;
        }
        // Takes back the increment from onLoadMore; a failed page 3 returns page to 2. A failed
        // page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        showContent(notes.size() > 0);
    }

    /** The note was published: the draft is dropped, the editor closed and the list reloaded. */
    @Override
    public void onPublishSuccess(boolean success) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToastIfNotEmpty(this, "发布成功");
        binding.pushTipsCard.tvPushButton.setEnabled(true);
        // The draft is removed only after the server has confirmed the publish, so a failure keeps
        // it.
        noteStore.clearDraft(courseId);
        selectedPhotos.clear();
        closeEditor();
        // Reloads from the first page so that the list, including the new note, replaces what was
        // shown.
        page = 1;
        loadTips();
    }

    private void showContent(boolean visible) {
        binding.rlContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.rlNoData.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSort(int type) {
        switch (type) {
            case 0:
                sort = 0;
                binding.tvTipsOrder.setText("默认排序");
                break;
            case 1:
                sort = 1;
                binding.tvTipsOrder.setText("时间排序");
                break;
            default:
                // Any type other than 0 or 1 leaves the sort, its label and the list as they are.
                return;
        }
        page = 1;
        loadTips();
    }

    public void click(View view) {
        if (view == binding.imvBack) {
            finish();
        } else if (view == binding.imvAudio) {
            playLastRecord();
        } else if (view == binding.llAudio) {
            openCourse();
        } else if (view == binding.tvTipsOrder || view == binding.imvOrder) {
            AlbumSortPopupWindow popupWindow = new AlbumSortPopupWindow(this);
            popupWindow.show(binding.tvTipsOrder);
            // The popup reports the user's choice back through onSort.
            popupWindow.setListener(this);
        } else if (view == binding.tvMyTips) {
            Bundle args = new Bundle();
            args.putString("courseId", courseId);
            args.putString("albumId", albumId);
            MyAudioTipsActivity.start(this, args);
        } else if (view == binding.tvWriteTips) {
            openEditor();
        } else if (view == binding.tvSaveTips) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.viewBg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            saveDraft();
        } else if (view == binding.pushTipsCard.imvChoiceImage) {
            // The picker gets the current selection, and its result comes back in
            // onActivityResult.
            PhotoActivity.start(this, selectedPhotos);
        } else if (view == binding.pushTipsCard.imvPlayBack) {
            postPlayerControl(2449);
        } else if (view == binding.pushTipsCard.imvPause) {
            postPlayerControl(2448);
        } else if (view == binding.pushTipsCard.imvPlayGo) {
            postPlayerControl(2450);
        } else if (view == binding.pushTipsCard.tvPushButton) {
            publish();
        }
    }

    /**
     * Only posts the event on the default bus; the subscriber that receives it decides what each
     * type does.
     */
    private void postPlayerControl(int type) {
        MediaPlayerControlEvent event = new MediaPlayerControlEvent();
        event.setType(type);
        EventBus.getDefault().post(event);
    }

    /** Opens the course in its player: the reading player for isAudio, the audio player otherwise. */
    private void openCourse() {
        // Builds a one-entry course list with only the course id set, and position 0 points the
        // player at that entry.
        AlbumCourseListBean.CourseListBean course = new AlbumCourseListBean.CourseListBean();
        course.setCourse_id(courseId);
        List<AlbumCourseListBean.CourseListBean> courses = new ArrayList<>();
        courses.add(course);
        AlbumCourseListBean courseList = new AlbumCourseListBean();
        courseList.setCourse_list(courses);
        Intent intent = new Intent(this, isAudio ? ReadAudioActivity.class : AudioActivity.class);
        intent.putExtra("courseDetailsBean", courseList);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    private void openEditor() {
        // Returns early when the editor is already open, so a second tap does not restore the
        // draft over text being typed.
        if (binding.rlInclude.getVisibility() == View.VISIBLE) {
            return;
        }
        // Passes the photo list, the count label and the text field, so the course's stored draft
        // can be put back into them.
        noteStore.restoreDraft(courseId, selectedPhotos, binding.pushTipsCard.tvSelectImgSize, binding.etWriteTips);
        binding.rlInclude.setVisibility(View.VISIBLE);
        binding.rlWriteContent.setVisibility(View.VISIBLE);
        binding.tvSaveTips.setVisibility(View.VISIBLE);
        // An alpha of 180 out of 255 dims the page behind the editor while leaving it visible.
        binding.viewBg.getBackground().setAlpha(180);
        binding.viewBg.setVisibility(View.VISIBLE);
        binding.etWriteTips.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void closeEditor() {
        binding.rlInclude.setVisibility(View.GONE);
        binding.rlWriteContent.setVisibility(View.GONE);
        binding.tvSaveTips.setVisibility(View.GONE);
        binding.viewBg.setVisibility(View.GONE);
    }

    /** Keeps the unpublished note as the course's draft and closes the editor. */
    private void saveDraft() {
        String text = binding.etWriteTips.getText().toString();
        // With no text and no photos there is nothing to keep, so the editor closes with no save
        // and no notice.
        if (TextUtils.isEmpty(text) && selectedPhotos.isEmpty()) {
            closeEditor();
            return;
        }
        noteStore.saveNoteWithImages(text, courseId, albumId, selectedPhotos,
                binding.tvAlbumName.getText().toString(), "");
        // Set by the dialog's "不再提醒" button; once it is true, later saves close the editor without
        // the notice.
        boolean hideNotice = (Boolean) PrefsUtils.get(this, "WRITE_TIPS_ALSO_SHOW", false);
        if (hideNotice) {
            closeEditor();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("本次编辑已自动保存")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        closeEditor();
                    }
                })
                .setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PrefsUtils.put(AudioAllTipsActivity.this, "WRITE_TIPS_ALSO_SHOW", true);
                        closeEditor();
                    }
                })
                .show();
    }

    /** Publishes the note: photos are uploaded first and their keys sent with the text. */
    private void publish() {
        tipsText = binding.etWriteTips.getText().toString();
        // Publishing needs text or at least one photo; otherwise only a toast is shown.
        if (TextUtils.isEmpty(tipsText) && selectedPhotos.isEmpty()) {
            ToastUtils.showToastIfNotEmpty(this, "写点什么再发布吧");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在发布");
        progressDialog.show();
        // The button stays disabled until onPublishSuccess, onError or a failed upload enables it
        // again, which keeps a second tap from sending the note twice.
        binding.pushTipsCard.tvPushButton.setEnabled(false);
        if (selectedPhotos.isEmpty()) {
            // Without photos the file keys are an empty string, and the note is submitted straight
            // away.
            tipsPresenter.submitTips(userId, albumId, courseId, "", tipsText, "102938");
            return;
        }
        noteStore.uploadImages(selectedPhotos, new ImageUploadCallback() {
            @Override
            public void onResult(boolean isSuccessful, String fileKeys) {
                if (isSuccessful) {
                    tipsPresenter.submitTips(userId, albumId, courseId, fileKeys, tipsText, "102938");
                } else {
                    // A failed upload is handled here: the dialog closes and the button is
                    // enabled, while the text and photos stay for a retry.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    binding.pushTipsCard.tvPushButton.setEnabled(true);
                    Toast.makeText(AudioAllTipsActivity.this, "心得上传失败请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request 10001 are taken. The picked list replaces the old
        // one, and the count badge is hidden when it is empty.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            ArrayList<String> picked = data.getStringArrayListExtra("SELECTED_PHOTOS");
            selectedPhotos.clear();
            selectedPhotos.addAll(picked);
            if (picked.size() > 0) {
                binding.pushTipsCard.tvSelectImgSize.setVisibility(View.VISIBLE);
                binding.pushTipsCard.tvSelectImgSize.setText(String.valueOf(picked.size()));
            } else {
                binding.pushTipsCard.tvSelectImgSize.setVisibility(View.GONE);
            }
        }
    }
}
