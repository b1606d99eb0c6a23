/*
 * A vertical LinearLayout that inflates a title, a content text, a copy of the content used only
 * for measuring, a hint-and-arrow row and a play icon, and folds the content to a set number of
 * lines. The constructor reads styled attributes into fields, and initViews pushes them to the
 * children. The folded height is measured on the copy, whose maxLines equals minVisibleLines. The
 * full height is measured on contentView itself. The expanded flag decides which of these becomes
 * contentView's layout height. Clicks on the hint row toggle the state with an animation and
 * notify the ReadMoreListener, and clicks on the play icon go to PlayIconClickListener.
 */
package com.cysavan.dxxd.uiview.expandtextview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.utils.DensityUtils;

public class ExpandTextView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;//标题
    private TextView contentView;//内容
    private TextView contentCopyView;//测量内容用
    private TextView hintView;//展开收缩提示
    private RelativeLayout showMoreLayout;//展开收缩区域
    private ImageView arrowView;//箭头
    private ImageView playIconView;//播放图标

    private String title;//标题
    private String content;//内容

    private ReadMoreListener readMoreListener;//展开的监听
    private PlayIconClickListener playIconListener;//播放图标的监听

    /**
     * setExpanded and toggleContent put this text in hintView while the content is expanded;
     * expandHint goes there while it is folded.
     */
    private String foldHint;//折叠时显示文字
    private String expandHint;//展开时显示文字

    private int titleTextColor;//标题字体颜色
    private int contentTextColor;//内容字体颜色
    private int hintTextColor;//展开收缩提示颜色

    private Context context;

    private Drawable indicateImage;//右边指示图片

    private int animationDuration;//动画时长

    /**
     * Becomes the copy's maxLines, so the folded height covers at most this many lines of content.
     */
    private int minVisibleLines;//默认显示的行数，默认4
    private float titleTextSize;//标题字体大小
    private float contentTextSize;//内容字体大小
    private float hintTextSize;//展开收缩提示字体大小

    private boolean expandable = false;
    /**
     * Starts false, and initViews sets contentView to the folded height to match.
     */
    private boolean expanded;//展开还是折叠状态

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);

        // Each read below falls back to its default when the attribute is absent: 4 lines, 600 ms,
        // and 16, 14 and 12 dp for the title, content and hint sizes, converted to pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);

        title = a.getString(R.styleable.ExpandTextView_exTitle);
        content = a.getString(R.styleable.ExpandTextView_exContent);
        foldHint = a.getString(R.styleable.ExpandTextView_foldHint);
        expandHint = a.getString(R.styleable.ExpandTextView_expandHint);
        titleTextColor = a.getColor(R.styleable.ExpandTextView_exTitleTextColor, 0x8A000000);
        contentTextColor = a.getColor(R.styleable.ExpandTextView_exContentTextColor, 0xDE000000);
        hintTextColor = a.getColor(R.styleable.ExpandTextView_exHintTextColor, 0xDE000000);
        indicateImage = a.getDrawable(R.styleable.ExpandTextView_exIndicatorImage);
        minVisibleLines = a.getInt(R.styleable.ExpandTextView_exMinVisibleLines, 4);
        titleTextSize = a.getDimension(R.styleable.ExpandTextView_exTitleTextSize, DensityUtils.dpToPx(this.context, 16));
        contentTextSize = a.getDimension(R.styleable.ExpandTextView_exContentTextSize, DensityUtils.dpToPx(this.context, 14));
        hintTextSize = a.getDimension(R.styleable.ExpandTextView_exHintTextSize, DensityUtils.dpToPx(this.context, 12));
        animationDuration = a.getInt(R.styleable.ExpandTextView_exAnimationDuration, 600);
        expandable = a.getBoolean(R.styleable.ExpandTextView_expandable, expandable);
        // recycle returns the array for reuse, so it must come after the last read.
        a.recycle();

        // Needs the fields above already filled, since it copies them into the child views.
        initViews();
    }

    private void initViews() {
        // Inflates the layout into this view; every findViewById below depends on the ids in that
        // layout.
        inflate(context, R.layout.expand_text_view, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        contentCopyView = (TextView) findViewById(R.id.tv_content_copy);
        hintView = (TextView) findViewById(R.id.tv_more_hint);
        arrowView = (ImageView) findViewById(R.id.iv_arrow_more);
        playIconView = (ImageView) findViewById(R.id.play_icon);
        showMoreLayout = (RelativeLayout) findViewById(R.id.rl_show_more);

        showMoreLayout.setOnClickListener(this);
        playIconView.setOnClickListener(this);

        // The attributes read in the constructor go to the child views; sizes are in pixels.
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        contentView.setText(content);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        contentCopyView.setText(content);
        contentCopyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        // With maxLines capped, the copy's measured height is the folded height that
        // getMinMeasureHeight returns.
        contentCopyView.setMaxLines(minVisibleLines);
        // The view starts folded, so the hint shows expandHint.
        hintView.setText(expandHint);
        hintView.setTextColor(hintTextColor);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        arrowView.setImageDrawable(indicateImage);

        // contentView starts at the folded height, which matches expanded being false.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = getMinMeasureHeight();
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Shows or hides only the play icon. INVISIBLE keeps the icon's space in the layout.
     */
    public void setPlayIconVisible(boolean visible) {
        if (visible) {
            playIconView.setVisibility(VISIBLE);
        } else {
            playIconView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 获得标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /**
     * 获得内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置内容
     */
    public void setContent(CharSequence charSequence) {
        // Both views must carry the same text, or the collapsed height measured from the copy
        // won't match what contentView shows. A null argument throws here. The height is then
        // set again for the current state.
        this.content = charSequence.toString();
        contentView.setText(charSequence);
        contentCopyView.setText(charSequence);
        setExpanded(expanded);
    }

    /**
     * 获得折叠时显示的话
     */
    public String getFoldHint() {
        return foldHint;
    }

    /**
     * 设置折叠时显示的话
     */
    public void setFoldHint(String foldHint) {
        // Only stored; hintView shows the new text after the next setExpanded or toggle.
        this.foldHint = foldHint;
    }

    /**
     * 获得展开时显示的话
     */
    public String getExpandHint() {
        return expandHint;
    }

    /**
     * 设置展开时显示的话
     */
    public void setExpandHint(String expandHint) {
        // Only stored; it appears after the next fold through setExpanded or a click.
        this.expandHint = expandHint;
    }

    /**
     * 获得标题的文本颜色
     */
    public int getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * 设置标题的文本颜色
     */
    public void setTitleTextColor(@ColorInt int titleTextColor) {
        this.titleTextColor = titleTextColor;
        titleView.setTextColor(titleTextColor);
    }

    /**
     * 获得内容文本颜色
     */
    public int getContentTextColor() {
        return contentTextColor;
    }

    /**
     * 设置内容文本颜色
     */
    public void setContentTextColor(@ColorInt int textColor) {
        this.contentTextColor = textColor;
        contentView.setTextColor(contentTextColor);
    }

    /**
     * 获得操作提示文本颜色
     */
    public int getHintTextColor() {
        return hintTextColor;
    }

    /**
     * 设置操作提示文本颜色
     */
    public void setHintTextColor(@ColorInt int hintTextColor) {
        this.hintTextColor = hintTextColor;
        hintView.setTextColor(hintTextColor);
    }

    /**
     * 获得指示器图片
     */
    public Drawable getIndicateImage() {
        return indicateImage;
    }

    /**
     * 设置指示箭头的图片
     */
    public void setIndicateImage(@DrawableRes Drawable indicateImage) {
        this.indicateImage = indicateImage;
        arrowView.setImageDrawable(indicateImage);
    }

    /**
     * 设置指示箭头的图片
     */
    public void setIndicateImage(@DrawableRes int indicateImage) {
        this.indicateImage = getResources().getDrawable(indicateImage);
        arrowView.setImageDrawable(this.indicateImage);
    }

    /**
     * 获得默认显示的最小行数
     */
    public int getMinVisibleLines() {
        return minVisibleLines;
    }

    /**
     * 设置默认显示的最小行数，默认为4
     */
    public void setMinVisibleLines(int minVisibleLines) {
        this.minVisibleLines = minVisibleLines;
        // A new maxLines on the copy changes the folded height, which is remeasured and written to
        // contentView at once.
        contentCopyView.setMaxLines(minVisibleLines);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = getMinMeasureHeight();
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * 获得标题文本尺寸
     */
    public float getTitleTextSize() {
        return titleTextSize;
    }

    public PlayIconClickListener getOnPlayIconClickListener() {
        return playIconListener;
    }

    public void setOnPlayIconClickListener(PlayIconClickListener playIconClickListener) {
        this.playIconListener = playIconClickListener;
    }

    /**
     * 设置标题文本尺寸
     */
    public void setTitleTextSize(float titleTextSize) {
        // The field keeps the argument converted from dp to pixels, which getTitleTextSize
        // returns. The view receives the raw number in TextView's default unit, scaled pixels.
        this.titleTextSize = DensityUtils.dpToPx(context, titleTextSize);
        titleView.setTextSize(titleTextSize);
    }

    /**
     * 获得内容文本尺寸
     */
    public float getContentTextSize() {
        return contentTextSize;
    }

    /**
     * 设置内容文本尺寸
     */
    public void setContentTextSize(float contentTextSize) {
        // Same split as the title: pixels are stored and sp is applied to both content views. The
        // collapsed height is then remeasured.
        this.contentTextSize = DensityUtils.dpToPx(context, contentTextSize);
        contentView.setTextSize(contentTextSize);
        contentCopyView.setTextSize(contentTextSize);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = getMinMeasureHeight();
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * 获得操作提示文本尺寸
     */
    public float getHintTextSize() {
        return hintTextSize;
    }

    /**
     * 设置操作提示文本尺寸
     */
    public void setHintTextSize(float hintTextSize) {
        // Same split as the title: pixels are stored and the raw value is applied as sp. The
        // content height is not touched.
        this.hintTextSize = DensityUtils.dpToPx(context, hintTextSize);
        hintView.setTextSize(hintTextSize);
    }

    /**
     * 获得标题文本View
     */
    public View getTitleView() {
        return titleView;
    }

    /**
     * 获得动画执行时间
     */
    public int getAnimationDuration() {
        return animationDuration;
    }

    /**
     * 设置动画执行时间
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * 获得展开/折叠监听器
     */
    public ReadMoreListener getReadMoreListener() {
        return readMoreListener;
    }


    /**
     * 设置展开/折叠监听器
     */
    public void setOnReadMoreListener(ReadMoreListener readMoreListener) {
        this.readMoreListener = readMoreListener;
    }

    @Override
    public void onClick(View v) {
        // The hint row toggles the content. The play icon is forwarded only when a listener has
        // been set.
        if (v.getId() == R.id.rl_show_more) {
            toggleContent();
        }
        if (v.getId() == R.id.play_icon) {
            if (playIconListener != null) {
                playIconListener.onPlayIconClick(v);
            }
        }
    }

    /**
     * 获取最大化的高度
     */
    public int getMaxMeasureHeight() {
        // Measures contentView, which has no line limit set here, at its current measured width.
        // This gives the full text height. The remeasure replaces contentView's measured size
        // until the next layout pass.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), MeasureSpec.EXACTLY);

        contentView.measure(widthMeasureSpec, ViewGroup.LayoutParams.WRAP_CONTENT);

        return contentView.getMeasuredHeight();
    }


    /**
     * 获取最小化的高度
     */
    public int getMinMeasureHeight() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentCopyView.getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Allows up to 2000 px, and the copy's maxLines limits the result further. For example,
        // with a limit of 4 the result is the height of four lines, or less when the text is
        // shorter.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST);

        contentCopyView.measure(widthMeasureSpec, heightMeasureSpec);

        return contentCopyView.getMeasuredHeight();
    }

    /**
     * Jumps to a state with no height animation and no listener calls. The arrow rotation runs
     * with zero duration. The height becomes WRAP_CONTENT when expanded, or the folded height when
     * not. setContent calls this to refresh the height after new text.
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            this.expanded = true;

            hintView.setText(foldHint);
            // A 0 to 180 rotation of zero duration leaves the arrow flipped, the same end state
            // toggleContent reaches.
            ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180)
                    .setDuration(0)
                    .start();
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(layoutParams);

        } else {
            this.expanded = false;

            hintView.setText(expandHint);
            ObjectAnimator.ofFloat(arrowView, "rotation", -180, 0).setDuration(0).start();
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = getMinMeasureHeight();
            contentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 展开或折叠操作
     */
    private void toggleContent() {
        // Flips expanded first and changes the hint text and arrow right away. It then animates
        // contentView's height between the folded and full heights.
        int start;
        int end;

        if (!expanded) {
            expanded = true;
            start = getMinMeasureHeight();
            end = getMaxMeasureHeight();
            // Keeps the expansion from running downward. For example, a two-line text under a
            // four-line limit measures the same both ways, and if the full measure comes out
            // lower, start is used for both ends.
            if (end < start) end = start;

            hintView.setText(foldHint);
            ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180).start();
            // 在展开/折叠时的回调事件添加到监听器中...
            if (readMoreListener != null) readMoreListener.onExpand();

        } else {
            expanded = false;
            start = getMaxMeasureHeight();
            end = getMinMeasureHeight();
            // The mirror clamp for folding, so the animation never grows the view while
            // collapsing.
            if (start < end) start = end;

            hintView.setText(expandHint);
            ObjectAnimator.ofFloat(arrowView, "rotation", -180, 0).start();

            // 在展开/折叠时的回调事件添加到监听器中...
            if (readMoreListener != null) readMoreListener.onCollapse();
        }
        // A negative duration is replaced with 600 ms and stored, so later toggles use it too.
        if (animationDuration < 0) animationDuration = 600;

        // The same LayoutParams object is written on every frame and set again so that contentView
        // lays out anew. After expanding, the height stays at the measured pixel value, not
        // WRAP_CONTENT.
        final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.setDuration(animationDuration);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.height = value;
                contentView.setLayoutParams(layoutParams);
            }
        });
        va.start();
    }

    // 播放图标点击监听
    public interface PlayIconClickListener {
        void onPlayIconClick(View playIcon);
    }

}
