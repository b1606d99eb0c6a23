/*
 * Binds comment rows for a public course. Each row shows an optional quoted reply, an avatar that
 * opens the commenter's profile, and a delete label shown only on the current user's own comments.
 * It also shows an intro with a default when blank, the like count and state, and a relative post
 * time. Tapping like first checks login, then sends a like or unlike request with RxJava: the
 * request runs on the io scheduler and the result is handled on the main thread. On success, the
 * view and the bean are updated locally instead of being reloaded. Reply and delete taps go to the
 * adapter's child click listener, which is set elsewhere.
 */
package com.cysavan.dxxd.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.OtherInfosActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.api.FreeCourseCommentApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.FreeCourseCommentBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公开课评论列表
 */

public class FreeCommentsAdapter extends BaseQuickAdapter{

    public FreeCommentsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every item is a FreeCourseCommentBean.
        bindComment(helper, (FreeCourseCommentBean) item);
    }

    protected void bindComment(BaseViewHolder holder, final FreeCourseCommentBean comment) {

        //根据是否回复评论来设置布局
        if ((comment.getReply() != null) && (comment.getReply().getId() != null)) {
            // The reply block is shown only when the reply exists and has an id; the quote is the
            // nickname, a colon, then the reply text.
            holder.setText(R.id.comment_to_info, comment.getReply().getNickname() + ":" + comment.getReply().getComment());
            holder.getView(R.id.comment_to).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.comment_to).setVisibility(View.GONE);
        }

        // 设置用户头像
        ImageView avaImage = holder.getView(R.id.user_icon);
        // The avatar is loaded with all variants cached on disk, so rebinding a row while
        // scrolling does not refetch it.
        ImageLoadUtils.getImageRequest(YLApp.getAppContext(), comment.getAvatar_url())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(avaImage);

        // 跳转至其他用户详情界面
        avaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the commenter's id under the key "userId" to the profile screen.
                Bundle bundle = new Bundle();
                bundle.putString("userId", comment.getUser_id());
                OtherInfosActivity.start(mContext, bundle);
            }

        });

        // 根据当前用户是否为评论者，来显示删除字样
        TextView cleanText=holder.getView(R.id.clean_text);
        // The delete label is shown only when the comment's user id equals the logged-in id held
        // on YLApp.
        if(comment.getUser_id().equals(YLApp.userId)){
            cleanText.setVisibility(View.VISIBLE);
        } else {

            cleanText.setVisibility(View.GONE);
        }



        holder.setText(R.id.name, comment.getNickname());
        // The intro counts as missing when it is null, empty, a single space, or the literal text
        // "null" or "NULL"; in those cases a fixed default line is shown.
        if (comment.getIntro() == null || comment.getIntro().equals("") ||
                comment.getIntro().equals(" ") || comment.getIntro().equals("null") || comment.getIntro().equals("NULL")) {
            holder.setText(R.id.user_info,"学无用的英文做自由的灵魂");
        } else {
            holder.setText(R.id.user_info, comment.getIntro());

        }

        holder.setText(R.id.comment_info, comment.getComment());                      // 设置评论内容

        // The like count comes from the bean as a string and is shown as is; the like handlers
        // later parse it back as a number.
        holder.setText(R.id.comment_like, comment.getThumb_up_totals());                   // 点赞数

        holder.setText(R.id.comment_this, "");                                   // 回复

        // The selected state mirrors is_like (nonzero means liked), and the click handler reads it
        // to choose between unlike and like.
        holder.getView(R.id.comment_like).setSelected(comment.getIs_like()!=0);
        // 设置点赞按钮
        holder.getView(R.id.comment_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // redirectIfNotLoggedIn returns true after opening the login screen, and the tap
                // is then dropped.
                if (!redirectIfNotLoggedIn()) {
                    // 取消赞
                    if (v.isSelected()) {
                        try {
                            // A JSONException can only come from building the request body; it is
                            // printed and no request is sent.
                            unlikeComment((TextView) v, comment.getId(), comment);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            likeComment((TextView) v, comment.getId(), comment);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


        int comment_time = comment.getCreate_time();                                     // 设置时间
        // create_time is in seconds; multiplying by 1000L does the math in long, so 1700000000
        // seconds becomes 1700000000000 ms without the int overflow that int math would cause.
        holder.setText(R.id.comment_time, TimeUtils.getShortRelativeTime(new Date(comment_time * 1000L)));

        // These register the reply and delete views with the base adapter's child click handling;
        // the actions themselves are handled by whoever sets that listener.
        holder.addOnClickListener(R.id.comment_this);

        holder.addOnClickListener(R.id.clean_text);

    }

    /**
     * On success, marks the view and the comment liked and adds one to the shown count locally;
     * empty text becomes "1". The text must be digits or parseInt throws. Failures are ignored, so
     * the view stays as it was.
     */
    public void likeComment(final TextView textView, String commentId, final FreeCourseCommentBean comment) throws JSONException {

        JSONObject bodyObject = new JSONObject();
        // The request body is a JSON object with the single field comment_id.
        bodyObject.put("comment_id", commentId);

        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(MEDIA_TYPE, bodyObject.toString());

        // The request is subscribed on the io scheduler and observed on the main thread, so onNext
        // can update the views directly.
        TeachingClient.getInstance()
                .createService(FreeCourseCommentApi.class)
                .commentThumbsUp(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {

                        textView.setSelected(true);
                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                        String textViewNum = textView.getText().toString();

                        if (textViewNum.length() > 0) {
                            int i = Integer.parseInt(textViewNum) + 1;
                            textView.setText(i + "");
                        } else
                            textView.setText("1");
                        // The bean is updated as well as the view, so a later rebind of this row
                        // shows the new like state and count.
                        comment.setIs_like(1);
                        comment.setThumb_up_totals(textView.getText().toString());

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Mirrors likeComment with the remove endpoint: on success it clears the selected state,
     * lowers the shown count by one without going below zero ("3" becomes "2", "0" or empty
     * becomes "0"), and writes both back to the bean; failures are ignored.
     */
    public void unlikeComment(final TextView textView, String commentId, final FreeCourseCommentBean comment) throws JSONException {

        JSONObject bodyObject = new JSONObject();
        bodyObject.put("comment_id", commentId);

        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(MEDIA_TYPE, bodyObject.toString());

        TeachingClient.getInstance()
                .createService(FreeCourseCommentApi.class)
                .removeCommentThumbsUp(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {

                        textView.setSelected(false);
                        Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();

                        // Non-empty text must be digits or parseInt throws.
                        if (textView.getText().toString().length() > 0) {
                            int i = Integer.parseInt(textView.getText().toString());
                            if (i > 0) {
                                i--;
                                textView.setText(i + "");
                            } else
                                textView.setText("0");
                        } else
                            textView.setText("0");
                        comment.setIs_like(0);
                        comment.setThumb_up_totals(textView.getText().toString());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true when the user is not logged in; the login screen has then been opened, and
     * callers must skip their action.
     */
    boolean redirectIfNotLoggedIn() {
        // The context's application is cast to YLApp, so this adapter must run inside that
        // application.
        final YLApp application = ((YLApp) mContext.getApplicationContext());

        if (!application.updateLoggedIn()) {
            LoginActivity.start(mContext, null);
            return true;
        } else {
            return false;
        }
    }

}
