/*
 * Shows a course's explanation as a list of text and image paragraphs. Text rows get underlined
 * clickable word spans that open a translation popup near the last touch. The playback row is
 * highlighted and the start controls are shown under one expanded row. Image rows load a picture
 * and open a zoom screen once its download URL is resolved. The touch listeners share
 * touchX/touchY with the span click handlers, and selectedPosition, expandedPosition, playMode and
 * textSizeIndex decide how each row is drawn on the next bind.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ImageViewZoomInActivity;
import com.cysavan.dxxd.activity.SaveImgActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.utils.FileUrlResolver;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.ParentClickLinkMovement;
import com.cysavan.dxxd.view.TranslatePopupWindow;
import com.cysavan.dxxd.view.textcopy.NoteCallback;
import com.cysavan.dxxd.view.textcopy.OnShareListener;
import com.cysavan.dxxd.view.textcopy.SelectableTextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private CourseDetailsBean.ExplainInfoBean explainInfo;
    /**
     * Font sizes in sp, chosen by textSizeIndex. The index must stay within 0..2, or setTextSize
     * in onBindViewHolder throws ArrayIndexOutOfBoundsException.
     */
    private int[] textSizes = {14, 16, 20};
    private int textSizeIndex;
    //信息类型
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private ItemClickListener itemClickListener;
    /**
     * Row drawn in the yellow highlight colour; -1 matches no row. It is changed through
     * setSelectedPosition.
     */
    private int selectedPosition = -1;
    /**
     * Row whose start image and play layout are visible. It is compared with the position in
     * onBindViewHolder, set to the tapped row by bindExpandClick, and moved away by
     * bindStartClick.
     */
    private int expandedPosition = 0x1122233;
    private boolean selectionEnabled;
    private String albumId;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on any text row. The span click handler in
     * buildSpannedText reads them to place the translation popup.
     */
    private float touchX;
    private float touchY;
    /**
     * Set to the most recently bound text holder, so it points at whichever row bound last, not at
     * a fixed paragraph.
     */
    public TextHolder textHolder;

    private NoteStore noteStore;
    private String courseId;

    public AudioContentAdapter(Activity activity) {
        this.activity = activity;
        // The stored size index defaults to 1, which is 16sp. A stored value outside 0..2 would
        // break binding.
        textSizeIndex = (Integer) PrefsUtils.get(activity, "ITEM_TEXT_SIZE", 1);
        noteStore = new NoteStore(activity);
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * 0 enables the expand and start controls. Any other value keeps them hidden on every text
     * row.
     */
    private int playMode = 0;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Replacing the data rebinds every row at once.
     */
    public void setExplainInfo(CourseDetailsBean.ExplainInfoBean explainInfo) {
        this.explainInfo = explainInfo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_TEXT) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_audio_content_rv1, parent, false);
            holder = new TextHolder(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_audio_content_rv2, parent, false);
            holder = new ImageHolder(view);
        }
        return holder;
    }

    private int[] locationOnScreen = new int[2];

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (explainInfo != null) {
            // getParagraph() must be non-null and have an entry at this position, since
            // getItemCount reports its size.
            final CourseDetailsBean.ExplainInfoBean.ParagraphBean paragraphBean = explainInfo.getParagraph().get(position);
            if (holder instanceof TextHolder) {
                this.textHolder = (AudioContentAdapter.TextHolder) holder;
                List<CourseDetailsBean.ExplainInfoBean.ParagraphBean.WordsBean> wordsBeans = paragraphBean.getWords();
                // Builds the word spans in the normal colour. For the playback row this is done
                // again below in yellow, so the later call decides the final colour.
                bindParagraphText(((TextHolder) holder).contentView, paragraphBean, wordsBeans, activity.getResources()
                        .getColor(R.color.audio_item_textColor), position);
                ((TextHolder) holder).contentView.setTextColor(activity.getResources().getColor(R.color.audio_item_textColor));
                if (playMode == 0) {

                    if (selectedPosition == position) {
                        bindParagraphText(((TextHolder) holder).contentView, paragraphBean, wordsBeans, activity
                                .getResources().getColor(R.color.text_color_yellow), position);

                        ((TextHolder) holder).contentView.setTextColor(activity.getResources().getColor(R.color
                                .text_color_yellow));
                    } else {
                        bindParagraphText(((TextHolder) holder).contentView, paragraphBean, wordsBeans, activity.getResources()
                                .getColor(R.color.audio_item_textColor), position);

                        ((TextHolder) holder).contentView.setTextColor(activity.getResources()
                                .getColor(R.color.audio_item_textColor));
                    }

                    if (position == 0) {
                        ((TextHolder) holder).startImage.setVisibility(View.GONE);
                        ((TextHolder) holder).playLayout.setVisibility(View.GONE);
                    }
                    // Visibility of the controls follows expandedPosition alone. This also resets
                    // recycled holders that showed controls for another row.
                    if (expandedPosition == position) {
                        ((TextHolder) holder).startImage.setVisibility(View.VISIBLE);
                        ((TextHolder) holder).playLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((TextHolder) holder).startImage.setVisibility(View.GONE);
                        ((TextHolder) holder).playLayout.setVisibility(View.GONE);
                    }
                    bindExpandClick(((TextHolder) holder), position);
                    bindStartClick(((TextHolder) holder), position);
                } else {
                    ((TextHolder) holder).startImage.setVisibility(View.GONE);
                    ((TextHolder) holder).playLayout.setVisibility(View.GONE);
                }
                // Text selection with share and note actions is offered only to logged-in users
                // when selectionEnabled is set. Every other path only records the touch point for
                // the popup.
                if (((YLApp) YLApp.getAppContext()).updateLoggedIn()) {
                    // bind click event for text
                    if (selectionEnabled) {
                        bindSelectableText(((TextHolder) holder));
                    } else {
                        ((TextHolder) holder).contentView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        touchX = event.getRawX();
                                        touchY = event.getRawY();
                                        break;
                                }
                                // Returning false leaves the event to the TextView, so its
                                // movement method can still deliver span clicks.
                                return false;
                            }
                        });
                    }
                } else {
                    ((TextHolder) holder).contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchX = event.getRawX();
                                    touchY = event.getRawY();
                                    break;
                            }
                            return false;
                        }
                    });
                }
                ((TextHolder) holder).contentView.setTextSize(textSizes[textSizeIndex]);
            } else if (holder instanceof ImageHolder) {
                // Skips loading while the activity is finishing, which avoids an image request
                // against a dying activity.
                if (activity.isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                // For image paragraphs, content holds JSON that is parsed into a bean carrying the
                // image URL and bucket id. Malformed JSON makes Gson throw here.
                CourseDetailsBean.ExplainInfoBean.ParagraphBean.ContentBean bean = gson.fromJson(paragraphBean
                        .getContent(), CourseDetailsBean.ExplainInfoBean.ParagraphBean.ContentBean.class);
                ImageLoadUtils.loadImage(YLApp.getAppContext(), bean.getUrl(), new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> imageRequest) {
                        imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageHolder) holder).contentImage);
                    }
                }, new int[]{bean.getBucket_sid()});
                //设置图片点击事件
                FileUrlResolver resolver = new FileUrlResolver(new FileUrlResolver.UrlCallback() {
                    @Override
                    public void onUrlResolved(final String urlStr) {
                        ((ImageHolder) holder).contentImage.setOnClickListener(new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle imageBundle = new Bundle();
                                imageBundle.putString("image_url", urlStr);
                                ImageViewZoomInActivity.start(activity, imageBundle);
                            }
                        });
                    }
                });
                try {
                    // Failures from resolving the URL are printed and swallowed, so one bad image
                    // does not stop binding.
                    resolver.loadDownloadUrl(bean.getUrl(), bean.getBucket_sid());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void bindParagraphText(TextView textView, CourseDetailsBean.ExplainInfoBean
            .ParagraphBean para, List<CourseDetailsBean.ExplainInfoBean.ParagraphBean.WordsBean>
            words, int color, final int position) {
        // Turns each word into a character range. For example, start_position "5" with length "3"
        // gives start 5 and end 8, so the span covers characters 5 to 7. Both fields must be
        // numeric strings, or parseInt throws NumberFormatException.
        ArrayList<HashMap<String, Integer>> indexList = new ArrayList<>();
        CourseDetailsBean.ExplainInfoBean.ParagraphBean.WordsBean w;
        HashMap hashMap;
        for (int a = 0; a < words.size(); a++) {
            w = words.get(a);
            hashMap = new HashMap<String, Integer>();
            hashMap.put("start", Integer.parseInt(w.getStart_position()));
            hashMap.put("end", Integer.parseInt(w.getStart_position()) + Integer.parseInt(w.getLength()));
            indexList.add(hashMap);
        }
        // The list entries line up with words by index, which buildSpannedText relies on when it
        // looks up each span's translation.
        textView.setText(buildSpannedText(textView, para.getContent(), words, indexList, color, position));
    }

    private void bindExpandClick(final TextHolder holder, final int position) {
        // Only attached in play mode 0, so in other modes the audio layout keeps whatever listener
        // it had.
        if (playMode == 0) {
            holder.audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the controls immediately. notifyDataSetChanged then rebinds every row,
                    // so the row that was open before collapses.
                    holder.startImage.setVisibility(View.VISIBLE);
                    holder.playLayout.setVisibility(View.VISIBLE);
                    expandedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void bindSelectableText(final TextHolder holder) {
        // A new helper is built on every bind of a selectable row, with a cursor handle size of
        // 20.
        final SelectableTextHelper helper = new SelectableTextHelper.Builder(holder.contentView)
                .setCursorHandleSize(20.0F)
                .build();
        holder.contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Passes view-local coordinates to the helper on every event, not only on down.
                helper.setTouchPosition(x, y);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        break;
                }
                int action = event.getAction();
                if (v instanceof TextView) {
                    TextView widget = (TextView) v;
                    CharSequence text = widget.getText();
                    // Wraps the current text so its ClickableSpans can be queried by character
                    // offset.
                    Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                        x = (int) event.getX();
                        y = (int) event.getY();
                        // Converts the touch point to the text layout's coordinates: padding is
                        // removed and scroll is added, then the line and the character offset
                        // under the finger are found.
                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();
                        x += widget.getScrollX();
                        y += widget.getScrollY();
                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);
                        ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                        // A touch over a word span consumes both down and up, and the span fires
                        // on up. Touches elsewhere return false and fall through to the TextView's
                        // own handling.
                        if (link.length != 0) {
                            if (action == MotionEvent.ACTION_UP) {
                                link[0].onClick(widget);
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
            public void onShare(String content) {
                // Shared text is passed to SaveImgActivity under the key "shareString".
                if (activity != null) {
                    Bundle b = new Bundle();
                    b.putString("shareString", content);
                    SaveImgActivity.start(activity, b);
                }
            }
        });
        // Selected text is appended to the note for courseId with a newline. For example, an
        // existing "A" plus "B" is saved as "A\nB". If no note exists or it is empty, the text is
        // saved alone. Null content is ignored.
        helper.setNoteCallback(new NoteCallback() {
            @Override
            public void onAddNote(String content) {
                if (content != null) {
                    PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean bean = noteStore.getNote(courseId);
                    if (bean != null) {
                        if (TextUtils.isEmpty(bean.getContent()) || bean.getContent().length() <= 0) {
                            noteStore.saveNote(content, courseId, albumId);
                        } else {
                            String finalStr = bean.getContent() + "\n" + content;
                            noteStore.saveNote(finalStr, courseId, albumId);
                        }
                    } else {
                        noteStore.saveNote(content, courseId, albumId);
                    }
                    Toast.makeText(activity, "已添加到心得", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Tapping the start image notifies the listener with this position (the activity seeks to the
     * paragraph start), then hides the controls in place without a refresh. expandedPosition is
     * moved off this position so later binds keep the row collapsed.
     */
    private void bindStartClick(final TextHolder holder, final int position) {
        if (playMode == 0) {
            holder.startImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                    // Takes expandedPosition off this row so the next rebind keeps the row
                    // collapsed.
                    expandedPosition = 0x9999;
                    holder.startImage.setVisibility(View.GONE);
                    holder.playLayout.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * Must be in 0..2, because it indexes textSizes. Every row is rebound so the new size takes
     * effect.
     */
    public void setTextSizeIndex(int textSizeIndex) {
        this.textSizeIndex = textSizeIndex;
        refreshItems();
    }


    /**
     * Rebinds only when the position actually changes, so repeated calls with the same position
     * cost nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // Reports 0 when no data has been set. getParagraph() itself must be non-null.
        return explainInfo != null && explainInfo.getParagraph().size() > 0 ? explainInfo.getParagraph().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (explainInfo != null) {
            // "text" maps to TYPE_TEXT and "image" maps to TYPE_IMAGE. Any other type falls back
            // to a text row. A null type throws NullPointerException at equals.
            String type = explainInfo.getParagraph().get(position).getType();
            if (type.equals("text")) {
                return TYPE_TEXT;
            } else if (type.equals("image")) {
                return TYPE_IMAGE;
            }
        }
        return TYPE_TEXT;
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        RelativeLayout audioLayout;
        RelativeLayout playLayout;
        ImageView startImage;

        public TextHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(R.id.item_tv_content);
            audioLayout = (RelativeLayout) view.findViewById(R.id.audio_content_ll);
            playLayout = (RelativeLayout) view.findViewById(R.id.rl_play);
            startImage = (ImageView) view.findViewById(R.id.item_imv_start);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView contentImage;

        public ImageHolder(View view) {
            super(view);
            contentImage = (ImageView) view.findViewById(R.id.item_imv_content);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Adds one ClickableSpan per word range to the paragraph text. words.get(a) pairs each range
     * with its word, so both lists must be the same length. A range outside the text makes setSpan
     * throw IndexOutOfBoundsException.
     */
    private SpannableString buildSpannedText(TextView textView, String text, List<CourseDetailsBean
            .ExplainInfoBean.ParagraphBean.WordsBean> words, final ArrayList<HashMap<String,
            Integer>> indexList, final int color, int position) {
        SpannableString builder = new SpannableString(text);
        if (indexList.size() > 0) {
            // create clickable span and set to the spannable resource
            for (int a = 0; a < indexList.size(); a++) {
                Map index = indexList.get(a);
                Integer start = (Integer) index.get("start");
                Integer end = (Integer) index.get("end");
                final CourseDetailsBean.ExplainInfoBean.ParagraphBean.WordsBean w = words.get(a);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Each word is drawn underlined in the colour the caller passed, yellow
                        // for the playback row and the normal colour otherwise.
                        ds.setColor(color);
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        widget.getLocationOnScreen(locationOnScreen);
                        final TranslatePopupWindow window = new TranslatePopupWindow(activity, w
                                .getTranslation());
                        // The popup is placed relative to the last recorded down point. For
                        // example, a touch at (300, 500) shows it at (180, 520), 120 px left of
                        // and 20 px below the finger.
                        window.showAt(widget.getRootView().getRootView(), touchX - 120, touchY + 20);
                        window.setDismissListener(new TranslatePopupWindow.DismissCallback() {
                            @Override
                            public void onDismissed() {
                            }
                        });
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // set click spannable to textView
        textView.append(builder);
        // A transparent highlight keeps a tapped word from getting a coloured background.
        textView.setHighlightColor(Color.parseColor("#00000000"));
        textView.setMovementMethod(ParentClickLinkMovement.getInstance());
        return builder;
    }

    /**
     * Does not rebind. The new value only applies to rows bound after the call.
     */
    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    /**
     * Calls notifyItemChanged for each position so existing rows are rebound with the current text
     * size.
     */
    public void refreshItems() {
        for (int a = 0; a < getItemCount(); a++) {
            if (explainInfo != null) {
                notifyItemChanged(a);
            }
        }
    }
}
