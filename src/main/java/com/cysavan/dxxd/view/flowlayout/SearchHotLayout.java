/*
 * FlowLayout that shows a list of HotTag objects as clickable TagView labels and keeps that list
 * in step with its child views. Each added tag inflates the search_hot_view layout, fills its
 * TagView from the HotTag, stores the HotTag as the view's tag and registers this layout as the
 * click listener. onClick reads the HotTag back from the view and passes both to the
 * OnTagClickListener. replaceTags and setTags clear the views and the list before adding the new
 * tags in order.
 */
package com.cysavan.dxxd.view.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.cysavan.dxxd.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 自定义流式布局，用于显示可点击的标签
 */
public class SearchHotLayout extends FlowLayout implements View.OnClickListener {

    /**
     * Holds the tags in the same order as the child views added for them.
     */
    private final List<HotTag> tags = new ArrayList<>();

    private boolean deleteMode;

    private int tagBackgroundRes;
    private int tagTextColor;

    public SearchHotLayout(Context context) {
        super(context);
        init();
    }

    public SearchHotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchHotLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TagView) {
            // The HotTag comes from the view tag set in addTagView.
            HotTag tag = (HotTag) v.getTag();

            if (onTagClickListener != null) {
                onTagClickListener.onTagClick((TagView) v, tag);
            }
        }
    }

    private void init() {
    }

    private OnTagCheckedChangedListener onTagCheckedChangedListener;

    private void addTagView(HotTag hotTag, boolean selectMode) {
        View itemView = View.inflate(getContext(), R.layout.search_hot_view, null);
        TagView tagView = (TagView) itemView.findViewById(R.id.tag_view);

        if (hotTag != null) {
            tagView.setText(hotTag.getText());
            tagView.setTag(hotTag);
        }

        // 0 means no color was set, so the text falls back to black; because 0 is also the fully
        // transparent color, that color cannot be chosen here.
        if (tagTextColor == 0)
            tagView.setTextColor(Color.BLACK);
        else
            tagView.setTextColor(tagTextColor);

        // When no background was set, the default drawable is stored back into the field, so later
        // tags use it too.
        if (tagBackgroundRes == 0) {
            tagBackgroundRes = R.drawable.bg_gray_boder;
            tagView.setBackgroundResource(tagBackgroundRes);
        } else
            tagView.setBackgroundResource(tagBackgroundRes);

        // Both the checkable flag and the checked state come from the tag's isChecked.
        tagView.setCheckEnable(hotTag.isChecked());
        tagView.setChecked(hotTag.isChecked());

        tagView.setOnClickListener(this);

        // The whole inflated item is added, so FlowLayout measures and places that root rather
        // than the TagView alone.
        addView(itemView);
    }

    public void addTag(HotTag hotTag, boolean selectMode) {
        tags.add(hotTag);

        addTagView(hotTag, selectMode);
    }

    /**
     * Returns the backing list itself; changing it adds or removes no views.
     */
    public List<HotTag> getTags() {
        return tags;
    }

    /**
     * 设置是否可以删除
     * @param deleteMode
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     *  标签选中状态变化的回调
     */
    public interface OnTagCheckedChangedListener {
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, HotTag tag);
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        this.onTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    private OnTagClickListener onTagClickListener;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * The background and text color setters affect only tags added after the call.
     */
    public void setTagViewBackgroundRes(int tagBackgroundRes) {
        this.tagBackgroundRes = tagBackgroundRes;
    }

    public void setTagViewTextColor(int tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    // 设置单元文本
    public void setTags(List<? extends HotTag> hotTags) {
        replaceTags(hotTags, false);
    }
    // 设置单元文本
    public void replaceTags(List<? extends HotTag> tagContainer, boolean selectMode) {
        // Views and list are cleared together so their orders stay aligned.
        removeAllViews();
        tags.clear();
        for (int i = 0; i < tagContainer.size(); i++) {
            addTag(tagContainer.get(i), selectMode);
        }
    }
}
