/*
 * Binds each video comment row: an optional quoted reply, the avatar that opens the commenter's
 * profile, a delete label shown only on the user's own comments, intro text with a fixed fallback,
 * a relative post time, and the like and reply counts. Tapping the like label first passes through
 * redirectIfNotLoggedIn. It then calls cancelLikeComment or likeComment, depending on the label's
 * selected state. Both post the comment's unique id as JSON on the io scheduler. They change the
 * label and the bean on the main thread only after the server answers. Taps on the reply count and
 * the delete label go to the base adapter's child-click listener.
 */
package com.cysavan.dxxd.adapter.videohome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.OtherInfosActivity;
import com.cysavan.dxxd.activity.login.LoginActivity;
import com.cysavan.dxxd.api.VideoCommentApi;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.FreeVideoCommentBean;
import com.cysavan.dxxd.network.VideoClient;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeVideoCommentsAdapter
        extends BaseQuickAdapter<FreeVideoCommentBean, BaseViewHolder> {

    protected FreeVideoCommentsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeVideoCommentBean item) {
        bindComment(helper,item);
    }

    protected void bindComment(BaseViewHolder helper, final FreeVideoCommentBean bean) {

        // The reply block is shown only when the bean has a reply object with a non-null unique
        // id. Otherwise it is hidden, which also clears the visibility left on a recycled row that
        // last showed a reply.
        if(bean.getReply()!=null&&bean.getReply().getUnique_id()!=null) {
            helper.setText(R.id.comment_to_info,bean.getReply().getNickname()+":" +
                    bean.getReply().getComment());
            helper.getView(R.id.comment_to).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.comment_to).setVisibility(View.GONE);
        }

        //头像设置
        ImageView imageView=helper.getView(R.id.user_icon);
        ImageLoadUtils.loadImage(mContext,bean.getAvatar_url())
                .error(R.mipmap.hold1)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        // Each bind installs a new listener that captures this row's bean, so a recycled view
        // opens the profile of the current commenter by user id.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("userId",bean.getUser_id());
                OtherInfosActivity.start(mContext,bundle);
            }
        });
        TextView showClean=helper.getView(R.id.clean_text);
        int is_myself=bean.getIs_myself();
        // Any non-zero is_myself value counts as the user's own comment.
        if(is_myself!=0){
            showClean.setVisibility(View.VISIBLE);
        }else{
            showClean.setVisibility(View.GONE);

        }
        helper.setText(R.id.name, bean.getNickname());
        // Null, empty, a single space and the strings "null" and "NULL" all fall back to the fixed
        // intro text. Any other value, including longer whitespace, is shown as it is.
        if(bean.getIntro()==null||bean.getIntro().equals("")||
                bean.getIntro().equals(" ")||bean.getIntro().equals("null")
                ||bean.getIntro().equals("NULL")){
            helper.setText(R.id.user_info,"学无用的英文做自由的灵魂");
        }else{
            helper.setText(R.id.user_info,bean.getIntro());
        }

        Date date;
        String time=bean.getPush_time();
        // push_time is seconds since the epoch, multiplied to milliseconds for Date; for example
        // "1600000000" becomes 1600000000000 ms. A null or non-numeric value makes parseLong throw
        // NumberFormatException out of the bind.
        date=new Date(Long.parseLong(time)*1000L);
        time = TimeUtils.getRelativeTime(date);
        helper.setText(R.id.comment_info, bean.getComment());
        helper.setText(R.id.comment_time, time);
        helper.setText(R.id.comment_like, bean.getLike_count());
        helper.setText(R.id.comment_this, bean.getComment_totals());
        int is_like=bean.getIs_like();
        // The like label's selected state records whether the user has liked the comment. The
        // click listener reads it back to choose between like and unlike.
        if(is_like!=0){
            helper.getView(R.id.comment_like).setSelected(true);
        }else{
            helper.getView(R.id.comment_like).setSelected(false);
        }
        helper.getView(R.id.comment_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // redirectIfNotLoggedIn returns true when the user is NOT logged in, in which case the
                // login screen has already opened and the click does nothing else.
                if(!redirectIfNotLoggedIn()){
                    // v is the like label itself, so the cast to TextView holds. Its selected
                    // state, set at bind or by a later successful request, picks the direction.
                    if(v.isSelected()){
                        try {
                            cancelLikeComment((TextView) v,bean.getUnique_id(),bean);
                        } catch (JSONException e) {
                            // A JSONException while building the body is only printed, and no
                            // request is sent.
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            likeComment((TextView) v,bean.getUnique_id(),bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // These clicks are not handled here. The base adapter passes them to its item-child click
        // listener together with this row's position.
        helper.addOnClickListener(R.id.comment_this);
        helper.addOnClickListener(R.id.clean_text);
    }


    /**
     * Posts {"comment_unique_id": uniqueId} as JSON. The view and the bean change only after the
     * server answers; on error the selected state and count stay unchanged.
     */
    public void likeComment(final TextView view,final String uniqueId,final FreeVideoCommentBean bean) throws JSONException {
        final JSONObject jsonBody = new JSONObject();
        jsonBody.put("comment_unique_id", uniqueId);

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonBody.toString());
        // The request runs on the io scheduler and the callbacks run on the main thread, so onNext
        // may change views directly.
        VideoClient.getInstance().createService(VideoCommentApi.class)
                .likeVideoComment( requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        view.setSelected(true);
                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                        // The count is read back from the label and raised by one; for example
                        // "12" becomes "13", and an empty label becomes "1". The label must hold
                        // an integer for parseInt.
                        String beforeStr=view.getText().toString();
                        if(beforeStr.length()>0) {
                            int num=Integer.parseInt(beforeStr);
                            String finalNum=num+1+"";
                            view.setText(finalNum);
                        }else{
                            view.setText("1");
                        }
                        bean.setIs_like(1);
                        // The bean is updated as well, so a later rebind of this row shows the new
                        // liked state and count.
                        bean.setLike_count(view.getText().toString());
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
     * Mirrors likeComment with the unlike endpoint: the same body and threading, and the view and
     * bean stay unchanged on error.
     */
    public void cancelLikeComment(final TextView view, final String uniqueId, final FreeVideoCommentBean bean) throws JSONException {
        final JSONObject jsonBody = new JSONObject();
        jsonBody.put("comment_unique_id", uniqueId);

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonBody.toString());
        VideoClient.getInstance().createService(VideoCommentApi.class)
                .unlikeVideoComment( requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        view.setSelected(false);
                        Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();
                        String beforeStr=view.getText().toString();
                        // Lowers the count but never below zero: "5" becomes "4", "0" stays "0",
                        // and an empty label becomes "0".
                        if(beforeStr.length()>0) {
                            int num=Integer.parseInt(view.getText().toString());
                            if(num>0) {
                                String finalNum = num - 1 + "";
                                view.setText(finalNum);
                            }else{
                                view.setText("0");
                            }
                        }else{
                            view.setText("0");
                        }
                        bean.setIs_like(0);
                        bean.setLike_count(view.getText().toString());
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
     * Asks the application object through updateLoggedIn. The application context must be YLApp,
     * or the cast throws.
     */
    boolean redirectIfNotLoggedIn(){
        if(!((YLApp)mContext.getApplicationContext()).updateLoggedIn()) {
            LoginActivity.start(mContext, null);
            return true;
        }
        return false;
    }
}
