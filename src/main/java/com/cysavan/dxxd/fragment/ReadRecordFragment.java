/*
 * Shows a course's reading text in one TextView and lets the reader change its size. For logged-in
 * users with VIP data, it also lets them select text to share it or add it to a stored note.
 * initView binds the view, registers for EventBus size events and creates the note store.
 * showDetails then fills the text and attaches the selection helper, touch handling and callbacks.
 * The text size is an index into textSizes, read from the saved "ITEM_TEXT_SIZE" preference and
 * replaced by later size events, so both paths need the bound view.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.SaveImgActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.textcopy.NoteCallback;
import com.cysavan.dxxd.view.textcopy.OnShareListener;
import com.cysavan.dxxd.view.textcopy.SelectableTextHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 读录
 */
public class ReadRecordFragment extends YLBaseFragment {
    @BindView(R.id.hello_android)
    TextView helleAndroid;

    private MediaPlayerBinder audioPlayer;
    Unbinder unbinder;

    private NoteStore noteStore;
    private CourseDetailsBean courseDetails;
    /**
     * Sizes in sp, chosen by index 0, 1 or 2; any other index from preferences or an event throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] textSizes = {14, 16, 20};

    public static ReadRecordFragment newInstance() {
        Bundle args = new Bundle();
        ReadRecordFragment fragment = new ReadRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread, so changing the view here is allowed; an index of 2 sets the
     * text to 20sp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDownloadIcon(ReadAudioActivity.TextSizeEvent event) {
        helleAndroid.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[event.getTextSize()]);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binding comes before registering, so a size event never finds the view unset; the note
        // store uses the application context.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        noteStore = new NoteStore(YLApp.getAppContext());
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_readrecord, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering next to unbinding stops size events from reaching the cleared view.
        EventBus.getDefault().unregister(this);
    }

    public void setAudioPlayer(MediaPlayerBinder audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    /**
     * Keeps the details and renders them when they are non-null; a null argument only clears
     * courseDetails and leaves the view as it was. getPronounce_info and getBasic are dereferenced
     * without checks, so both must be non-null.
     */
    public void showDetails(CourseDetailsBean details) {
        courseDetails = details;

        if (details != null) {
            List<CourseDetailsBean.PronounceInfoBean.ParagraphBean> paragraphs
                    = details.getPronounce_info().getParagraph();
            // Declared final because the note callback below captures them.
            final String course_id = details.getBasic().getCourse_id();
            final String albumId = details.getBasic().getAlbum_id();
            StringBuilder builder = new StringBuilder();
            if (paragraphs != null && paragraphs.size() > 0) {
                // The loop starts at the last index, so only the final paragraph's content is
                // appended; with three paragraphs, i takes only the value 2. An empty or null list
                // leaves the previous text in place.
                for (int i = paragraphs.size() - 1; i < paragraphs.size(); i++) {
                    builder.append(paragraphs.get(i).getContent());
                }
                helleAndroid.setText(builder);
            }

            // Default index 1 gives 16sp when no size has been saved.
            int textSize = (int) PrefsUtils.get(activity, "ITEM_TEXT_SIZE", 1);
            helleAndroid.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[textSize]);

            // 设置文字选中复制及分享监听
            if (((YLApp) YLApp.getAppContext()).updateLoggedIn()) {
                // The selection helper and its listeners are attached only for a logged-in user
                // whose index info has VIP data; otherwise the text stays plain.
                IndexUserInfoBean infoBean = YLApp.getIndexUserInfo();
                if (infoBean != null && infoBean.getVipdata() != null) {
                    SelectableTextHelper helper = new SelectableTextHelper.Builder(helleAndroid)
                            .setCursorHandleSize(20.0F)
                            .build();
                    helleAndroid.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Every touch position goes to the helper first, whatever the action,
                            // before any span handling.
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            helper.setTouchPosition(x, y);

                            //处理ClickSpan上的Touch事件
                            int actionConstant = event.getAction();
                            if (v instanceof TextView) {
                                TextView tv = (TextView) v;
                                CharSequence text = tv.getText();
                                //将tv的文本设置成Span样式
                                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                                ClickableSpan[] link = null;
                                if (actionConstant == MotionEvent.ACTION_UP
                                        || actionConstant == MotionEvent.ACTION_DOWN) {
                                    int bx = (int) event.getX();
                                    int by = (int) event.getY();
                                    // Touch coordinates move into layout space by removing padding
                                    // and adding scroll; with x = 50, left padding 16 and scrollX
                                    // 0, bx is 34.
                                    bx -= tv.getTotalPaddingLeft();
                                    by -= tv.getTotalPaddingTop();

                                    bx += tv.getScrollX();
                                    by += tv.getScrollY();

                                    Layout layout = tv.getLayout();
                                    // The vertical position picks the line and the horizontal one
                                    // the character offset in it; a zero-length span query at that
                                    // offset finds the spans covering it.
                                    int line = layout.getLineForVertical(by);
                                    int off = layout.getOffsetForHorizontal(line, bx);
                                    link = stext.getSpans(off, off, ClickableSpan.class);
                                    // Consuming ACTION_DOWN over a span keeps the gesture, so the
                                    // matching ACTION_UP arrives and fires the first span's
                                    // onClick. Touches off any span return false and fall through
                                    // to the TextView.
                                    if (link.length != 0) {
                                        if (actionConstant == MotionEvent.ACTION_UP) {
                                            link[0].onClick(tv);
                                        }
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                    });

                    helper.setOnShareListener(new OnShareListener() {
                        @Override
                        public void onShare(String string) {
                            // The callback may fire after the fragment has detached. The host
                            // activity is kept, so sharing still opens.
                            if (activity != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("shareString", string);
                                SaveImgActivity.start(activity, bundle);
                            }
                        }
                    });

                    // Appends the selected text to the course's existing note on a new line, so
                    // existing "A" plus "B" is saved as "A\nB". With no note or empty content, the
                    // text is saved alone. A null text saves nothing and shows no toast.
                    helper.setNoteCallback(new NoteCallback() {
                               @Override
                               public void onAddNote(String text) {
                                   if (text != null) {
                                       PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean note = noteStore.getNote(course_id);
                                       if (note != null) {
                                           if (!TextUtils.isEmpty(note.getContent()) &&
                                                   note.getContent().length() > 0) {
                                               String content = note.getContent() + "\n" + text;
                                               noteStore.saveNote(content, course_id, albumId);
                                           } else {
                                               noteStore.saveNote(text, course_id, albumId);
                                           }
                                       } else {
                                           noteStore.saveNote(text, course_id, albumId);
                                       }
                                       Toast.makeText(activity, "已添加到心得", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                    );
                }
            }
        }
    }
}
