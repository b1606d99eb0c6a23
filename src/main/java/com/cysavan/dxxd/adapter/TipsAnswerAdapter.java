/*
 * Shows a RecyclerView list whose rows are either course notes or question answers, depending on
 * which of the two lists has been set. getItemCount shows rows only when exactly one list is
 * non-null, and bindItem fills each row and wires its comment, profile, more-menu, row and like
 * handlers. A like change is written into the row's bean first, then sent through TipsPresenter
 * for notes or CourseRepository for answers. currentPosition tells the result callbacks which row
 * to build their toast from. Delete asks for confirmation, sends deleteTips, removes the row from
 * the list at once and refreshes, and a delete success posts "REFRESH_NOW" on the default
 * EventBus.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AnswerCommentsActivity;
import com.cysavan.dxxd.activity.OtherInfosActivity;
import com.cysavan.dxxd.activity.TipsCommentActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AllTipsListForCourseBean;
import com.cysavan.dxxd.bean.ImageUrlBean;
import com.cysavan.dxxd.bean.QuestionsDetailBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.view.textview.ExpandableTextView;
import com.cysavan.dxxd.popup.TipsPopupWindow;
import com.cysavan.dxxd.transform.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 妙记、答案列表
 */
public class TipsAnswerAdapter extends RecyclerView.Adapter
        implements TipsCallbacks.DeleteCallback, TipsCallbacks.LikeTipsCallback, TipsCallbacks.ToggleCallback {

    /**
     * When non-null, every branch in bindItem and the click handlers reads this list before
     * looking at answers.
     */
    private List<AllTipsListForCourseBean.NoteListBean> notes;// 全部妙记
    /**
     * Read only when notes is null; it is indexed by the same adapter position.
     */
    private List<QuestionsDetailBean.AnswerListBean> answers; // 全部答案
    private TipsPresenter tipsPresenter; // 话题接口请求处理
    /**
     * Constructed with this adapter; sendRequest on it carries like changes for answers, while
     * notes go through tipsPresenter.
     */
    private CourseRepository answerPresenter; // 话题接口请求处理

    /**
     * One map is shared by every row and handed to the content view together with the row
     * position, so the expand state is keyed by position, not by holder.
     */
    private SparseBooleanArray collapsedStates;
    private OnItemClickListener itemClickListener; // item点击监听

    private Activity activity;
    private TipsItemViewHolder currentHolder;
    /**
     * Written by the like listener just before a request is sent and read by onLikeResult and
     * onLikeToggled. If two likes are sent before the first reply arrives, both toasts read the
     * later row.
     */
    private int currentPosition;
    /**
     * Read from preferences with "0" as the default and passed through Long.parseLong for like
     * requests, so it must hold a decimal number.
     */
    private String userId; // 用户id
    /**
     * Sent as the string "1" when an answer like is requested.
     */
    private int sourceType = 1; // 资源类型
    private String[] deleteLabels = {"删除"};

    private YLApp app;

    /**
     * The activity's Application must be a YLApp, or the cast below throws ClassCastException.
     */
    public TipsAnswerAdapter(Activity activity) {
        this.activity = activity;
        // The adapter passes itself as the status and finish callbacks, so presenter results
        // arrive in onLikeResult, onLikeToggled and onDeleteSuccess.
        tipsPresenter = new TipsPresenter(this, this);
        answerPresenter = new CourseRepository(this);
        collapsedStates = new SparseBooleanArray();
        userId = (String) PrefsUtils.get(activity, "USER_ID", "0");
        app = (YLApp) activity.getApplication();
    }

    /**
     * Stores the reference without notifying, so the caller must refresh the list. confirmDelete
     * removes items from this same list object, so the caller's list shrinks too.
     */
    public void setAnswers(List<QuestionsDetailBean.AnswerListBean> answers) {
        this.answers = answers;
    }

    /**
     * Set only one of notes or answers; getItemCount returns 0 when both are non-null.
     */
    public void setNotes(List<AllTipsListForCourseBean.NoteListBean> notes) {
        this.notes = notes;
    }

    /**
     * 创建viewholder
     */
    public TipsItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_audio_all_tips_rv, parent,
                false);
        return new TipsItemViewHolder(view);
    }

    /**
     * 绑定viewholder
     */
    public void bindItem(final TipsItemViewHolder holder, final int position) {

        currentHolder = holder;
        // One-element arrays let the anonymous like listener change these values. Each bind makes
        // new arrays, so a listener keeps its own count: a count of "5" goes to 6 on check and
        // back to 5 on uncheck, and an uncheck at 0 stays 0.
        final int[] like_cnt = {0};
        final int[] like_flag = {0}; // tips或者answer点赞状态

        // The note branch wins whenever notes is set; answers are bound only when notes is null.
        if (notes != null && notes.get(position) != null) { // 妙记
            final AllTipsListForCourseBean.NoteListBean all_tips = notes.get(position);

            if (notes.get(position).getUser_info() != null) {
                final AllTipsListForCourseBean.NoteListBean.UserInfoBean userInfo = all_tips.getUser_info();
                if (!TextUtils.isEmpty(userInfo.getAvatar_url())) {
                    // The strings "null" and "false" count as no avatar and show the default icon,
                    // just like an empty value.
                    if (userInfo.getAvatar_url().equals("null") || userInfo.getAvatar_url().equals
                            ("false") || userInfo.getAvatar_url().equals("")) {
                        holder.headImage.setImageResource(R.mipmap.icon_hepburn);
                    } else {
                        // The default icon serves as both placeholder and error image, the result
                        // is circle-cropped, and the bucket sid is passed to loadImage in a
                        // one-element array.
                        ImageLoadUtils.loadImage(activity, userInfo.getAvatar_url(), new
                                ImageLoadUtils.ImageLoadCallback() {
                                    @Override
                                    public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                        requestBuilder
                                                .error(R.mipmap.icon_hepburn)
                                                .placeholder(R.mipmap.icon_hepburn)
                                                .transform(new CircleCropTransformation(activity))
                                                .into(holder.headImage);
                                    }
                                }, new int[]{userInfo.getBucket_sid()});
                    }

                } else {
                    holder.headImage.setImageResource(R.mipmap.icon_hepburn);
                }
                holder.nameText.setText(userInfo.getNickname()); // 用户名
                holder.descText.setText(userInfo.getIntro());
            }

            // The more menu appears only on the user's own items; its only handled action is
            // delete.
            if (all_tips.getIs_my()) {
                holder.moreImage.setVisibility(View.VISIBLE);
            } else {
                holder.moreImage.setVisibility(View.GONE);
            }

            // The old listener is removed before setChecked restores the stored state, so a rebind
            // or a recycled holder does not fire a like request.
            holder.likeCheckBox.setOnCheckedChangeListener(null);
            if (all_tips.getIs_like()) {// 点赞
                like_flag[0] = 1;
                holder.likeCheckBox.setChecked(true);
            } else {
                like_flag[0] = 0;
                holder.likeCheckBox.setChecked(false);

            }
            holder.timeText.setText(all_tips.getFormat_time()); // 显示时间
            holder.contentText.setText(all_tips.getContent(), collapsedStates, position);
            //全部妙记图片列表，给imagelist赋值
            ArrayList<ImageUrlBean> imageUrls = notes.get(position).getImages_url();
            // The image grid is built only for a non-empty list; otherwise it is hidden and takes
            // no space.
            if (imageUrls != null && imageUrls.size() > 0) {
                holder.imageList.setVisibility(View.VISIBLE);
                setupImageList(holder, imageUrls);
            } else {
                holder.imageList.setVisibility(View.GONE); // 无需占位
            }

            // The count string must parse as an int; an empty or null count shows 0.
            if (!TextUtils.isEmpty(all_tips.getLike_cnt())) {
                if (all_tips.getLike_cnt().length() > 0) {
                    like_cnt[0] = Integer.parseInt(all_tips.getLike_cnt());
                }
            } else {
                like_cnt[0] = 0;
            }

            holder.likeCountText.setText(like_cnt[0] + ""); // 点赞数
            holder.commentCountText.setText(all_tips.getDis_cnt() + ""); // 评论数
            // Opening comments requires login through app.updateLoggedIn(); the note id is passed
            // under "tipsId".
            holder.commentLayout.setOnClickListener(new View.OnClickListener() { // 进入tips评论界面
                @Override
                public void onClick(View v) {
                    if (app.updateLoggedIn()) {
                        Bundle args = new Bundle();
                        if (notes != null) {
                            args.putString("tipsId", notes.get(position).getId());
                        }
                        TipsCommentActivity.start(activity, args);
                    } else {
                        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (answers != null && answers.get(position) != null) { // 答案
            // Answers use the same row layout but have no image grid, and their comment screen
            // takes a different extra.
            final QuestionsDetailBean.AnswerListBean answer = answers.get(position);

            if (answer.getIs_my()) {
                holder.moreImage.setVisibility(View.VISIBLE);
            } else {
                holder.moreImage.setVisibility(View.GONE);
            }

            holder.likeCheckBox.setOnCheckedChangeListener(null);
            if (answer.getIs_like()) {// 点赞
                like_flag[0] = 1;
                holder.likeCheckBox.setChecked(true);
            } else {
                like_flag[0] = 0;
                holder.likeCheckBox.setChecked(false);
            }

            if (answer.getUser_info() != null) {
                final QuestionsDetailBean.AnswerListBean.UserInfoBean userInfo = answer.getUser_info();

                if (!TextUtils.isEmpty(userInfo.getAvatar_url())) {
                    if (userInfo.getAvatar_url().equals("null") || userInfo.getAvatar_url().equals
                            ("false") || userInfo.getAvatar_url().equals("")) {
                        holder.headImage.setImageResource(R.mipmap.icon_hepburn);
                    } else {
                        ImageLoadUtils.loadImage(activity, userInfo.getAvatar_url(), new
                                ImageLoadUtils.ImageLoadCallback() {
                                    @Override
                                    public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> requestBuilder) {
                                        requestBuilder
                                                .error(R.mipmap.icon_hepburn)
                                                .placeholder(R.mipmap.icon_hepburn)
                                                .transform(new CircleCropTransformation(activity))
                                                .into(holder.headImage);
                                    }
                                }, new int[]{userInfo.getBucket_sid()});
                    }
                } else {
                    holder.headImage.setImageResource(R.mipmap.icon_hepburn);
                }
                holder.nameText.setText(userInfo.getNickname()); // 用户名
                holder.descText.setText(userInfo.getIntro());
            }
            holder.contentText.setText(answer.getContent(), collapsedStates, position);
            holder.timeText.setText(answer.getFormat_time()); // 显示时间

            // A non-empty count must be a decimal int string, as in the note branch.
            if (!TextUtils.isEmpty(answer.getLike_cnt())) {
                like_cnt[0] = Integer.parseInt(answer.getLike_cnt());
            } else {
                like_cnt[0] = 0;
            }
            holder.likeCountText.setText(like_cnt[0] + ""); // 点赞数
            holder.commentCountText.setText(answer.getDis_cnt()); // 评论数
            holder.commentLayout.setOnClickListener(new View.OnClickListener() { // 进入答案评论界面
                @Override
                public void onClick(View v) {
                    if (app.updateLoggedIn()) {
                        Bundle args = new Bundle();
                        // The answer id is parsed to an int and passed under the key "position",
                        // so it must fit in an int.
                        args.putInt("position", Integer.parseInt(answer.getId()));
                        AnswerCommentsActivity.launch(activity, args);
                    } else {
                        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // This handler is set for both row types. The delete entry calls confirmDelete with the
        // position captured at this bind.
        holder.moreImage.setOnClickListener(new View.OnClickListener() { // 更多操作弹窗
            @Override
            public void onClick(View v) {
                TipsPopupWindow popupWindow = new TipsPopupWindow(activity, holder.moreImage, false, true, false);
                popupWindow.setListener(new TipsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_delete:
                                confirmDelete(position);
                                break;
                        }
                    }
                });
            }
        });

        // A logged-out uncheck disables the box, and holders are recycled, so each bind enables it
        // again.
        holder.likeCheckBox.setEnabled(true);
        holder.likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The count and flag change locally before the request, so the shown count does
                // not wait for the server.
                if (app.updateLoggedIn()) {
                    if (isChecked) {
                        like_flag[0] = 1;

                        like_cnt[0]++;
                        holder.likeCountText.setText(like_cnt[0] + "");

                    } else {
                        like_flag[0] = 0;

                        if (like_cnt[0] > 0) {
                            like_cnt[0]--;
                        }
                        holder.likeCountText.setText(like_cnt[0] + "");
                    }
                    // Lets the result callback find this row's bean to pick its toast.
                    currentPosition = position;

                    if (notes != null) {
                        // The new state is stored in the bean before the request goes out. A
                        // rebind shows it, and onLikeResult and onLikeToggled build
                        // their toast from it.
                        notes.get(position).setIs_like(isChecked); // 将点赞结果保存
                        notes.get(position).setLike_cnt(like_cnt[0] + "");
                        // 妙记点赞
                        tipsPresenter.likeTips(like_flag[0], Long.parseLong(userId),
                                Long.parseLong(notes.get(position).getCourse_id()), "1", Long
                                .parseLong(notes.get(position).getId()));
                    } else if (answers != null) {
                        answers.get(position).setIs_like(isChecked); // 将点赞结果保存
                        answers.get(position).setLike_cnt(like_cnt[0] + "");
                        // 题库答案点赞
                        answerPresenter.sendRequest(false, like_flag[0], Long.parseLong(userId)
                                , Long.parseLong(answers.get(position).getCourse_id()),
                                sourceType + "", Long.parseLong(answers.get(position).getId
                                        ()));
                    }
                } else {
                    //若未登录，点赞无效
                    if (isChecked) {
                        holder.likeCheckBox.setChecked(false);
                        return;
                    }
                    holder.likeCheckBox.setEnabled(false);
                    Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The profile screen gets the row's user_id under "userId", taken from notes if set and
        // from answers otherwise.
        holder.headImage.setOnClickListener(new View.OnClickListener() { // 跳到用户详情页
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                if (notes != null) {
                    args.putString("userId", notes.get(position).getUser_id());
                } else if (answers != null) {
                    args.putString("userId", answers.get(position).getUser_id());
                }
                OtherInfosActivity.start(activity, args);
            }
        });

        // 列表item点击
        holder.allTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: notes with 4 items and answers null gives 4 rows; both lists set, or neither,
        // gives 0.
        if (notes != null && answers == null) {
            return notes.size(); // 妙记
        } else if (notes == null && answers != null) {
            return answers.size(); // 答案
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only TipsItemViewHolder instances, so this cast holds.
        bindItem((TipsItemViewHolder) holder, position);
    }

    // item点击事件，模拟listview
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // 点赞回调接口
    @Override
    public void onLikeResult(boolean success) {
        // The toast follows the stored is_like at currentPosition, not the success argument. This
        // requires notes to be set.
        if (notes.get(currentPosition).getIs_like()) {
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    // 点赞回调接口
    @Override
    public void onLikeToggled(boolean success) {
        // This mirrors onLikeResult but reads the answers list, so answers must be set when it
        // runs.
        if (answers.get(currentPosition).getIs_like()) {
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    // 删除成功回调接口
    @Override
    public void onDeleteSuccess(boolean isDeleted) {
        // By the time this arrives, the row has already been removed locally. The posted String
        // event lets EventBus subscribers reload.
        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post("REFRESH_NOW");
    }

    /**
     * Does nothing with the message, so an error brings no toast and does not undo the like state
     * or the removal already applied.
     */
    @Override
    public void onError(String msg) {

    }

    /**
     * viewholder，用于item布局展示
     */
    class TipsItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText; // 姓名
        TextView timeText; // 时间
        TextView descText; // 简介
        TextView likeCountText; // 点赞数
        TextView commentCountText; // 评论数
        ImageView headImage; // 头像
        ImageView commentImage; // 评论图标
        ImageView moreImage; // 更多
        ExpandableTextView contentText; // 内容
        RelativeLayout likeLayout; // 赞的布局
        RelativeLayout commentLayout; // 评论布局
        LinearLayout allTipsLayout;
        RecyclerView imageList; // 图片列表
        CheckBox likeCheckBox;

        public TipsItemViewHolder(View itemView) {
            super(itemView);
            allTipsLayout = (LinearLayout) itemView.findViewById(R.id.ll_all_tips);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            contentText = (ExpandableTextView) itemView.findViewById(R.id.tv_tips_content);
            headImage = (ImageView) itemView.findViewById(R.id.imv_head);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeCountText = (TextView) itemView.findViewById(R.id.tv_like);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            likeCheckBox = (CheckBox) itemView.findViewById(R.id.cb_like);

            commentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            commentCountText = (TextView) itemView.findViewById(R.id.tv_comment);

            commentImage = (ImageView) itemView.findViewById(R.id.imv_comment);
            moreImage = (ImageView) itemView.findViewById(R.id.imv_more);
            imageList = (RecyclerView) itemView.findViewById(R.id.rv_imv);
        }
    }

    /**
     * 设置图片列表
     */
    private void setupImageList(TipsItemViewHolder holder, ArrayList<ImageUrlBean> imageUrls) {
        // Each bind installs a fresh three-column grid, animator and adapter for the row's image
        // URLs.
        holder.imageList.setLayoutManager(new GridLayoutManager(activity, 3)); // 列数
        holder.imageList.setItemAnimator(new DefaultItemAnimator());
        CirclePicAdapter circlePicAdapter = new CirclePicAdapter(activity,
                imageUrls);
        holder.imageList.setAdapter(circlePicAdapter);
    }

    /**
     * 删除消息
     */
    public void confirmDelete(final int position) {
        // Shows a confirmation before deleting the note or answer at the given position.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认要删除吗？");
        // "Confirm" sits on the negative button and "cancel" on the neutral one; no positive
        // button is set.
        builder.setNegativeButton("确认删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // 妙记
                if (notes != null) {
                    AllTipsListForCourseBean.NoteListBean tip =
                            notes.get(position);
                    // The delete request goes through deleteTips. For notes, the first argument
                    // is empty and the note id is third.
                    tipsPresenter.deleteTips("", tip.getAlbum_id(), tip.getId(), userId, "",
                            tip.getCourse_id());
                    // The row is removed as soon as the request is sent, without waiting for
                    // onDeleteSuccess. The setter then stores the same list reference again.
                    notes.remove(position);
                    setNotes(notes);
                } else if (answers != null) { // 答案
                    QuestionsDetailBean.AnswerListBean answer =
                            answers.get(position);
                    // For answers, the answer id comes first, the note slot is empty, and the
                    // question id follows.
                    tipsPresenter.deleteTips(answer.getId(), answer.getAlbum_id(), "", answer
                            .getQuestion_id(), userId, answer.getCourse_id());
                    answers.remove(position);
                    setAnswers(answers);
                }
                // Rebinding every row refreshes the positions captured in the listeners. Example:
                // after deleting row 1 of 3, the former row 2 binds as row 1.
                notifyDataSetChanged();
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }


    /**
     * item点击接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onItemClick(int position);
    }

}
