/*
 * Edits one text field of a profile, chosen by the "type" extra as "name", "intro" or "school",
 * and returns the trimmed text to the caller. bindView reads the type and starting content, wires
 * the title bar's back and confirm views, and sets the hint and counter for a 32- or 40-character
 * limit. It then installs a watcher that trims overflowing input and opens the keyboard. The
 * watcher's three callbacks share beforeLength and changeStart to work out where the overflow was
 * typed. The confirm view validates the text and finishes with RESULT_OK, carrying "type" and
 * "content" extras.
 */
package com.cysavan.dxxd.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityEditInfoBinding;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditInfoActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener {

    private ActivityEditInfoBinding binding;

    /**
     * beforeLength and changeStart are written by beforeTextChanged and onTextChanged and read by
     * afterTextChanged within the same edit.
     */
    private int beforeLength;
    private int changeStart;
    private String type;
    private String content;
    /**
     * Set on every edit from type: 32 for name, 40 for intro and school.
     */
    private int maxLength;
    private ImageView audioImg;
    private ImmersionBar immersionBar;


    public static void start(Activity c, Bundle bundle) {
        Intent it = new Intent(c, EditInfoActivity.class);
        it.putExtra("bundle", bundle);
        // Request code 10003; the result intent carries the type back so the caller can tell which
        // field changed.
        c.startActivityForResult(it, 10003);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void bindView(ViewDataBinding viewDataBinding) {

        EventBus.getDefault().register(this);

        binding = (ActivityEditInfoBinding) viewDataBinding;
        binding.setActivity(EditInfoActivity.this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();

        // This order matters: showTypeHint and the watcher need type, and refreshPlayButton needs
        // audioImg, which initTitleViews sets.
        readArguments();
        initTitleViews();
        showTypeHint();
        addLengthWatcher();
        showKeyboard();
        refreshPlayButton();
    }

    private void readArguments() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        type = bundle.getString("type");
        content = bundle.getString("content");
    }

    private void showTypeHint() {
        // Only name gets 32; every other type is shown as 40. The starting text updates tvSize
        // directly here because the length watcher is installed only after this runs.
        if (type.equals("name")) {
            binding.et.setHint("最多输入32个字符");
            binding.tvTotal.setText("/ 32");
        } else {
            binding.et.setHint("最多输入40个字符");
            binding.tvTotal.setText("/ 40");
        }
        if (!TextUtils.isEmpty(content) && content.length() != 0) {
            binding.et.setText(content);
            binding.tvSize.setText("" + content.length());
            binding.et.requestFocus();
        }
    }

    @Override
    public void initData() {
    }

    @Override

    public void initContext(Context context) {

    }

    @Override
    public void release() {
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initTitleViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView back = (ImageView) findViewById(R.id.imv_back);
        audioImg = (ImageView) findViewById(R.id.imv_audio);
        // This local TextView shadows the type field; it is the confirm view whose clicks reach
        // the tv_type branch of onClick.
        TextView type = (TextView) findViewById(R.id.tv_type);
        type.setVisibility(View.VISIBLE);
        // The play image is hidden, though refreshPlayButton still updates it.
        audioImg.setVisibility(View.GONE);
        back.setOnClickListener(this);
        type.setOnClickListener(this);
        title.setText("输入内容");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay(IsPlayBean bean) {
        refreshPlayButton();
    }

    public void refreshPlayButton() {
        if (YLApp.isPlaying()) {
            YLApp.loadPlayGif(audioImg);
        } else {
            audioImg.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imv_back:
                hideKeyboard();
                this.finish();
                break;
            case R.id.imv_audio:
                playLastRecord();
                break;
            case R.id.tv_type:
                // The checked and returned value is trimmed, so leading and trailing spaces never
                // count toward the limits here.
                String input = binding.et.getText().toString().trim();
                if (type.equals("intro")) {
                    // For intro and school, text over 40 characters just keeps the screen open
                    // with no message, while empty text is accepted.
                    if (!TextUtils.isEmpty(input) && input.length() > 0 && input.length() > 40) {
                        return;
                    }
                } else if (type.equals("name")) {
                    // A name must be non-empty after trimming and at most 32 characters, and each
                    // failure shows a toast.
                    if (TextUtils.isEmpty(input) || input.length() <= 0) {
                        Toast.makeText(EditInfoActivity.this, "昵称不可为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (input.length() > 32) {
                        Toast.makeText(EditInfoActivity.this, "最多输入32个字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (type.equals("school")) {
                    if (!TextUtils.isEmpty(input) && input.length() > 0 && input.length() > 40) {
                        return;
                    }
                }
                hideKeyboard();
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("content", input);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    public void showKeyboard() {
        binding.et.requestFocus();
        if (content != null)
            binding.et.setSelection(content.length());
        // Posting runs the request after the edit text has been laid out and focused, when
        // showSoftInput can take effect.
        binding.et.post(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) binding.et.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(binding.et, 0);
            }
        });
    }

    private void addLengthWatcher() {
        binding.et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();    //记录修改前输入框的长度
            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;  //记录当前光标位置,若超过长度，修改时使用
                binding.tvSize.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type.equals("intro"))
                    maxLength = 40;
                else if (type.equals("name"))
                    maxLength = 32;
                else if (type.equals("school"))
                    maxLength = 40;

                // Cuts the excess out of the characters just typed, keeping their start. Example:
                // limit 32, 30 characters before, 5 inserted at index 10: length 35, selStartIndex
                // 3, addCount 5, start 12, end 15, so the last 3 inserted characters go, leaving
                // 32 with the cursor at 12.
                if (s.length() > maxLength) {
                    if (maxLength == 40) {

                    }
                    int selEndIndex = s.length();
                    int selStartIndex = selEndIndex - maxLength;
                    int addCount = selEndIndex - beforeLength;
                    int start = addCount - selStartIndex + changeStart;
                    int end = addCount + changeStart;
                    Editable edit = s.delete(start, end);
                    // setText fires the watcher again, but the text is now at the limit, so the
                    // trimming stops there.
                    binding.et.setText(edit.toString());
                    binding.et.setSelection(start);
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.et.getWindowToken(), 0);
    }
}
