/*
 * Lists recordings grouped by course, and each row holds its own nested RecyclerView with a new
 * ItemNewAllRecordAdapter over that course's record list. The header shows the course name from
 * the first record and the record count. The bean's isShow flag drives both the collapse/expand
 * toggle and the nested adapter's three-row cap. When a record is deleted in the nested list, it
 * is removed from the shared list. If a course becomes empty, the course row is removed and the
 * new course count is reported. Child clicks in the nested list are forwarded along with the
 * parent row's position.
 */
package com.cysavan.dxxd.adapter.viewpager;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.AlbumRecordListBean;
import com.cysavan.dxxd.bean.RecordCourseBean;

import java.util.List;

/**
 * 录音记录
 */
public class NewAllRecordAdapter extends
        BaseQuickAdapter<RecordCourseBean, BaseViewHolder> {

    private OnCourseChildListener listener;

    @Override
    protected void convert(BaseViewHolder holder, RecordCourseBean item) {
        bindCourse(holder, item);
    }

    public void setListener(OnCourseChildListener listener) {
        this.listener = listener;
    }

    public NewAllRecordAdapter(@LayoutRes int layoutResId,
                               @Nullable List<RecordCourseBean> data) {
        super(layoutResId, data);
    }

    /**
     * @param holder holder
     * @param bean   bean-》RecordCourseBean
     */
    protected void bindCourse(final BaseViewHolder holder,
                              final RecordCourseBean bean) {

        final ItemNewAllRecordAdapter adapter;
        // A new child adapter is made on each bind over the bean's own list, so removals through
        // it change the course data directly.
        adapter = new ItemNewAllRecordAdapter(R.layout.item_all_record_rv,
                bean.getSaveRecordAudioBeen());

        RecyclerView rvAlbums = holder.getView(R.id.recyclerView);
        // Header rows are subtracted so that this position indexes getData(). It is captured now
        // for the removal callback.
        final int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        rvAlbums.setLayoutManager(new LinearLayoutManager(mContext));
        rvAlbums.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(rvAlbums);
        List<AlbumRecordListBean> recordListBeanList = bean.getSaveRecordAudioBeen();
        // The course name comes from the first record. With no records, the label keeps whatever
        // text it had before.
        if (recordListBeanList != null && recordListBeanList.size() > 0)
            holder.setText(R.id.course_name, recordListBeanList.get(0).getCourseName());
        holder.setText(R.id.course_size, "共" + (recordListBeanList == null ? 0 : recordListBeanList.size()) + "条录音");
        TextView close = holder.getView(R.id.close);
        // With a null list, the toggle's visibility is left as it was.
        if (recordListBeanList != null) {
            if (recordListBeanList.size() > 3)
                close.setVisibility(View.VISIBLE);
            else close.setVisibility(View.GONE);
        }
        // isShow is the expanded flag: it picks the collapse or expand icon and label here, and
        // the child adapter's cap below.
        if (bean.isShow()) {
            close.setText("收起");
            Drawable d = mContext.getResources().getDrawable(R.mipmap.record_checkless);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            close.setCompoundDrawables(null, null, d, null);
        } else {
            Drawable d = mContext.getResources().getDrawable(R.mipmap.record_checkmore);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            close.setCompoundDrawables(null, null, d, null);
            close.setText("展开全部" + (recordListBeanList == null ? 0 : recordListBeanList.size()) + "个录音");
        }
        adapter.setExpanded(bean.isShow());
        holder.addOnClickListener(R.id.close);
        holder.addOnClickListener(R.id.course_name);

        //当子项被删除的时候
        adapter.setOnRecordRemovedListener(new ItemNewAllRecordAdapter.OnRecordRemovedListener() {
            @Override
            public void onRecordRemoved(int pos) {
                // pos is the child position from that row's bind and is removed from the shared
                // list; for example, removing one of 4 records leaves 3 and the course stays.
                bean.getSaveRecordAudioBeen().remove(pos);
                if (bean.getSaveRecordAudioBeen().size() == 0) {
                    // When the last record goes, the course itself is removed at the parent
                    // position captured at bind, and the listener gets the number of remaining
                    // courses.
                    getData().remove(position);
                    if (listener != null) {
                        listener.onCourseItemRemoved(getData().size());
                    }
                }
                // Rebinding every row rebuilds each child adapter, which also refreshes the
                // positions captured in listeners.
                notifyDataSetChanged();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (listener != null) {
                    // holder.getAdapterPosition() is read at click time, so this parent position
                    // includes any header rows, unlike the position used for removal.
                    listener.onChildClick(adapter, view, i, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnCourseChildListener {
        void onCourseItemRemoved(int size);
        void onChildClick(BaseQuickAdapter adapter, View view, int i, int parentPosition);
    }
}
