/*
 * Lets the user write an answer to a question, keeps an unsent draft in preferences under
 * EDIT_ANSWER_CONTENT, and submits it through CourseRepository. bindView restores the draft, reads
 * the question, album and course ids from the launching bundle and focuses the editor. click
 * handles back, which saves the draft, and publish, which checks the text and ids and then calls
 * submitAnswer. The repository answers through the SubmitCallback methods, which re-enable the
 * publish button and, on success, delete the draft and close with RESULT_OK.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.databinding.ActivityEditAnswerBinding;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class EditAnswerActivity extends YLBaseActivity<ViewDataBinding> implements TipsCallbacks.SubmitCallback {

    private ImmersionBar immersionBar;

    private ActivityEditAnswerBinding binding;
    private CourseRepository presenter;

    private String albumId;
    private String questionId;
    private String courseId;

    public static void start(Activity c, Bundle bundle) {
        Intent it = new Intent(c, EditAnswerActivity.class);
        it.putExtra("bundle", bundle);
        // Started for a result with request code 10000; both a draft-saving exit and a successful
        // publish report RESULT_OK.
        c.startActivityForResult(it, 10000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_answer;
    }

    @Override
    public void bindView(ViewDataBinding viewDataBinding) {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.keyboardEnable(true);
        immersionBar.init();

        binding = (ActivityEditAnswerBinding) viewDataBinding;
        binding.setActivity(EditAnswerActivity.this);
        // The empty-string default means a first visit shows an empty editor with the counter
        // hidden.
        String draft = (String) PrefsUtils.get(EditAnswerActivity.this, "EDIT_ANSWER_CONTENT", "");
        readArguments();
        showContent(draft);
        focusAndShowKeyboard(draft);
    }

    private void readArguments() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        questionId = bundle.getString("question_id");
        albumId = bundle.getString("album_id");
        courseId = bundle.getString("course_id");
    }

    private void showContent(String content) {
        // The counter shows the draft's character count, e.g. a 12-character draft shows 12, and
        // is hidden when there is no draft.
        if (!TextUtils.isEmpty(content) && content.length() != 0) {
            binding.etInfo.setText(content);
            binding.tvNumber.setText("" + content.length());
            binding.llNumCount.setVisibility(View.VISIBLE);
        } else {
            binding.llNumCount.setVisibility(View.GONE);
        }
    }


    @Override
    public void initContext(Context context) {
        // The activity passes itself so the repository can call back onSubmitSuccess or
        // onSubmitError.
        presenter = new CourseRepository(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // Hides the soft keyboard so it does not stay up once the screen is gone.
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etInfo.getWindowToken(), 0);
    }

    public void click(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imv_back:
                String draft = binding.etInfo.getText().toString();
                if (!TextUtils.isEmpty(draft) && draft.length() != 0) {
                    ToastUtils.showToastIfNotEmpty(this, "本次编辑已自动保存");
                }
                hideKeyboard();
                // Stores the current text even when it is empty, so clearing the editor and
                // leaving also clears the saved draft.
                PrefsUtils.put(EditAnswerActivity.this, "EDIT_ANSWER_CONTENT", draft);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_publish:
                // Disabled before any check so repeated taps cannot submit twice; every early
                // return and both callbacks turn it back on.
                binding.tvPublish.setEnabled(false);
                String answer = binding.etInfo.getText().toString();
                if (TextUtils.isEmpty(answer) || answer.length() == 0) {
                    Toast.makeText(this, "答案不能为空", Toast.LENGTH_SHORT).show();
                    binding.tvPublish.setEnabled(true);
                    return;
                }
                hideKeyboard();
                // All three ids must be present, and they must also be decimal numbers because
                // Long.parseLong reads them below.
                if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(questionId) || TextUtils.isEmpty(courseId)) {
                    binding.tvPublish.setEnabled(true);
                    Toast.makeText(this, "找不到相关id", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.submitAnswer(Long.parseLong(albumId), Long.parseLong(courseId), Long.parseLong(questionId), answer);
                break;
            default:
                break;
        }
    }

    public void focusAndShowKeyboard(String content) {
        binding.etInfo.setFocusable(true);
        binding.etInfo.setFocusableInTouchMode(true);
        binding.etInfo.requestFocus();

        if (content != null)
            binding.etInfo.setSelection(content.length());

        // The keyboard is requested after 298 ms on a Timer thread, giving the just-focused field
        // time to be ready for input.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) binding.etInfo.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(binding.etInfo, 0);
            }

        }, 298);
    }

    @Override
    public void onSubmitSuccess(boolean success) {
        // The draft is deleted only on success, so after a failed submit whatever draft was saved
        // earlier stays for the next visit.
        PrefsUtils.remove(EditAnswerActivity.this, "EDIT_ANSWER_CONTENT");
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        binding.tvPublish.setEnabled(true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSubmitError(String error) {
        binding.tvPublish.setEnabled(true);
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }
}
