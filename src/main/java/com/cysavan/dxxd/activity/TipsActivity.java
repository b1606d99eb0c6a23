/*
 * Lets the user browse their tips in one of two fragments and write and publish a new tip with
 * optional photos. bindView registers for EventBus play events, builds the presenters and shows
 * the album fragment. When a course is picked in the all-tips fragment, onTipSelected stores its
 * ids, restores a draft and opens the write area. Publishing either submits the text at once or
 * first requests upload tokens for the photo count, uploads each photo, and submits once every key
 * is back. Success, errors and upload failures close the progress dialog, and release unregisters
 * from EventBus.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.databinding.ActivityTipsBinding;
import com.cysavan.dxxd.fragment.AllTipsFragment;
import com.cysavan.dxxd.fragment.TipsWithAlbumFragment;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.network.user.UserDataRepository;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TipsActivity extends YLBaseActivity<ViewDataBinding>
        implements TipsCallbacks.PublishNoteCallback, UserCallbacks.UploadTokenCallback,
        AllTipsFragment.TipsSelectListener, TipsWithAlbumFragment.TotalsListener {

    /**
     * Concrete binding, cast once in bindView; every view access in this class goes through it.
     */
    private ActivityTipsBinding binding;
    private ImmersionBar statusBar;

    /**
     * Created on the first switch to all-tips and reused by later replace calls.
     */
    private AllTipsFragment allTipsFragment;
    /**
     * Created in showAlbumFragment and reused when the order toggle switches back.
     */
    private TipsWithAlbumFragment albumFragment;
    /**
     * Assigned only in showAlbumFragment, which bindView calls before any click can use it in the
     * order toggle.
     */
    private FragmentManager fragmentManager;

    // presenters
    private NoteStore noteStore;
    private TipsPresenter tipsPublishPresenter;
    private UserDataRepository imageUploadPresenter;

    /**
     * A new dialog is made for each publish, and the callbacks use isShowing to tell whether a
     * publish is still in progress.
     */
    private ProgressDialog progressDialog;

    /**
     * Read from preferences, with "0" when no user id is stored.
     */
    private String userId;
    /**
     * Both ids stay 0 until onTipSelected sets them, and they are sent to the server as decimal
     * strings.
     */
    private int courseId;
    private int albumId;

    /**
     * True while the album fragment is shown; click flips it together with the fragment and the
     * label.
     */
    private boolean showingAlbumTips = true;
    /**
     * Local paths of the photos to upload. onActivityResult clears and refills this list in place,
     * while onTipSelected replaces the reference.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Keys of photos that uploaded with status 200 in the current publish; reaching the photo
     * count triggers the submit.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();

    /**
     * Text captured when publish is tapped; the upload callbacks read this field, so edits made
     * during an upload do not change what is sent.
     */
    String content = "";

    /**
     * Called after the auto-save dialog hides the write area; it stays null unless
     * setClearListener is called.
     */
    private OnClearListener clearListener;

    public interface OnClearListener {
        void onClear();
    }

    /**
     * The caller's bundle travels under the extra key "bundle".
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, TipsActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        // Registered first so play-state events reach isPlay; release unregisters it.
        EventBus.getDefault().register(this);
        imageUploadPresenter = new UserDataRepository(this);

        // setActivity lets layout click attributes call click on this activity.
        this.binding = (ActivityTipsBinding) binding;
        this.binding.setActivity(this);

        statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.3f);
        statusBar.keyboardEnable(true);
        // keyboardEnable is applied before init so the layout adjusts when the soft keyboard opens
        // over the write area.
        statusBar.init();

        userId = (String) PrefsUtils.get(this, "USER_ID", "0");
        tipsPublishPresenter = new TipsPresenter(this);
        noteStore = new NoteStore(this);

        // Also initialises fragmentManager, which the order toggle in click depends on.
        showAlbumFragment();
    }


    /**
     * EventBus delivers on the main thread, so the icon can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        refreshPlayButton();
    }

    /**
     * Shows the playing animation while audio plays and the static play icon otherwise.
     */
    public void refreshPlayButton() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(binding.imvAudio);
        } else {
            binding.imvAudio.setImageResource(R.drawable.nav_play);
        }
    }

    /**
     * 显示专辑笔记
     */
    private void showAlbumFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the first creation is added to the back stack; later calls replace the container
        // with the same instance.
        if (albumFragment == null) {
            albumFragment = TipsWithAlbumFragment.newInstance();
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.fl_tips, albumFragment);
        transaction.commit();
        // Set on every call so the reused instance keeps reporting totals to onTotalsChanged.
        albumFragment.setTotalsListener(this);
    }

    @Override
    public void initContext(Context context) {
        // Makes the audio icon match playback state as soon as the screen opens.
        refreshPlayButton();
    }

    @Override
    public void initData() {
    }

    @Override
    public void release() {
        if (statusBar != null) {
            statusBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                finish();
                break;
            case R.id.imv_audio:
                playLastRecord();
                break;
            case R.id.tv_tips_order:
                // Swaps between the two fragments, creating each lazily, and updates the label and
                // flag to match the one now shown.
                if (showingAlbumTips) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (allTipsFragment == null) {
                        allTipsFragment = AllTipsFragment.newInstance();
                        transaction.addToBackStack(null);
                    }
                    transaction.replace(R.id.fl_tips, allTipsFragment);
                    transaction.commit();
                    allTipsFragment.setTipsSelectListener(this);
                    showingAlbumTips = false;
                    binding.tvTipsOrder.setText("按时间");
                } else {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (albumFragment == null) {
                        albumFragment = TipsWithAlbumFragment.newInstance();
                        transaction.addToBackStack(null);
                    }
                    transaction.replace(R.id.fl_tips, albumFragment);
                    transaction.commit();
                    showingAlbumTips = true;
                    binding.tvTipsOrder.setText("按专辑");
                }
                break;
            case R.id.tv_save_tips:
                // The keyboard is hidden before the write area is dismissed.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.viewBg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                dismissWriteArea();
                break;
            case R.id.imv_choice_image:
                // Passes the current selection; the new selection comes back through
                // onActivityResult.
                PhotoActivity.start(this, selectedPhotos);
                break;
            case R.id.tv_push_button:
                content = binding.etWriteTips.getText().toString();
                // Publishing is refused only when the text is empty and no photo is chosen, so
                // text "" with two photos still publishes. The text is not trimmed here, so a
                // string of only spaces passes.
                if (TextUtils.isEmpty(content) && content.length() == 0 && selectedPhotos.size() <= 0) {
                    ToastUtils.showToastIfNotEmpty(this, "写点什么再发布吧");
                } else {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在发布");
                    progressDialog.show();
                    // With photos, publishing waits for an upload token. onUploadTokenLoaded then submits
                    // the tip after every photo uploads.
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        // 上传图片
                        imageUploadPresenter.requestUploadToken(selectedPhotos.size(), 1);
                    } else {
                        // Without photos the image-key argument is an empty string.
                        tipsPublishPresenter.submitTips(userId, albumId + "", courseId + "", "", content, "102938");
                    }
                    // Stays disabled until onPublishSuccess, onError, onUploadTokenFailed or an upload
                    // failure enables it again, which blocks double submits.
                    binding.tvPushButton.setEnabled(false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK is taken as a photo pick, whatever the request code, and the intent is
            // expected to carry "SELECTED_PHOTOS".
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            selectedPhotos.clear();
            selectedPhotos.addAll(photos);
            // The count badge is shown only for a non-empty selection.
            if (photos.size() > 0) {
                binding.tvSelectImgSize.setVisibility(View.VISIBLE);
                binding.tvSelectImgSize.setText(photos.size() + "");
            } else {
                binding.tvSelectImgSize.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so fragment back-stack entries are never popped one at a time.
        finish();
    }

    private void clearWriteTipsCache(int courseId) {
        // The key is the course id followed by "WRITE_TIPS_CACHE", e.g. course 12 gives
        // "12WRITE_TIPS_CACHE".
        PrefsUtils.remove(this, courseId + "WRITE_TIPS_CACHE");
    }

    /**
     * 隐藏心得输入框
     */
    private void dismissWriteArea() {
        // Does nothing unless the write area is open.
        if (binding.rlInclude.getVisibility() == View.VISIBLE) {
            String content = binding.etWriteTips.getText().toString().trim();
            // && binds tighter than ||, so this reads as (trimmed text non-empty) or (any photo
            // selected).
            if (!TextUtils.isEmpty(content) && content.length() > 0 || selectedPhotos.size() > 0) {
                // The flag is true once the user chose not to be reminded; its default false shows
                // the dialog.
                boolean alsoShow = (boolean) PrefsUtils.get(this, "WRITE_TIPS_ALSO_SHOW", false);
                if (!alsoShow) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage("本次编辑已自动保存");
                    // Hides the same four views as the silent paths, then notifies clearListener.
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            binding.rlInclude.setVisibility(View.GONE);
                            binding.rlWriteContent.setVisibility(View.GONE);
                            binding.viewBg.setVisibility(View.GONE);
                            binding.tvSaveTips.setVisibility(View.GONE);

                            if (clearListener != null) {
                                clearListener.onClear();
                            }
                        }
                    });
                    // Stores the flag so later closes skip the dialog, then hides the write area
                    // the same way.
                    dialog.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PrefsUtils.put(TipsActivity.this, "WRITE_TIPS_ALSO_SHOW", true);
                            binding.rlInclude.setVisibility(View.GONE);
                            binding.rlWriteContent.setVisibility(View.GONE);
                            binding.viewBg.setVisibility(View.GONE);
                            binding.tvSaveTips.setVisibility(View.GONE);

                            if (clearListener != null) {
                                clearListener.onClear();
                            }
                        }
                    });
                    AlertDialog alertDialog = dialog.create();
                    if (!alertDialog.isShowing()) {
                        alertDialog.show();
                    }
                } else {
                    // With the flag set, the area closes silently and clearListener is not called.
                    binding.rlInclude.setVisibility(View.GONE);
                    binding.rlWriteContent.setVisibility(View.GONE);
                    binding.viewBg.setVisibility(View.GONE);
                    binding.tvSaveTips.setVisibility(View.GONE);
                }
            } else {
                binding.rlInclude.setVisibility(View.GONE);
                binding.rlWriteContent.setVisibility(View.GONE);
                binding.viewBg.setVisibility(View.GONE);
                binding.tvSaveTips.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onTipSelected(int selectedCourseId, int selectedAlbumId, ArrayList<String> photoList,
            String albumName, String courseName) {
        // The first two ints are stored as courseId and albumId. These are the ids later sent
        // with the tip and used for the cache key.
        courseId = selectedCourseId;
        albumId = selectedAlbumId;
        // The list passed in becomes the selection, and noteStore receives the course id as a
        // string with this list, the count view and the text box.
        selectedPhotos = photoList;
        noteStore.restoreDraft(String.valueOf(selectedCourseId), selectedPhotos,
                binding.tvSelectImgSize, binding.etWriteTips);
        // The write area opens only when all three parts are hidden; a selection while it is open
        // updates the ids and photos but not the name labels.
        if (binding.rlInclude.getVisibility() == View.GONE &&
                binding.rlWriteContent.getVisibility() == View.GONE &&
                binding.tvSaveTips.getVisibility() == View.GONE) {
            binding.dialogTvAlbumName.setText(albumName);
            binding.dialogTvCourseName.setText(courseName);
            binding.rlInclude.setVisibility(View.VISIBLE);
            binding.rlWriteContent.setVisibility(View.VISIBLE);
            binding.tvSaveTips.setVisibility(View.VISIBLE);
            binding.etWriteTips.requestFocus();
            // Alpha 200 out of 255 dims the content behind the write area.
            binding.viewBg.getBackground().setAlpha(200);
            binding.viewBg.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onTotalsChanged(int tipsCount, int answersCount) {
        // Example: (0, 5) shows only the answers, (3, 0) only the tips, (3, 5) both joined by " /
        // ", and (0, 0) clears the text.
        if (tipsCount == 0 && answersCount != 0) {
            binding.tvTipsQuestionCount.setText(answersCount + "个回答");
        } else if (tipsCount != 0 && answersCount == 0) {
            binding.tvTipsQuestionCount.setText("共" + tipsCount + "篇心得");
        } else if (tipsCount != 0) {
            binding.tvTipsQuestionCount.setText("共" + tipsCount + "篇心得 / " + answersCount + "个回答");
        } else {
            binding.tvTipsQuestionCount.setText("");
        }
    }

    @Override
    public void onPublishSuccess(boolean succeed) {
        // All work is gated on the dialog still showing, so if it was already dismissed a success
        // changes nothing, including the button state.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            ToastUtils.showToastIfNotEmpty(this, "发布成功");
            binding.tvPushButton.setEnabled(true);

            // Removes the saved draft for the course just published.
            clearWriteTipsCache(courseId);

            binding.rlInclude.setVisibility(View.GONE);
            binding.rlWriteContent.setVisibility(View.GONE);
            binding.tvSaveTips.setVisibility(View.GONE);
            binding.viewBg.setVisibility(View.GONE);

            // Opens the course's tip list with courseId passed as a string.
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId + "");
            AudioAllTipsActivity.start(this, bundle);

        }
    }

    @Override
    public void onError(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Re-enabled even when no dialog is showing, so the user can retry.
        binding.tvPushButton.setEnabled(true);
        ToastUtils.showToastIfNotEmpty(this, message);
    }

    public void setClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onUploadTokenFailed(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The failure message is not shown; only the dialog and button are reset.
        binding.tvPushButton.setEnabled(true);
    }

    @Override
    public void onUploadTokenLoaded(QiNiuUploadTokenBean data, boolean result) {
        // Keys from an earlier attempt are dropped so the count starts at zero.
        uploadedKeys.clear();
        UploadManager uploadManager = new UploadManager(com.cysavan.dxxd.config.ApiConfig.qiniuConfig());
        for (int i = 0; i < selectedPhotos.size(); i++) {
            String upload_token = "";
            String file_key = "";

            // Token item i pairs with photo i. If the response has fewer items, the exception is
            // caught and that photo is still put with empty token and key.
            try {
                upload_token = data.getItems().get(i).getUpload_token();
                file_key = data.getItems().get(i).getFile_key();
            } catch (Exception e) {
                e.printStackTrace();
            }

            uploadManager.put(selectedPhotos.get(i), file_key, upload_token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // Keys are appended in the order completions arrive, which sets their
                            // order in the submitted string.
                            if (info.statusCode == 200) {
                                uploadedKeys.add(key);
                                // Example: three photos returning keys a, b, c submit "a|b|c" once
                                // the third success arrives.
                                if (uploadedKeys.size() == selectedPhotos.size()) {
                                    StringBuilder builder = new StringBuilder();
                                    for (int i = 0; i < uploadedKeys.size(); i++) {
                                        builder.append(uploadedKeys.get(i));
                                        if (i != uploadedKeys.size() - 1) {
                                            builder.append("|");
                                        }
                                    }
                                    tipsPublishPresenter.submitTips(userId, albumId + "", courseId + "",
                                            builder.toString(), content, "102938");
                                }
                            } else {
                                // Only the first failure, while the dialog still shows, resets the
                                // screen and toasts; later failures find the dialog dismissed and
                                // do nothing, and the key count can no longer reach the photo
                                // count.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    binding.rlInclude.setVisibility(View.GONE);
                                    binding.rlWriteContent.setVisibility(View.GONE);
                                    binding.tvSaveTips.setVisibility(View.GONE);
                                    binding.viewBg.setVisibility(View.GONE);
                                    binding.tvPushButton.setEnabled(true);
                                    Toast.makeText(TipsActivity.this, "心得上传失败请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, null);
        }
    }
}
