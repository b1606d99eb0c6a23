/*
 * Renders comment rows with the author, an optional reply target, the text, the like count, the
 * time, and two avatars. The like checkbox first updates the bean and the shown count locally. It
 * then sends a like or unlike request through a new SubmitPresenter. A tap on commit_lay goes to
 * the listener registered with setOnCommitClickListener, together with the row's adapter position.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.CommentsBean;
import com.cysavan.dxxd.submit.SubmitPresenter;
import com.cysavan.dxxd.submit.SubmitPresenterImpl;
import com.cysavan.dxxd.submit.SubmitView;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;

public class AnswerCommentsAdapter extends BaseQuickAdapter {
    /**
     * Stays null until setOnCommitClickListener is called; while it is null, taps on commit_lay do
     * nothing.
     */
    private OnCommitClickListener listener;
    /**
     * Passed unchanged as the type argument of every like and unlike submit.
     */
    private String commentType = "2";
    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComment(helper, (CommentsBean) item);
    }

    public AnswerCommentsAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindComment(final BaseViewHolder helper, final CommentsBean bean) {
        helper.setText(R.id.usernameText, bean.getUserName());
        // A non-null commentFor marks a reply, so the target name, isShow and the target avatar
        // become visible. Otherwise all three are hidden. Both branches set visibility because
        // holders are reused.
        if (bean.getCommentFor() != null) {
            helper.setText(R.id.forName_text, bean.getCommentFor());
            helper.setVisible(R.id.forName_text,true);
            helper.setVisible(R.id.isShow,true);
            helper.setVisible(R.id.imv_orinal_head,true);
        } else {
            helper.setText(R.id.forName_text, bean.getCommentFor());
            helper.setVisible(R.id.forName_text,false);
            helper.setVisible(R.id.isShow,false);
            helper.setVisible(R.id.imv_orinal_head,false);
        }
        helper.setText(R.id.expandable_text, bean.getContent());
        // The + "" turns the count into text, because BaseViewHolder's setText with an int
        // argument treats it as a string resource id.
        helper.setText(R.id.like_num, bean.getLikeCnt() + "");
        helper.setText(R.id.in_time, bean.getIn_time() + "");
        
        CheckBox cb = helper.getView(R.id.cb_like);
        // The old listener is removed before setChecked. Otherwise, restoring a recycled box would
        // fire the previous row's listener, changing its count and sending a request.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(bean.isLike());

        helper.getView(R.id.commit_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it reflects inserts and removals made
                    // since binding.
                    listener.onCommitClick(v, helper.getAdapterPosition());
                }
            }
        });

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                // The count is adjusted on the bean itself, so a rebind shows the new value. For
                // example, 5 likes become 6 when checked and go back to 5 when unchecked.
                bean.setLike(isCheck);
                if (isCheck) {
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                    int likeNum = bean.getLikeCnt() + 1;
                    bean.setLikeCnt(likeNum);
                    helper.setText(R.id.like_num, likeNum + "");
                }else {
                    Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();
                    int likeNum = bean.getLikeCnt() - 1;
                    bean.setLikeCnt(likeNum);
                    helper.setText(R.id.like_num, likeNum + "");
                }

                // The callback is empty, so nothing on screen changes when the request completes.
                SubmitView submitView = new SubmitView() {
                    @Override
                    public void onSubmitted() {
                    }
                };
                SubmitPresenter submitPresenter = new SubmitPresenterImpl(submitView);

                if (isCheck) {
                    // The first argument is 1 for like and 0 for unlike. YLApp.userId and the
                    // comment id are parsed as long and throw NumberFormatException if they are
                    // not numeric.
                    submitPresenter.submit(1, Long.parseLong(YLApp.userId), bean.getCourseId(), commentType, Long.parseLong(bean.getCommentsId()));
                }else {
                    submitPresenter.submit(0, Long.parseLong(YLApp.userId), bean.getCourseId(), commentType, Long.parseLong(bean.getCommentsId()));
                }
            }
        });
        ImageView hImg = helper.getView(R.id.user_img);
        ImageView hForImg = helper.getView(R.id.imv_orinal_head);
        // Both avatars use icon_hepburn as placeholder and error image, cache every size on disk,
        // and skip the fade-in.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(),bean.getUserNameImgUrl())
                .error(R.mipmap.icon_hepburn)
                .placeholder(R.mipmap.icon_hepburn)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(hImg);

        // The target avatar is requested even when the row is not a reply and the view is hidden.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(),bean.getCommentForImgUrl())
                .error(R.mipmap.icon_hepburn)
                .placeholder(R.mipmap.icon_hepburn)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(hForImg);
    }

    public void setOnCommitClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen that owns the list to react to taps on a row's commit area.
     */
    public interface OnCommitClickListener {
        void onCommitClick(View v, int position);
    }
}
