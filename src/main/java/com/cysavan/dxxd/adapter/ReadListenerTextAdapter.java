/*
 * Binds the sentence list of the listen-and-read screen. View type 1 shows a collapsible, numbered
 * sentence and type 2 shows the combined text. Each bind colours the row whose index equals
 * selectedPosition, shows a play icon only on the row at playPosition while the two differ, and
 * applies one of three sp sizes chosen by a stored index. playPosition is set from the
 * text-selection popup's play action and reset when the icon is pressed, which also calls
 * onPlayClick. For logged-in users with VIP data, setupSelectable adds text selection with share,
 * play and add-to-note actions, and notes are merged per courseId in NoteStore.
 */
package com.cysavan.dxxd.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.SaveImgActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AudioContBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.bean.ReadListenerTextBean;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.uiview.expandtextview.ExpandTextView;
import com.cysavan.dxxd.uiview.expandtextview.ReadMoreListener;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.textcopy.NoteCallback;
import com.cysavan.dxxd.view.textcopy.OnShareListener;
import com.cysavan.dxxd.view.textcopy.SelectableTextHelper;

import java.util.List;

/**
 * 听读主页面  听读文本列表条目Adapter
 */

public class ReadListenerTextAdapter extends BaseMultiItemQuickAdapter<ReadListenerTextBean, BaseViewHolder> {
    /**
     * Sizes in sp, indexed both by the stored ITEM_TEXT_SIZE value and by the argument of
     * onchangeSize; only indexes 0 to 2 exist, and the default index 1 gives 16sp.
     */
    private int[] textSizes = new int[]{14, 16, 20};

    /**
     * The base multi-item adapter picks the layout from each bean's item type, so beans must
     * report 1 or 2 to match the types registered here.
     */
    public ReadListenerTextAdapter(List<ReadListenerTextBean> data) {
        super(data);
        addItemType(1, R.layout.item_readlistenertext);  //分句文本
        addItemType(2, R.layout.item_readlistenertext_more);//合成文本
        // One store per adapter, shared by the note callbacks that setupSelectable attaches to
        // every row.
        noteStore = new NoteStore(YLApp.getAppContext());
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadListenerTextBean item) {
        bindItem(helper, item);
    }

    /**
     * Both positions start equal, so bindItem hides every play icon until either one changes.
     */
    private int selectedPosition = 629145;
    /**
     * Row index that gets the play icon; it starts at the same value as selectedPosition and is
     * set back to that value after the icon is pressed, so the icon is hidden at the next redraw.
     */
    private int playPosition = 629145;
    /**
     * May be null, in which case pressing the icon only resets playPosition.
     */
    private PlayClickListener playListener;

    private NoteStore noteStore;
    /**
     * Key for every NoteStore lookup and save; it stays null until setCourseId is called.
     */
    private String courseId;
    private String albumId;

    /* 设置听读音频的courseId */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Fills a row by its view type; both branches follow the same steps: text and colour, play
     * icon, resize hook, then selection setup.
     */
    protected void bindItem(BaseViewHolder helper, final ReadListenerTextBean bean) {
        final int headerLayoutCount = getHeaderLayoutCount();
        // Header views are subtracted, so the title number and the comparisons with
        // selectedPosition and playPosition all count from the first data row.
        final int position = helper.getAdapterPosition() - headerLayoutCount;
        // The stored index defaults to 1 when the preference has never been written, so a fresh
        // install shows 16sp.
        int textSizeIndex = (int) PrefsUtils.get(mContext, "ITEM_TEXT_SIZE", 1);

        switch (helper.getItemViewType()) {
            //分句文本
            case 1:
                ExpandTextView expandTextView = helper.getView(R.id.etv);
                // The title counts from 1, so data row 0 reads 分句训练1.
                expandTextView.setTitle("分句训练" + (position + 1));
                expandTextView.setContent(bean.getContent());
                expandTextView.setIndicateImage(R.mipmap.course_tyrannical_pull_down);
                // The expanded state lives on the bean, so a recycled view reopens or stays
                // collapsed as that sentence was left; the listener below keeps the bean in step
                // with user toggles.
                expandTextView.setExpanded(bean.isExpand());

                expandTextView.setOnReadMoreListener(new ReadMoreListener() {
                    @Override
                    public void onExpand() {
                        bean.setExpand(true);
                    }

                    @Override
                    public void onCollapse() {
                        bean.setExpand(false);
                    }
                });

                if (position == selectedPosition) {
                    //设置选中文字颜色
                    expandTextView.setContentTextColor(Color.parseColor("#1fb8ca"));
                } else {
                    expandTextView.setContentTextColor(Color.parseColor("#5a5a5a"));
                }

                // This inner content TextView, not the whole expandable view, is the one that is
                // resized and made selectable.
                final TextView contentView = (TextView) expandTextView.findViewById(R.id.tv_content);
                // When the two positions are equal, the icon is hidden and its listener cleared
                // in this bind.
                if (playPosition != selectedPosition) {//没有选中状态，设置播放状态
                    // Example: with playPosition 3 and selectedPosition 5, only row 3 shows the
                    // icon; once both are 5, no row shows it.
                    if (position == playPosition) {
                        expandTextView.setPlayIconVisible(true);
                        expandTextView.setOnPlayIconClickListener(new ExpandTextView.PlayIconClickListener() {
                            @Override
                            public void onPlayIconClick(View v) {
                                if (playListener != null) {
                                    playListener.onPlayClick(v, position);
                                }
                                // The reset is not followed by a redraw, so the icon disappears
                                // only when rows are next bound.
                                playPosition = 629145;
                            }
                        });
                    } else {
                        expandTextView.setPlayIconVisible(false);
                        // The listener is cleared because this view may be recycled from the row
                        // that had the icon.
                        expandTextView.setOnPlayIconClickListener(null);
                    }
                } else {
                    expandTextView.setPlayIconVisible(false);
                    expandTextView.setOnPlayIconClickListener(null);
                }
                // The bean keeps a hook to this row's TextView, so code holding the bean can
                // resize the view without a rebind; sizePosition must be 0 to 2.
                bean.setChangeTextSize(new AudioContBean.ChangeTextSize() {
                    @Override
                    public void onchangeSize(int sizePosition) {
                        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[sizePosition]);
                    }
                });
                // Applies the stored size on every bind, so recycled views never keep another
                // row's size.
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[textSizeIndex]);

                //设置听读文本的选中效果 vip可以操作 非vip不能操作
                setupSelectable(position,contentView);
                break;

            //合成文本
            case 2:
                helper.setText(R.id.text_more, bean.getContent());
                if (position == selectedPosition) {
                    //设置选中文字颜色
                    helper.setTextColor(R.id.text_more, Color.parseColor("#1fb8ca"));
                } else {
                    helper.setTextColor(R.id.text_more, Color.parseColor("#5a5a5a"));
                }
                // Type 2 uses a separate ImageView as its play icon instead of the expandable
                // view's own icon, but follows the same rule of showing it only on playPosition.
                helper.setText(R.id.title, "合成训练");
                final TextView moreView = helper.getView(R.id.text_more);
                final ImageView playIcon = helper.getView(R.id.play_icon);
                //没有选中状态，设置播放状态
                if (playPosition != selectedPosition) {
                    if (position == playPosition) {
                        playIcon.setVisibility(View.VISIBLE);
                        playIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (playListener != null) {
                                    playListener.onPlayClick(v, position);
                                }
                                // As in type 1, the reset takes effect only at the next bind.
                                playPosition = 629145;
                            }
                        });
                    } else {
                        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                        playIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    playIcon.setVisibility(View.INVISIBLE);
                }
                // Same resize hook as type 1, here pointing at the combined-text view.
                bean.setChangeTextSize(new AudioContBean.ChangeTextSize() {
                    @Override
                    public void onchangeSize(int sizePosition) {
                        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[sizePosition]);
                    }
                });
                moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[textSizeIndex]);

                //设置听读文本的选中效果  vip可以操作   非vip不能操作
                setupSelectable(position, moreView);
                break;
        }
    }

    /* 设置听读文本的选中操作   vip可以操作   非vip不能操作*/
    private void setupSelectable(final int position, TextView contentView) {
        // Selection is attached only when updateLoggedIn returns true and the index info carries
        // VIP data; otherwise the text keeps its plain behaviour. A new helper is built on every
        // bind of the row.
        if (((YLApp) YLApp.getAppContext()).updateLoggedIn()) {  // 登录用户
            IndexUserInfoBean indexUserInfo = YLApp.getIndexUserInfo();
            if (indexUserInfo == null || indexUserInfo.getVipdata() == null) { // 没信息或非vip不能操作
                return;
            }

            // The handle size of 20 is passed to the builder; this helper is captured by the touch
            // listener and by the three callbacks below.
            final SelectableTextHelper helper = new SelectableTextHelper.Builder(contentView)
                    .setCursorHandleSize(20)
                    .build();
            // 处理文本中ClickableSpan的点击
            contentView.setOnTouchListener(new View.OnTouchListener() {
                // Every touch is first reported to the helper. A down or up that lands on a
                // ClickableSpan is consumed, and the span fires only on up; all other touches
                // return false, so the TextView still handles them.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //获取TextView上接触点的坐标
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    //将坐标信息传给辅助工具类检查是否接触到 选中块或光标
                    helper.setTouchPosition(x, y);

                    int action = event.getAction();

                    if (v instanceof TextView) {
                        TextView widget = (TextView) v;
                        //获取要处理的对象
                        Object text = widget.getText();

                        // The spans are read through a Spannable built from the current text,
                        // which carries over the spans of spanned text.
                        Spannable buffer = Spannable.Factory.getInstance().newSpannable((CharSequence) text);

                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                            int x1 = (int) event.getX();
                            int y1 = (int) event.getY();

                            // Converts the touch from view coordinates to text-layout coordinates
                            // by removing padding and adding scroll; for example, a touch at x=50
                            // with 10 left padding and no scroll maps to x=40.
                            x1 -= widget.getTotalPaddingLeft();
                            y1 -= widget.getTotalPaddingTop();

                            x1 += widget.getScrollX();
                            y1 += widget.getScrollY();

                            Layout layout = widget.getLayout();
                            // Finds the character under the point: first the line by y, then the
                            // offset on that line by x.
                            int line = layout.getLineForVertical(y1);
                            int off = layout.getOffsetForHorizontal(line, x1);

                            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                            // Both down and up on a link are consumed, so the TextView's own
                            // handling never sees them; only the first span found is fired.
                            if (link.length != 0) {// 点击了链接
                                if (action == MotionEvent.ACTION_UP) {
                                    // 抬起时响应点击
                                    link[0].onClick(widget);
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });


            // Sharing opens SaveImgActivity with the selected text under shareString; because of
            // the cast, the adapter's context must be a ReadAudioActivity.
            helper.setOnShareListener(new OnShareListener() {
                @Override
                public void onShare(String content) {
                    //分享页面
                    if (mContext != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shareString", content);
                        SaveImgActivity.start((ReadAudioActivity) mContext, bundle);
                    }
                }
            });
            // The popup's play action moves the play icon to the row captured at bind time and
            // redraws the list.
            helper.setOnPlayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPlayPosition(position);
                }
            });
            helper.setNoteCallback(new NoteCallback() {
                @Override
                public void onAddNote(String note) {
                    // Example: a stored note "A" plus the selection "B" saves "A\nB"; with no
                    // stored note, or an empty one, only "B" is saved.
                    if (note != null) {
                        // Notes are looked up by courseId only, so all selections from this audio
                        // go into one note.
                        PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean noteBean = noteStore.getNote(courseId);
                        if (noteBean != null) {
                            if (!TextUtils.isEmpty(noteBean.getContent()) && noteBean.getContent().length() > 0) {
                                //已有笔记，拼接新的选中内容
                                String noteContent = noteBean.getContent() + "\n" + note;
                                noteStore.saveNote(noteContent, courseId, albumId);
                            } else {
                                noteStore.saveNote(note, courseId, albumId);
                            }
                        } else {
                            noteStore.saveNote(note, courseId, albumId);
                        }
                        // The toast is shown after any of the three save paths.
                        Toast.makeText(mContext, "已添加到心得", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Redraws only when the index actually changes, since each redraw rebinds every row.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setSelectedPosition, this always redraws, even when the index is unchanged.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        notifyDataSetChanged();
    }

    public void setPlayClickListener(PlayClickListener playListener) {
        this.playListener = playListener;
    }


    /**
     * 点击立即播放的事件
     */
    public interface PlayClickListener {
        /**
         * 点击了立即播放
         *
         * @param view     点击的view
         * @param position 点击position
         */
        void onPlayClick(View view, int position);
    }
}
