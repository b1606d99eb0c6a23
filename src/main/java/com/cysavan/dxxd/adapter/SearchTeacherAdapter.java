/*
 * Shows teacher search results in a RecyclerView, each row holding a round avatar and an
 * HTML-highlighted name. setTeachers and setExpandAll only store values, so the caller refreshes
 * the view afterwards. getItemCount shows at most three rows until expandAll is set. Taps on a row
 * report its bound position to TeacherItemClickListener.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.SearchBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchTeacherAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private TeacherItemClickListener listener;
    private boolean expandAll;
    private List<SearchBean.TeacherBean> teachers;

    public void setTeachers(List<SearchBean.TeacherBean> teachers) {
        this.teachers = teachers;
    }

    public void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
    }

    public SearchTeacherAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTeacherViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTeacher((TeacherViewHolder) holder,position);
    }

    public TeacherViewHolder createTeacherViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_teacher_rv, parent, false);
        return new TeacherViewHolder(view);
    }

    public void bindTeacher(final TeacherViewHolder holder, final int position) {
        // A null list or null entry skips the avatar and name, while the click handler below is
        // attached regardless.
        if (teachers != null && teachers.get(position) != null) {
            final SearchBean.TeacherBean bean = teachers.get(position);
            // The avatar URL and its bucket sid go to the image helper under the application
            // context. No placeholder or error image is set, so the view shows whatever it held
            // until the load finishes.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), bean.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                    requestBuilder.dontAnimate().into(holder.avatar);
                }
            }, new int[]{bean.getAvatar_bucket_sid()});
            // Only the first highlighted name is shown, so that list must hold at least one entry.
            holder.teacherName.setText(Html.fromHtml(bean.getHighlight().getName().get(0)));
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 4 teachers give 3 rows while collapsed and 4 when expanded. Lists of up to
        // 3 always show in full.
        return teachers != null ? (teachers.size() <= 3 ? teachers.size() : (expandAll ? teachers.size() :3)) : 0;
    }

    public void setListener(TeacherItemClickListener listener) {
        this.listener = listener;
    }

    public interface TeacherItemClickListener {
        void onItemClick(int position);
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView teacherName;
        LinearLayout layout;
        View bottomView;
        public TeacherViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_teacher);
            // The cast requires the imv_head view in the row layout to be a CircleImageView, while
            // the field keeps the wider ImageView type.
            avatar = (CircleImageView) itemView.findViewById(R.id.imv_head);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }
}
