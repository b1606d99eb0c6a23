/*
 * Binds course paragraphs as two row types: type 16 text and type 32 image, where an image row's
 * content is JSON holding a URL and bucket id. Text rows take their size from a stored index into
 * textSizes. They also hang a callback on the bean, so later size changes reach the bound
 * TextView. For logged-in users with VIP data the text becomes selectable. Sharing a selection
 * opens SaveImgActivity, and adding a note forwards the text to the OnTextSelectListener. Image
 * rows load only while the hosting Activity is not finishing.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.SaveImgActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AudioContBean;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.textcopy.NoteCallback;
import com.cysavan.dxxd.view.textcopy.OnShareListener;
import com.cysavan.dxxd.view.textcopy.SelectableTextHelper;

import java.util.List;

public class ReadAudioCourseAdapter extends BaseMultiItemQuickAdapter<AudioContBean,BaseViewHolder>{


    /**
     * Sizes are in sp, indexed by the stored ITEM_TEXT_SIZE value: 0 gives 14, 1 gives 16, 2 gives
     * 20. Any other index throws ArrayIndexOutOfBoundsException.
     */
    private int[] textSizes = new int[] {14, 16, 20};

    @Override
    protected void convert(BaseViewHolder viewHolder, AudioContBean data) {
        bindAudioContent(viewHolder, data);
    }

    public ReadAudioCourseAdapter(List<AudioContBean> data) {
        super(data);
        // These type values must match AudioContBean.getType(); bindAudioContent treats every type
        // other than 16 as an image row.
        addItemType(16, R.layout.item_read_content_text);
        addItemType(32, R.layout.item_audio_content_rv2);
    }


    protected void bindAudioContent(BaseViewHolder holder, AudioContBean content){
        CourseDetailsBean.ExplainInfoBean.ParagraphBean bean = content.getParagraphBean();
        if (content.getType() == 16) {
            final TextView contentView = holder.getView(R.id.content);
            // The preference is read on every bind, with default index 1 (16sp) when nothing is
            // stored.
            int currentSize = (int)PrefsUtils.get(mContext, "ITEM_TEXT_SIZE", 1);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[currentSize]);
            // The callback is stored on the bean and captures this row's TextView. The value
            // passed to onchangeSize is an index into textSizes, not an sp size.
            content.setChangeTextSize(new AudioContBean.ChangeTextSize() {
                @Override
                public void onchangeSize(int textSize) {
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[textSize]);
                }
            });

            holder.setText(R.id.content, bean.getContent());

            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            // Selection is set up only for a logged-in user whose index info carries VIP data.
            // Otherwise no touch listener or selection helper is added here.
            if (((YLApp) YLApp.getAppContext()).updateLoggedIn()) {
                IndexUserInfoBean infoBean = YLApp.getIndexUserInfo();
                if (infoBean != null && infoBean.getVipdata() != null) {
                    bindTextSelection(holder);
                }
            }
        } else {
            if (mContext instanceof Activity) {
                final ImageView imageView = holder.getView(R.id.item_imv_content);
                if(!((Activity) mContext).isFinishing()) {
                    // The image paragraph's content string is JSON parsed into ContentBean, which
                    // supplies the URL and the bucket id passed to loadImage.
                    final CourseDetailsBean.ExplainInfoBean.ParagraphBean.ContentBean contentBean = new Gson().fromJson(bean.getContent(), CourseDetailsBean.ExplainInfoBean.ParagraphBean.ContentBean.class);
                    ImageLoadUtils.loadImage(YLApp.getAppContext(), contentBean.getUrl(), new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> request) {
                            request
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imageView);
                        }
                    }, contentBean.getBucket_sid());
                }
            }
        }
    }

    /**
     * Null until setListener; the note callback checks it before forwarding.
     */
    OnTextSelectListener listener;


    private void bindTextSelection(BaseViewHolder holder) {
        final TextView textView = holder.getView(R.id.content);
        // A new helper is built on every bind of a selectable row.
        final SelectableTextHelper helper = new SelectableTextHelper.Builder(textView)
                .setCursorHandleSize(20).build();

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Every touch updates the helper's touch position before the span check runs.
                helper.setTouchPosition(x, y);

                int action = event.getAction();
                if (view instanceof TextView){
                    TextView textView = (TextView) view;
                    CharSequence text = textView.getText();
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
                    //触摸点落在ClickableSpan上时，由它处理点击
                    if (action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_DOWN){
                        int eventX = (int) event.getX();
                        int eventY = (int) event.getY();
                        // Converts view coordinates into layout coordinates. For example, x=50
                        // with total left padding 16 and scrollX 0 gives x=34 within the text
                        // layout.
                        eventX -= textView.getTotalPaddingLeft();
                        eventY -= textView.getTotalPaddingTop();

                        eventX += textView.getScrollX();
                        eventY += textView.getScrollY();

                        Layout layout = textView.getLayout();

                        int line = layout.getLineForVertical(eventY);
                        int off = layout.getOffsetForHorizontal(line, eventX);

                        // Looks up any ClickableSpan covering the touched character offset.
                        ClickableSpan[] spans = spannable.getSpans(off, off, ClickableSpan.class);
                        // Returning true on DOWN claims the gesture so the matching UP arrives,
                        // and the span's onClick fires only on UP. Touches off a span return false
                        // and fall through to the TextView's own handling.
                        if (spans.length != 0){
                            if (action == MotionEvent.ACTION_UP){
                                spans[0].onClick(textView);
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
            public void onShare(String selectText) {
                // The selected text travels to SaveImgActivity under the key "shareString".
                if (mContext != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareString",selectText);
                    SaveImgActivity.start(mContext, bundle);
                }
            }
        });
        helper.setNoteCallback(new NoteCallback() {
            @Override
            public void onAddNote(String selectedText) {
                // A null selection, or no listener set, drops the note.
                if(selectedText != null && listener != null){
                    listener.onTextSelected(selectedText);
                }
            }
        });
    }

    public void setListener(OnTextSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the text selected for a note.
     */
    public interface OnTextSelectListener{
        void onTextSelected(String selectedString);
    }

}
