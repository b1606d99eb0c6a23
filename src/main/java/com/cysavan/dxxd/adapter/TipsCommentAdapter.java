/*
 * Binds tip comments to rows showing an avatar, a nickname, the time, expandable text, a like box
 * with its count, and the replied-to user when there is one. Toggling a like changes the count on
 * screen and writes the new flag and count back into the comment bean. It then sends a request
 * through a TipsPresenter that has this adapter as its callback. That callback answers through
 * onLikeResult and onError. Reply and whole-row clicks are handed to an OnCommentActionListener.
 * setComments and setCourseId should both be called before any like is sent, because the request
 * parses the course id. setComments does not refresh the list itself.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.TipsCommentListBean;
import com.cysavan.dxxd.bean.TipsCommentListBean.NoteCommentListBean;
import com.cysavan.dxxd.callback.TipsCallbacks.LikeTipsCallback;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.NetworkUtils;
import com.cysavan.dxxd.view.textview.ExpandableTextView;

import java.util.List;

/**
 * Adapter for the comment list under a tip. It also receives like results from TipsPresenter
 * through LikeTipsCallback, so its toasts refer to whichever row was clicked last.
 */
public class TipsCommentAdapter extends RecyclerView.Adapter<TipsCommentAdapter.CommentViewHolder>
        implements LikeTipsCallback {

    /**
     * Replaced by setComments without calling notifyDataSetChanged, so the caller has to refresh
     * the list. Like toggles change these beans in place.
     */
    private List<NoteCommentListBean> comments;
    /**
     * Row whose like box changed most recently. onLikeResult and onError read the like flag at
     * this index, so with several quick clicks only the latest row is reported.
     */
    private int lastClickedPosition;
    private TipsPresenter likePresenter;
    private View footerView;
    private Activity context;
    private OnCommentActionListener listener;
    /**
     * Expand/collapse state per adapter position, passed to ExpandableTextView. A recycled view
     * then shows the state of the row it is now bound to.
     */
    private SparseBooleanArray collapsedStates;
    /**
     * Read once from preferences at construction, defaulting to "0". It is parsed as a long on
     * every like request, so a later change in preferences is not seen here.
     */
    private  String userId;
    private String courseId;

    public TipsCommentAdapter(Activity context) {
        this.context = context;
        // The presenter reports like results back to this adapter's onLikeResult and onError.
        likePresenter = new TipsPresenter(this);
        userId = (String) PrefsUtils.get(context, "USER_ID", "0");
        collapsedStates = new SparseBooleanArray();
    }

    public void setComments(List<TipsCommentListBean.NoteCommentListBean> comments) {
        this.comments = comments;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CommentViewHolder commentViewHolder;
        // The footer view is reused as is for view type 1 and is never inflated. Every other type
        // gets a freshly inflated comment row.
        if (footerView != null && viewType == 1) {
            commentViewHolder = new CommentViewHolder(footerView);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_tips_comment_rv, viewGroup, false);
            commentViewHolder = new CommentViewHolder(v);
        }
        return commentViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is treated as the footer, and only when a footer view is set.
        // Every other position is a normal comment row (type 2).
        if (footerView != null && position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {
        // One-element arrays let the anonymous listener below change these values. Each bind
        // creates new arrays, so the count and state belong to this bind only.
        final int[] count = {0};
        final int[] state = new int[1];
        if (getItemViewType(position) == 2) {
            if (comments != null && comments.get(position) != null) {
                // The last comment hides its bottom divider, and every other comment shows it.
                // Recycled rows need both branches to reset visibility.
                if (position == comments.size() -1){
                    holder.bottomLine.setVisibility(View.GONE);
                } else{
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
                final NoteCommentListBean comment = comments.get(position);
                //load head pic and user info
                if (comment.getUser_info() != null) {
                    final NoteCommentListBean.UserInfoBeanX userInfo = comment.getUser_info();
                    // The nickname is set inside the image callback, so it is only filled in when
                    // the loader calls onImageRequest. A comment with no user info keeps whatever
                    // name the recycled view had.
                    ImageLoadUtils.loadImage(YLApp.getAppContext(), userInfo.getAvatar_url(),
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder.error(R.mipmap.icon_hepburn)
                                            .placeholder(R.mipmap.icon_hepburn)
                                            .dontAnimate()
                                            .into(holder.head);
                                    holder.name.setText(userInfo.getNickname());
                                }
                            },
                            new int[]{
                                    userInfo.getBucket_sid()
                            });
                }

                holder.time.setText(comment.getFormat_time());
                // The position is the key into collapsedStates for this row's expanded state.
                holder.content.setText(comment.getContent(),collapsedStates,position);

                // A null or empty count counts as 0. For example, "12" gives 12, while a
                // non-numeric string makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(comment.getLike_cnt()) && comment.getLike_cnt().length() > 0) {
                    count[0] = Integer.parseInt(comment.getLike_cnt());
                } else {
                    count[0] = 0;
                }

                //本地记录点赞状态，重用要清除，然后再setChangelistner重新设置选中
                holder.likeBox.setOnCheckedChangeListener(null);
                if (comment.getIs_like()) {
                    holder.likeBox.setChecked(true);
                } else {
                    holder.likeBox.setChecked(false);
                }

                // Shows the count parsed from the bean. The listener below then changes it by one
                // for each toggle.
                holder.likeCount.setText(count[0] + "");


                // When there is a replied-to user, the reply icon, name and avatar are shown.
                // Otherwise they are made INVISIBLE, not GONE, so the row keeps its layout space.
                if (comment.getByreplyuser_info() != null) {
                    //comment other
                    holder.commentOther.setVisibility(View.VISIBLE);
                    //originalname
                    holder.originalName.setVisibility(View.VISIBLE);
                    //original head
                    holder.originalHead.setVisibility(View.VISIBLE);


                   final  NoteCommentListBean.ByreplyuserInfoBean byreplyuser_info = comment.getByreplyuser_info();
                    holder.originalName.setText(byreplyuser_info.getNickname());

                    ImageLoadUtils.loadImage(YLApp.getAppContext(), byreplyuser_info.getAvatar_url(),
                            new ImageLoadUtils.ImageLoadCallback() {
                                @Override
                                public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                                    requestBuilder.error(R.mipmap.icon_hepburn)
                                            .placeholder(R.mipmap.icon_hepburn)
                                            .dontAnimate()
                                            .into(holder.originalHead);
                                }
                            },
                            new int[]{
                                    byreplyuser_info.getBucket_sid()
                            });


                } else {
                    //comment other
                    holder.commentOther.setVisibility(View.INVISIBLE);
                    //originalname
                    holder.originalName.setVisibility(View.INVISIBLE);
                    //original head
                    holder.originalHead.setVisibility(View.INVISIBLE);

                }

            }
            // The listener is attached only after setChecked has applied the bean's flag.
            // Restoring the bound state therefore does not count as a user toggle or send a
            // request.
            holder.likeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The count changes only when connected. Offline, the box is set back to its
                    // previous state and nothing is sent.
                    if (NetworkUtils.isNetworkConnected(context)) {
                        //Network is connected, do action.
                        if (isChecked) {
                            // A state of 1 means like and 0 means unlike, and it is passed as the
                            // first argument to likeTips. For example, a count of 5 goes to 6 when
                            // checked and back to 5 when unchecked.
                            state[0] = 1;
                            count[0]++;
                            holder.likeCount.setText(count[0] + "");
                        } else {
                            state[0] = 0;
                            count[0]--;
                            holder.likeCount.setText(count[0] + "");
                        }

                    } else {
                        //Network is not connected,revert UI
                        buttonView.setChecked(!isChecked);
                        return;
                    }

                    //hold the last clicked position
                    lastClickedPosition = position;
                    // The bean's flag and count are updated before the request so that the result
                    // callbacks can read the flag and a rebound row keeps both. The comment id must
                    // also parse as a long.
                    if (comments != null) {
                        //Change the origin data
                        comments.get(position).setIs_like(isChecked);
                        comments.get(position).setLike_cnt(count[0] + "");
                        // The user id, course id and comment id are all parsed with
                        // Long.parseLong. If setCourseId was never called, the null course id
                        // throws NumberFormatException here.
                        likePresenter.likeTips(state[0],
                                Long.parseLong(userId), Long.parseLong(courseId),"2",
                                Long.parseLong(comments.get(position).getId()));
                    }

                }
            });
            //for comment button
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // Uses the commenter's id and nickname; a row without user info replies
                        // with no name.
                        listener.onReplyClick(comments.get(position).getUser_id(),comments.get(position).getUser_info() == null ? null : comments.get(position).getUser_info().getNickname());
                    }

                }
            });
            //for the whole item
            holder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // The position is the one captured at bind time.
                        listener.onItemClick(position);
                    }
                }
            });
        } else if (getItemViewType(position) == 1) {

        }
    }

    @Override
    public int getItemCount() {
        // Only comments are counted. A null list gives zero rows.
        if (comments != null) {
            return comments.size();
        }
        return 0;
    }


    public void setOnCommentActionListener(OnCommentActionListener listener){
        this.listener = listener;;
    }

    /**
     * onItemClick receives the bound row position. onReplyClick receives the commenter's user id
     * and nickname.
     */
    public  interface  OnCommentActionListener{
        void onItemClick(int pos);
        void onReplyClick(String id, String name);
    }



    /**
     * For the footer view, every field stays null because the constructor returns before any
     * lookup.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ExpandableTextView content;
        ImageView head;
        RelativeLayout likeLayout;
        TextView likeCount;
        TextView originalName;
        TextView time;
        TextView commentButton;
        ImageView originalHead;
        CheckBox likeBox;
        ImageView commentOther;
        LinearLayout llAll;
        View bottomLine;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // The footer has none of the comment row's child views, so the lookups are skipped.
            if (itemView == footerView) {
                return;
            }
            llAll = (LinearLayout) itemView.findViewById(R.id.ll_all_tips);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            content = (ExpandableTextView) itemView.findViewById(R.id.tv_tips_content);
            head = (ImageView) itemView.findViewById(R.id.imv_head);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeCount = (TextView) itemView.findViewById(R.id.tv_like);
            originalName = (TextView) itemView.findViewById(R.id.tv_orinal_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            commentButton = (TextView) itemView.findViewById(R.id.tv_comment);
            originalHead = (ImageView) itemView.findViewById(R.id.imv_orinal_head);
            likeBox = (CheckBox) itemView.findViewById(R.id.cb_like);
            commentOther = (ImageView) itemView.findViewById(R.id.imv_comment_other);
            bottomLine = itemView.findViewById(R.id.view_bottom);
        }
    }

    @Override
    public void onLikeResult(boolean isSuccess) {
        // The toast is chosen from the like flag at lastClickedPosition, which the change listener
        // has already updated. A set flag gives the liked message, and a cleared flag gives the
        // unliked message.
        if (comments.get(lastClickedPosition).getIs_like()) {
            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // An error is shown only if the device is offline when the callback runs. Because the
        // bean's flag was already flipped before the request, a set flag gives the failed-like
        // message and a cleared flag gives the failed-unlike message.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (comments.get(lastClickedPosition).getIs_like()) {
                Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
