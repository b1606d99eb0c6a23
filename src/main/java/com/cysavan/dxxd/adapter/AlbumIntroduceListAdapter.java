/*
 * Binds album introduction rows, each with a title and either a plain text body or a nested list
 * of teachers. convert casts each item to the activity's IntroItem and passes it to bindItem,
 * which chooses a branch by the runtime type of the content. For a teacher list, the row builds a
 * nested adapter and opens the teacher screen on tap, passing that teacher's id in a Bundle.
 */
package com.cysavan.dxxd.adapter;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumIntroduceActivity;
import com.cysavan.dxxd.activity.TeacherActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;

import java.util.List;

public class AlbumIntroduceListAdapter extends BaseQuickAdapter {
    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires every element of the data list to be an IntroItem; any other type
        // throws ClassCastException when its row is bound.
        bindItem(helper, (AlbumIntroduceActivity.IntroItem) item);
    }

    public AlbumIntroduceListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, final AlbumIntroduceActivity.IntroItem item) {
        helper.setText(R.id.title, item.getTitle());

        // Only String and List content is handled, and each branch shows its own view and hides
        // the other. This matters because holders are recycled and may still show the other kind
        // of row.
        if (item.getContent() instanceof String) {
            helper.setText(R.id.content, (String) item.getContent());
            helper.getView(R.id.teacher_all).setVisibility(View.GONE);
            helper.setVisible(R.id.content,true);
        }else if (item.getContent() instanceof List) {
            helper.setVisible(R.id.teacher_all,true);
            final IntroduceTeacherListAdapter adapter = new IntroduceTeacherListAdapter(R.layout.item_teacher, (List<AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean>) item.getContent());
            RecyclerView teacherAll =  helper.getView(R.id.teacher_all);
            teacherAll.setLayoutManager(new LinearLayoutManager(mContext));
            // With nested scrolling off, the inner teacher list moves with the outer list instead
            // of scrolling on its own.
            teacherAll.setNestedScrollingEnabled(false);
            adapter.bindToRecyclerView(teacherAll);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The position indexes the same list that backs the nested adapter, because it
                    // is re-read from item.getContent(). The id is a string parsed to int, so a
                    // non-numeric id throws NumberFormatException.
                    bundle.putInt("teacherId",Integer.parseInt(((List<AlbumCourseListBean.AlbumBean.AlbumIntroBean.TeacherBean>)item.getContent()).get(position).getId()));
                    TeacherActivity.start(mContext,bundle);
                }
            });

            helper.getView(R.id.content).setVisibility(View.GONE);
        }
    }
}
