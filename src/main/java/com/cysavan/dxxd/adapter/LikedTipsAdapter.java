/*
 * Shows a RecyclerView list of liked items in two row layouts: notes, with an image grid, and
 * answers, with a question line. Each YkerBean's type string picks the layout. onBindViewHolder
 * fills a row through the bind helpers and installs click listeners that open course players,
 * comments, profiles or the think-topic screen. Like toggles and deletes go through a
 * TipsPresenter and a CourseRepository, which report back to this adapter through the
 * TipsCallbacks methods near the end. The selectedPosition field links a like tap to the later
 * result toast.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AnswerCommentsActivity;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.OtherInfosActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.ThinkTopicActivity;
import com.cysavan.dxxd.activity.TipsCommentActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.ImageUrlBean;
import com.cysavan.dxxd.bean.YkerBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.popup.TipsPopupWindow;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.cysavan.dxxd.view.textview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/*
* 我点赞的Tips适配器
*/
public class LikedTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TipsCallbacks.DeleteCallback, TipsCallbacks.LikeTipsCallback, TipsCallbacks.ToggleCallback {

    /**
     * Backing list set by setData; it may be null, in which case getItemCount reports zero rows.
     * Rows are removed from it in place on delete.
     */
    private List<YkerBean> items;
    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder; type 1 is also
     * the fallback for unknown types.
     */
    private final int TYPE_NOTE = 1;
    private final int TYPE_ANSWER = 2;
    private Activity activity;
    /**
     * Both callback roles of the presenter are bound to this adapter; it handles note likes and
     * all deletes.
     */
    private TipsPresenter tipsLikePresenter;
    /**
     * Sends like requests for answer rows; results come back through onLikeToggled or onError.
     */
    private CourseRepository answerLikePresenter;
    /**
     * Index of the row whose like box changed most recently; the like-result callbacks read
     * is_like from this row to pick their toast.
     */
    private int selectedPosition;
    //展开缩起
    private SparseBooleanArray collapsedStates; //表示展开缩起的集合
    /**
     * Sent as the fourth argument of the answer like request, as the string "1".
     */
    private int sourceType = 1; //点赞用来区分是哪种列表
    /**
     * Copied from the static YLApp.userId once, at construction, and parsed with Long.parseLong
     * for like requests, so it must hold a numeric id by the time a like is sent.
     */
    private String userId;
    /**
     * Used for the updateLoggedIn check that gates likes and comment navigation.
     */
    private YLApp app;

    public LikedTipsAdapter(Activity activity) {
        this.activity = activity;
        tipsLikePresenter = new TipsPresenter(this, this);
        answerLikePresenter = new CourseRepository(this);
        collapsedStates = new SparseBooleanArray();
        userId = YLApp.userId;
        app = (YLApp) activity.getApplication();
    }

    /**
     * Only replaces the list reference; no notify call is made here, so the caller must refresh
     * the adapter afterwards.
     */
    public void setData(List<YkerBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_NOTE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_my_liked_tips_rv, parent, false);
            holder = new TipsViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_my_liked_answer_rv, parent, false);
            holder = new AnswerViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && items.get(position) != null) {
            YkerBean ykerBean = items.get(position);
            if (!TextUtils.isEmpty(ykerBean.getType()) && ykerBean.getType().length() > 0) {
                String type = ykerBean.getType();
                if (type.equals("note")) {
                    //心得
                    return TYPE_NOTE;
                } else if (type.equals("answer")) {
                    //答案
                    return TYPE_ANSWER;
                }
            }
        }
        return TYPE_NOTE;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Like flag sent to the server: 1 for like, 0 for unlike. It is set inside the listener.
        final int[] likeFloag = {0};
        final int[] likeNum = {0};
        // The divider is set before the null check, so even a row with a null item gets the
        // last-row rule.
        if (holder instanceof TipsViewHolder) {
            TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
            setDividerVisibility(position, tipsViewHolder.bottomView);
        } else if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            setDividerVisibility(position, answerViewHolder.bottomView);
        }
        if (items != null && items.get(position) != null) {
            YkerBean ykerBean = items.get(position);
            if (holder instanceof TipsViewHolder) {
                TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
                setDividerVisibility(position, tipsViewHolder.bottomView);
                if (ykerBean.getUser_info() != null) {
                    bindUserInfo(tipsViewHolder.nameView, tipsViewHolder.descView, tipsViewHolder.avatarView, ykerBean);
                }
                bindContent(position, tipsViewHolder.timeView, tipsViewHolder.contentView, tipsViewHolder.imagesView, ykerBean);
                bindCourseInfo(tipsViewHolder.courseNameView, tipsViewHolder.teacherNameView, tipsViewHolder.courseTimeView, tipsViewHolder.courseImage, ykerBean);
                bindLikeAndComment(likeNum, tipsViewHolder.likeView, tipsViewHolder.cb_like, tipsViewHolder.commentView, tipsViewHolder.rl_comment, ykerBean);
                // The overflow menu, which holds delete, is shown only on rows the current user
                // owns.
                if (ykerBean.getIs_my()) {
                    tipsViewHolder.moreView.setVisibility(View.VISIBLE);
                } else {
                    tipsViewHolder.moreView.setVisibility(View.GONE);
                }
                bindLikeCheckBox(tipsViewHolder.cb_like, tipsViewHolder.likeView, position, likeFloag, likeNum);
                bindMoreMenu(tipsViewHolder.moreView, position);
                setupCourseClick(tipsViewHolder.courseInfoLayout, ykerBean);
            } else if (holder instanceof AnswerViewHolder) {
                AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
                setDividerVisibility(position, answerViewHolder.bottomView);
                if (ykerBean.getUser_info() != null) {
                    bindUserInfo(answerViewHolder.nameView, answerViewHolder.descView, answerViewHolder.avatarView, ykerBean);
                }

                // The question text is cleared when absent, so a recycled holder does not keep
                // another row's question.
                if (ykerBean.getQuestion() != null) {
                    answerViewHolder.questionView.setText(ykerBean.getQuestion().getTitle());
                } else {
                    answerViewHolder.questionView.setText("");
                }

                // Answer rows have no image grid, so null tells bindContent to skip images.
                bindContent(position, answerViewHolder.timeView, answerViewHolder.contentView, null, ykerBean);
                bindCourseInfo(answerViewHolder.courseNameView, answerViewHolder.teacherNameView, answerViewHolder.courseTimeView, answerViewHolder.courseImage, ykerBean);
                bindLikeAndComment(likeNum, answerViewHolder.likeView, answerViewHolder.cb_like, answerViewHolder.commentView, answerViewHolder.rl_comment, ykerBean);
                if (ykerBean.getIs_my()) {
                    answerViewHolder.moreView.setVisibility(View.VISIBLE);
                } else {
                    answerViewHolder.moreView.setVisibility(View.GONE);
                }
                bindLikeCheckBox(answerViewHolder.cb_like, answerViewHolder.likeView, position, likeFloag, likeNum);
                bindMoreMenu(answerViewHolder.moreView, position);
                bindThinkTopicClick(answerViewHolder.questionView, position);
                setupCourseClick(answerViewHolder.courseInfoLayout, ykerBean);
            }
        }
    }

    private void setupCourseClick(RelativeLayout courseInfoLayout, final YkerBean ykerBean) {

        courseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ykerBean.getCourse_basic() == null) {
                    return;
                }
                // A value of 2 opens AudioActivity and 1 opens ReadAudioActivity; any other value
                // ignores the click.
                int album_type = Integer.parseInt(ykerBean.getCourse_basic().getAlbum_type());

                // The player receives a one-course album built from this row, and "position" 0
                // points at that only entry.
                List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                course_list.add(toCourseListBean(ykerBean));
                AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                albumBean.setType_id(album_type + "");
                if (album_type == 2) {
                    Intent intent = new Intent(activity, AudioActivity.class);
                    AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                    albumCourseListBean.setCourse_list(course_list);
                    albumCourseListBean.setAlbum(albumBean);
                    intent.putExtra("courseDetailsBean", albumCourseListBean);
                    intent.putExtra("position", 0);
                    activity.startActivity(intent);
                } else if (album_type == 1) {
                    Intent intent = new Intent(activity, ReadAudioActivity.class);
                    AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                    albumCourseListBean.setCourse_list(course_list);
                    albumCourseListBean.setAlbum(albumBean);
                    intent.putExtra("courseDetailsBean", albumCourseListBean);
                    intent.putExtra("position", 0);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Copies ten course fields from course_basic into the player's course bean. The caller must
     * ensure course_basic is non-null.
     */
    private AlbumCourseListBean.CourseListBean toCourseListBean(YkerBean ykerBean) {
        AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
        courseListBean.setCourse_id(ykerBean.getCourse_basic().getCourse_id());
        courseListBean.setAlbum_id(ykerBean.getCourse_basic().getAlbum_id());
        courseListBean.setAlbum_name(ykerBean.getCourse_basic().getAlbum_name());
        courseListBean.setAlbum_type(ykerBean.getCourse_basic().getAlbum_type());
        courseListBean.setName(ykerBean.getCourse_basic().getName());
        courseListBean.setCover_url(ykerBean.getCourse_basic().getCover_url());
        courseListBean.setTeacher_name(ykerBean.getCourse_basic().getTeacher_name());
        courseListBean.setDuration(ykerBean.getCourse_basic().getDuration());
        courseListBean.setNote_cnt(ykerBean.getCourse_basic().getNote_cnt());
        courseListBean.setLike_cnt(ykerBean.getCourse_basic().getLike_cnt());
        return courseListBean;
    }

    private void bindThinkTopicClick(TextView questionView, final int position) {
        // Reads the item from the list at click time using the position captured at bind, so it
        // relies on the list not shifting without a rebind.
        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                YkerBean ykerBean = items.get(position);
                bundle.putString("question_id",ykerBean.getQuestion_id());
                bundle.putString("album_id",ykerBean.getAlbum_id()); //专辑id
                bundle.putString("course_id",ykerBean.getCourse_id());
                // Album name is null when the row has no course_basic; the other ids come straight
                // from the item.
                bundle.putString("albumName",ykerBean.getCourse_basic() != null ? ykerBean.getCourse_basic().getAlbum_name() : null);
                ThinkTopicActivity.start(activity, bundle);
            }
        });
    }

    /**
     * Builds a new popup on every tap. Only the delete entry is handled, and it goes through the
     * confirmation dialog.
     */
    private void bindMoreMenu(final ImageView moreView, final int position) {
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsPopupWindow tipsPopupWindow = new TipsPopupWindow(activity, moreView, false, true, false);
                tipsPopupWindow.setListener(new TipsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v) {
                        switch (v.getId()) {
                            //删除
                            case R.id.tv_delete:
                                showDeleteDialog(position);
                                break;
                        }

                    }
                });
            }
        });
    }

    private void bindLikeCheckBox(CheckBox cb_like, final TextView likeView, final int position, final int[] likeFloag, final int[] likeNum) {
        // Logged in: the shared count moves by one, for example 12 becomes 13 when checked. The
        // row's is_like and like_cnt are updated so a rebind shows the new state. Then the request
        // goes out: notes through likeTips, answers through sendRequest.
        cb_like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Logged out: a checking tap is reverted with setChecked(false), which fires this
                // listener again with false. That second pass disables the box and shows the login
                // toast, so one tap yields one toast and no request.
                if(app.updateLoggedIn()){
                    if (isChecked) {
                        likeFloag[0] = 1;
                        likeNum[0] = likeNum[0] + 1;
                        likeView.setText(likeNum[0] + "");
                    } else {
                        likeFloag[0] = 0;
                        likeNum[0] = likeNum[0] - 1;
                        likeView.setText(likeNum[0] + "");
                    }
                    // Recorded before the request so the result callback knows which row's is_like
                    // to read.
                    selectedPosition = position;
                    // getType() is dereferenced here, so a row reaching this point needs a
                    // non-null type. Both branches parse course_id and id as longs.
                    if (items != null && items.get(position).getType().equals("note")) {
                        items.get(position).setIs_like(isChecked);
                        items.get(position).setLike_cnt(likeNum[0] + "");
                        tipsLikePresenter.likeTips(likeFloag[0], Long.parseLong(userId), Long.parseLong(items.get(position).getCourse_id()), "1", Long.parseLong(items.get(position).getId())); //点赞个人tips
                    } else if (items != null && items.get(position).getType().equals("answer")) {
                        items.get(position).setIs_like(isChecked);
                        items.get(position).setLike_cnt(likeNum[0] + "");
                        answerLikePresenter.sendRequest(false, likeFloag[0], Long.parseLong(userId), Long.parseLong(items.get(position).getCourse_id()), sourceType + "", Long.parseLong(items.get(position).getId())); //点赞个人答案
                    }
                }else{
                    if (isChecked) {
                        buttonView.setChecked(false);
                        return;
                    }
                    buttonView.setEnabled(false);
                    Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Resets the shared count from like_cnt, with empty or null treated as 0. It restores the box
     * state for this row, with the old listener removed first so the restore cannot fire a like
     * request for the previous row.
     */
    private void bindLikeAndComment(int[] likeNum, final TextView likeView, CheckBox cb_like, TextView commentView, RelativeLayout rl_comment, final YkerBean ykerBean) {
        if (!TextUtils.isEmpty(ykerBean.getLike_cnt()) && ykerBean.getLike_cnt().length() > 0) {
            likeNum[0] = Integer.parseInt(ykerBean.getLike_cnt());
        } else {
            likeNum[0] = 0;
        }
        likeView.setText(likeNum[0] + "");
        cb_like.setOnCheckedChangeListener(null);
        // Re-enables a box that a logged-out tap may have disabled on an earlier bind.
        cb_like.setEnabled(true);
        if (ykerBean.getIs_like()) {
            cb_like.setChecked(true);
        } else {
            cb_like.setChecked(false);
        }
        commentView.setText(ykerBean.getDis_cnt());
        // The comment area needs login. Notes open TipsCommentActivity keyed by "tipsId". Anything
        // else opens AnswerCommentsActivity with the id parsed to an int under the key "position",
        // so answer ids must be numeric.
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(app.updateLoggedIn()){
                    Bundle bundle = new Bundle();
                    if (ykerBean.getType().equals("note")) {
                        bundle.putString("tipsId", ykerBean.getId());
                        TipsCommentActivity.start(activity, bundle);
                    } else {
                        bundle.putInt("position", Integer.parseInt(ykerBean.getId()));
                        AnswerCommentsActivity.launch(activity, bundle);

                    }
                }else{
                    Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void bindCourseInfo(TextView courseNameView, TextView teacherView, TextView courseTimeView, final ImageView courseImage, YkerBean ykerBean) {
        // When course_basic is null nothing in the course block is touched.
        if (ykerBean.getCourse_basic() != null) {
            YkerBean.CourseBasicBean course_basic = ykerBean.getCourse_basic();
            courseNameView.setText(course_basic.getName());
            teacherView.setText(course_basic.getTeacher_name());
            String courseTime = course_basic.getDuration();
            // An empty value or the literal text "null" hides the duration. Otherwise the value is
            // treated as seconds and converted to milliseconds for TimeUtils.
            if (TextUtils.isEmpty(courseTime) || courseTime.equals("null") || courseTime.length() <= 0) {
                courseTimeView.setVisibility(View.GONE);
            } else {
                courseTimeView.setVisibility(View.VISIBLE);
                String time = TimeUtils.formatMinutesSeconds(Long.parseLong(courseTime) * 1000);
                if (!TextUtils.isEmpty(time) && time.length() > 0) {
                    // The formatted time is split on ":" and the first two parts are shown as
                    // minutes and seconds: for example "03:25" becomes "- 03'25''".
                    String times[] = time.split(":");
                    if (times != null && times.length > 0) {
                        courseTimeView.setText("- " + times[0] + "'" + times[1] + "''");
                    }
                }
            }

            // Starts with the default cover and bucket, then takes the first extended cover of
            // type "1_1" instead. getExt_cover_url must be non-null, or the for-each throws.
            String cover_url = course_basic.getCover_url();
            int bucketSid = course_basic.getCover_bucket_sid();
            for (YkerBean.CourseBasicBean.ExtCoverUrlBean extCoverUrlBean : course_basic.getExt_cover_url()) {
                if (extCoverUrlBean.getType().equals("1_1")) {
                    cover_url = extCoverUrlBean.getUrl();
                    bucketSid = extCoverUrlBean.getBucket_sid();
                    break;
                }
            }
            // The bucket id goes to ImageLoadUtils along with the URL, and the image is cached on
            // disk in all forms.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), cover_url, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> glideRequest) {
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(courseImage);
                }

            }, bucketSid);
        }
    }

    /**
     * Sets the time text and the expandable content, and shows the image grid only for a non-null,
     * non-empty image list. Otherwise the grid is hidden so a recycled row drops old images.
     */
    private void bindContent(final int position, TextView timeView, ExpandableTextView contentView, RecyclerView imagesView, YkerBean ykerBean) {
        timeView.setText(ykerBean.getFormat_time());
        // Expand and collapse state is kept in collapsedStates by position, so a recycled view shows
        // the state of the row it now holds.
        contentView.setText(ykerBean.getContent(), collapsedStates, position);
        if (imagesView != null) {
            ArrayList<ImageUrlBean> imageUrlBeens = ykerBean.getImages_url();
            if (imageUrlBeens != null && imageUrlBeens.size() > 0) {
                imagesView.setVisibility(View.VISIBLE);
                setupImageGrid(imagesView, imageUrlBeens);
            } else {
                imagesView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only when user_info is non-null. The intro is hidden when empty or equal to the text
     * "null". The avatar uses one drawable as both placeholder and error image, and tapping it
     * opens the author's profile by user id.
     */
    private void bindUserInfo(TextView nameView, TextView descView, final CircleImageView avatarView, final YkerBean ykerBean) {
        YkerBean.UserInfoBean user_info = ykerBean.getUser_info();
        nameView.setText(user_info.getNickname());
        if (TextUtils.isEmpty(user_info.getIntro()) || user_info.getIntro().length() < 0 || user_info.getIntro().equals("null")) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(user_info.getIntro());
        }
        ImageLoadUtils.loadImage(YLApp.getAppContext(), user_info.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> glideRequest) {
                glideRequest.error(R.mipmap.icon_hepburn).placeholder(R.mipmap.icon_hepburn).dontAnimate().into(avatarView);
            }

        }, user_info.getBucket_sid());
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", ykerBean.getUser_id());
                OtherInfosActivity.start(activity, bundle);
            }
        });
    }

    /**
     * Hides the divider under the last row only: with 5 items, position 4 has none and positions 0
     * to 3 show one. items must be non-null here.
     */
    private void setDividerVisibility(int position, View bottomView) {
        if (position == (items.size() - 1)) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the note row's views, including the image grid; answerLayout, likeLayout and
     * expandView are looked up but not used by the bind code.
     */
    class TipsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout answerLayout;
        View bottomView;
        TextView nameView;
        TextView descView;
        ExpandableTextView contentView;
        CircleImageView avatarView;
        RelativeLayout likeLayout;
        TextView likeView;
        TextView timeView;
        TextView courseNameView;
        TextView teacherNameView;
        TextView courseTimeView;
        CheckBox cb_like;
        RelativeLayout rl_comment;
        TextView commentView;
        ImageView moreView;
        ImageView expandView;
        ImageView courseImage;
        RecyclerView imagesView;
        RelativeLayout courseInfoLayout;

        public TipsViewHolder(View itemView) {
            super(itemView);
            bottomView = itemView.findViewById(R.id.view_bottom);
            answerLayout = (LinearLayout) itemView.findViewById(R.id.ll_my_liked_tips_answer);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            contentView = (ExpandableTextView) itemView.findViewById(R.id.tv_tips_content);
            avatarView = (CircleImageView) itemView.findViewById(R.id.imv_head);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeView = (TextView) itemView.findViewById(R.id.tv_like);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            courseNameView = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherNameView = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseTimeView = (TextView) itemView.findViewById(R.id.tv_course_time);
            cb_like = (CheckBox) itemView.findViewById(R.id.cb_like);
            rl_comment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            moreView = (ImageView) itemView.findViewById(R.id.imv_more);
            expandView = (ImageView) itemView.findViewById(R.id.expand_collapse);
            courseImage = (ImageView) itemView.findViewById(R.id.imv_course);
            imagesView = (RecyclerView) itemView.findViewById(R.id.rv_imv);
            courseInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_course_info);

        }
    }

    /**
     * Same view ids as the note holder, plus the question line and no image grid.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {
        View bottomView;
        TextView nameView;
        TextView descView;
        ExpandableTextView contentView;
        CircleImageView avatarView;
        RelativeLayout likeLayout;
        TextView likeView;
        TextView timeView;
        TextView courseNameView;
        TextView teacherNameView;
        TextView courseTimeView;
        CheckBox cb_like;
        RelativeLayout rl_comment;
        TextView commentView;
        ImageView moreView;
        ImageView expandView;
        ImageView courseImage;
        RelativeLayout courseInfoLayout;
        TextView questionView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            bottomView = itemView.findViewById(R.id.view_bottom);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            contentView = (ExpandableTextView) itemView.findViewById(R.id.tv_tips_content);
            avatarView = (CircleImageView) itemView.findViewById(R.id.imv_head);
            likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            likeView = (TextView) itemView.findViewById(R.id.tv_like);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            courseNameView = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherNameView = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseTimeView = (TextView) itemView.findViewById(R.id.tv_course_time);
            cb_like = (CheckBox) itemView.findViewById(R.id.cb_like);
            rl_comment = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            expandView = (ImageView) itemView.findViewById(R.id.expand_collapse);
            courseImage = (ImageView) itemView.findViewById(R.id.imv_course);
            moreView = (ImageView) itemView.findViewById(R.id.imv_more);
            questionView = (TextView) itemView.findViewById(R.id.tv_question);
            courseInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_course_info);

        }
    }


    /**
     * Replaces the grid's layout manager and adapter on each bind, so the images never come from
     * the previous row. There are three columns, so 5 images fill one row of 3 and one of 2.
     */
    private void setupImageGrid(RecyclerView imagesView, ArrayList<ImageUrlBean> images) {
        imagesView.setLayoutManager(new GridLayoutManager(activity, 3));
        imagesView.setItemAnimator(new DefaultItemAnimator());
        CirclePicAdapter circlePicAdapter = new CirclePicAdapter(activity, images);
        imagesView.setAdapter(circlePicAdapter);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onLikeResult(boolean isSuccess) {
        if (items.get(selectedPosition).getIs_like()) {
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLikeToggled(boolean isSuccess) {
        if (items.get(selectedPosition).getIs_like()) {
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteSuccess(boolean isSuccess) {
        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * The negative button carries the confirm label and performs the delete; the neutral button
     * only closes the dialog.
     */
    public void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认要删除吗？");

        builder.setNegativeButton("确认删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                YkerBean ykerBean = items.get(position);
                if (ykerBean.getType().equals("note")) {
                    // Notes and answers put their ids in different argument slots of deleteTips;
                    // the order must match what TipsPresenter expects.
                    tipsLikePresenter.deleteTips("", ykerBean.getAlbum_id(), ykerBean.getId(), userId, "", ykerBean.getCourse_id());
                } else {
                    // For answers, the row id goes in the first slot and question_id in the
                    // fourth.
                    tipsLikePresenter.deleteTips(ykerBean.getId(), ykerBean.getAlbum_id(), "", ykerBean.getQuestion_id(), userId, ykerBean.getCourse_id());
                }
                // The row is removed locally right after the request is sent, without waiting for
                // onDeleteSuccess. The full refresh rebinds every row, so captured positions and
                // the last-row divider stay correct after the shift.
                items.remove(position);
                setData(items);
                notifyDataSetChanged();
            }
        });

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
