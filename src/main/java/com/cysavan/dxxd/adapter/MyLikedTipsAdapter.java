/*
 * A RecyclerView adapter lists the notes and answers the user has liked, each with its author,
 * content, course card, like box and comment count, plus an optional footer row held as a null
 * entry. onBindViewHolder hands each row to private bind helpers, which fill the views and attach
 * click listeners that open other screens. Toggling a like updates the bean first, then sends the
 * request through TipsPresenter for notes or CourseRepository for answers. The adapter is the
 * callback for both, and reads currentPosition to choose its toast. setItems must be called before
 * addFooter, and the caller refreshes the list after either.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cysavan.dxxd.bean.MyLikedTipsAnswerBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.popup.TipsPopupWindow;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.cysavan.dxxd.view.textview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own callback target for like, toggle, delete and error results, so every
 * request the rows send reports back here.
 */
public class MyLikedTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TipsCallbacks.DeleteCallback, TipsCallbacks.LikeTipsCallback, TipsCallbacks.ToggleCallback {

    /**
     * The view type codes come from getItemViewType; any other code, including the 0 returned for
     * an unknown type, is built as a footer by onCreateViewHolder.
     */
    private final int TYPE_NOTE = 1;
    private final int TYPE_ANSWER = 2;
    private final int TYPE_FOOTER = 3;
    /**
     * The list is held by reference, not copied, so removals in showDeleteDialog change the
     * caller's list too; null entries stand for the footer.
     */
    private List<MyLikedTipsAnswerBean.LikeListBean> items;
    private Activity activity;
    /**
     * Keyed by adapter position, this keeps each row's expanded or collapsed state for
     * ExpandableTextView when rows are recycled.
     */
    private SparseBooleanArray collapsedStates;
    private TipsPresenter tipsPresenter;
    private CourseRepository answerPresenter;
    private String currentUserId;
    /**
     * Holds the position of the last like toggle, so the asynchronous like callbacks know which
     * bean to read is_like from.
     */
    private int currentPosition;
    /**
     * Sent as the string "1" with every answer like request.
     */
    private int sourceType = 1;

    /**
     * Both presenters get this adapter as their callback. The user id is read once here, so a
     * later change to YLApp.userId is not seen by this adapter.
     */
    public MyLikedTipsAdapter(Activity context) {
        activity = context;
        tipsPresenter = new TipsPresenter(this, this);
        answerPresenter = new CourseRepository(this);
        collapsedStates = new SparseBooleanArray();
        currentUserId = YLApp.userId;
    }

    /**
     * Appends a null entry that getItemViewType maps to TYPE_FOOTER. items must already be set,
     * and each call adds another footer.
     */
    public void addFooter(){
        items.add(null);
    }

    /**
     * Only stores the reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void setItems(List<MyLikedTipsAnswerBean.LikeListBean> datas){
        items = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than TYPE_NOTE and TYPE_ANSWER falls through to the footer layout.
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_NOTE){
            View noteView = LayoutInflater.from(activity).inflate(R.layout.item_my_liked_tips_rv,parent,false);
            holder = new NoteViewHolder(noteView);
        } else if(viewType == TYPE_ANSWER){
            View answerView = LayoutInflater.from(activity).inflate(R.layout.item_my_liked_answer_rv,parent,false);
            holder = new AnswerViewHolder(answerView);
        }else {
            View footerView = LayoutInflater.from(activity).inflate(R.layout.layout_footer,parent,false);
            holder = new FooterViewHolder(footerView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if(items!=null){
            // The null check must come before getType, because footer entries have no bean to
            // read.
            if(items.get(position) == null){
                return TYPE_FOOTER;
            }
            if(items.get(position).getType().equals("note")){
                return TYPE_NOTE;
            }else if(items.get(position).getType().equals("answer")){
                return TYPE_ANSWER;
            }
        }
        // Reached when items is null or the type is neither "note" nor "answer";
        // onCreateViewHolder then builds a footer for it.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // One-element arrays let the anonymous listener in bindLikeCheck change the count and
        // flag; fresh ones are made on each bind, and bindLikeAndComment reloads the count from
        // the bean.
        final int[] mLikeFlag = {0};
        final int[] mLikeCount = {0};
        // Footer rows have a null entry and bind nothing.
        if(items.get(position)!=null){
            final MyLikedTipsAnswerBean.LikeListBean data = items.get(position);
            if(holder instanceof NoteViewHolder){
                final NoteViewHolder noteHolder = (NoteViewHolder) holder;
                setDividerVisibility(position, noteHolder.bottomDivider);
                setupMoreButton(data.getIs_my(),noteHolder.moreButton,position);
                if(data.getUser_info()!=null){
                    bindUserInfo(noteHolder.nameText, noteHolder.descText, noteHolder.headImage, data);
                }
                bindContent(position, noteHolder.timeText, noteHolder.contentText, noteHolder.imagesList,data);
                bindCourseInfo(noteHolder.courseNameText, noteHolder.teacherNameText, noteHolder.courseTimeText, noteHolder.courseImage,data);
                // bindLikeAndComment must run before bindLikeCheck: it clears the old listener,
                // sets the box from is_like, and then bindLikeCheck attaches the new listener, so
                // restoring the state never sends a request.
                bindLikeAndComment(mLikeCount, noteHolder.likeCountText, noteHolder.likeCheckBox, noteHolder.commentCountText, noteHolder.commentLayout, data);
                bindLikeCheck(noteHolder.likeCheckBox, noteHolder.likeCountText, position,mLikeFlag,mLikeCount);
                setupCourseClick(noteHolder.courseInfoLayout,data);
            }else if(holder instanceof AnswerViewHolder){
                // If a nested getter such as getQuestion returns null, the NullPointerException
                // ends binding of this answer row at that step, and the remaining steps are
                // skipped without a message.
                try{
                    final AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
                    setDividerVisibility(position, answerHolder.bottomDivider);
                    setupMoreButton(data.getIs_my(),answerHolder.moreButton,position);
                    if(data.getUser_info()!=null){
                        bindUserInfo(answerHolder.nameText, answerHolder.descText, answerHolder.headImage, data);
                    }
                    answerHolder.questionText.setText(data.getQuestion().getTitle());
                    bindContent(position, answerHolder.timeText, answerHolder.contentText,null,data);
                    bindCourseInfo(answerHolder.courseNameText, answerHolder.teacherNameText, answerHolder.courseTimeText, answerHolder.courseImage,data);
                    bindLikeAndComment(mLikeCount, answerHolder.likeCountText, answerHolder.likeCheckBox, answerHolder.commentCountText, answerHolder.commentLayout, data);
                    bindLikeCheck(answerHolder.likeCheckBox, answerHolder.likeCountText, position,mLikeFlag,mLikeCount);
                    // Only answer rows have a question title, so only they open the topic screen.
                    setupThinkTopicClick(answerHolder.questionText,position);
                    setupCourseClick(answerHolder.courseInfoLayout,data);
                } catch (NullPointerException ex){
                }
            }

        }
    }

    /**
     * On click, album_type "2" opens AudioActivity and "1" opens ReadAudioActivity, each given a
     * one-course list and start position 0; any other number does nothing, and a non-numeric value
     * makes Integer.parseInt throw.
     */
    private void setupCourseClick(RelativeLayout layout, final MyLikedTipsAnswerBean.LikeListBean likeBean) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item without course info has no course to open.
                if (likeBean.getCourse_basic() == null) {
                    return;
                }
                String albumTypeStr = likeBean.getCourse_basic().getAlbum_type();
                int album_type = Integer.parseInt(albumTypeStr);
                List<AlbumCourseListBean.CourseListBean> courseListBeans = new ArrayList<>();
                AlbumCourseListBean.CourseListBean courseListBean = toCourseListBean(likeBean);
                courseListBeans.add(courseListBean);
                // The album carries only its type id, turned back into a string, so album_type 2
                // becomes "2".
                AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                albumBean.setType_id(album_type+"");
                if(album_type == 2){
                    Intent intent = new Intent(activity, AudioActivity.class);
                    AlbumCourseListBean audioListBean = new AlbumCourseListBean();
                    audioListBean.setCourse_list(courseListBeans);
                    audioListBean.setAlbum(albumBean);
                    intent.putExtra("courseDetailsBean",audioListBean);
                    intent.putExtra("position",0);
                    activity.startActivity(intent);
                } else if(album_type == 1){
                    Intent intent = new Intent(activity, ReadAudioActivity.class);
                    AlbumCourseListBean audioListBean = new AlbumCourseListBean();
                    audioListBean.setCourse_list(courseListBeans);
                    audioListBean.setAlbum(albumBean);
                    intent.putExtra("courseDetailsBean",audioListBean);
                    intent.putExtra("position",0);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Copies the course fields the player screens read from course_basic. The caller must have
     * checked that course_basic is not null, as the click listener does.
     */
    private AlbumCourseListBean.CourseListBean toCourseListBean(MyLikedTipsAnswerBean.LikeListBean likeBean) {
        AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
        courseListBean.setCourse_id(likeBean.getCourse_basic().getCourse_id());
        courseListBean.setAlbum_id(likeBean.getCourse_basic().getAlbum_id());
        courseListBean.setAlbum_name(likeBean.getCourse_basic().getAlbum_name());
        courseListBean.setAlbum_type(likeBean.getCourse_basic().getAlbum_type());
        courseListBean.setName(likeBean.getCourse_basic().getName());
        courseListBean.setCover_url(likeBean.getCourse_basic().getCover_url());
        courseListBean.setTeacher_name(likeBean.getCourse_basic().getTeacher_name());
        courseListBean.setDuration(likeBean.getCourse_basic().getDuration());
        courseListBean.setNote_cnt(likeBean.getCourse_basic().getNote_cnt());
        courseListBean.setLike_cnt(likeBean.getCourse_basic().getLike_cnt());
        return courseListBean;
    }

    /**
     * The bean is looked up at click time with the position captured at bind time.
     * showDeleteDialog calls notifyDataSetChanged, which rebinds the rows so the captured
     * positions match the list again.
     */
    private void setupThinkTopicClick(TextView view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // course_basic is read without a null check here, unlike in setupCourseClick.
                MyLikedTipsAnswerBean.LikeListBean likeBean = items.get(position);
                bundle.putString("question_id",likeBean.getQuestion_id());
                bundle.putString("album_id",likeBean.getAlbum_id());
                bundle.putString("course_id",likeBean.getCourse_id());
                bundle.putString("albumName",likeBean.getCourse_basic().getAlbum_name());
                ThinkTopicActivity.start(activity,bundle);
            }
        });
    }

    /**
     * Only items the current user wrote get a visible more button. Its popup reacts to the delete
     * entry alone, which leads to the confirm dialog.
     */
    public void setupMoreButton(boolean is_my, final ImageView moreButton, final int position){
            if(is_my){
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TipsPopupWindow popupWindow = new TipsPopupWindow(activity,moreButton,false,true,false);
                        popupWindow.setListener(new TipsPopupWindow.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v) {
                                switch (v.getId()){
                                    case R.id.tv_delete:
                                        showDeleteDialog(position);
                                        break;
                                }
                            }
                        });
                    }
                });
            }else {
                // Hiding the button also matters for recycled holders that last showed one of the
                // user's own items.
                moreButton.setVisibility(View.GONE);
            }
    }

    /**
     * Checking adds one to the shown count and unchecking subtracts one, never going below zero.
     * For example 5 becomes 6 and back to 5, and 0 unchecked stays 0. The flag becomes 1 or 0 and
     * is sent as the like action.
     */
    private void bindLikeCheck(CheckBox checkBox, final TextView likeCountView, final int position, final int[] mLikeFlag, final int[] mLikeCount) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLikeFlag[0] = 1;
                    mLikeCount[0] += 1;
                    likeCountView.setText(mLikeCount[0] + "");
                } else {
                    mLikeFlag[0] = 0;
                    mLikeCount[0] -= 1;
                    if (mLikeCount[0] < 0) {
                        mLikeCount[0] = 0;
                    }
                    likeCountView.setText(mLikeCount[0] + "");
                }
                // Set before the request, so the callback reads the bean this toggle changed.
                currentPosition = position;
                if(items!=null&&items.get(position).getType().equals("note")){
                    // is_like and the changed count are written to the bean before the request is
                    // sent. A later rebind restores the checkbox and count from them, and the like
                    // callbacks read is_like for their toast.
                    items.get(position).setIs_like(isChecked);
                    items.get(position).setLike_cnt(mLikeCount[0] + "");
                    // Note likes go through TipsPresenter with source type "1". The user, course
                    // and item ids must be numeric strings, or Long.parseLong throws.
                    tipsPresenter.likeTips(mLikeFlag[0], Long.parseLong(currentUserId), Long.parseLong(items.get(position).getCourse_id()),"1",Long.parseLong(items.get(position).getId()));
                }else if(items!=null&&items.get(position).getType().equals("answer")){
                    items.get(position).setIs_like(isChecked);
                    items.get(position).setLike_cnt(mLikeCount[0] + "");
                    // Answer likes go through CourseRepository with sourceType, and the same
                    // numeric id rules.
                    answerPresenter.sendRequest(false, mLikeFlag[0], Long.parseLong(currentUserId), Long.parseLong(items.get(position).getCourse_id()), sourceType+"", Long.parseLong(items.get(position).getId()));
                }
            }
        });
    }

    /**
     * like_cnt is parsed into mLikeCount. An empty, negative or non-numeric value shows 0, so "12"
     * shows 12 while "-3" and "abc" show 0.
     */
    private void bindLikeAndComment(int[] mLikeCount, TextView likeCountText, CheckBox likeCheckbox, TextView comment_cntText, RelativeLayout comment_layout, final MyLikedTipsAnswerBean.LikeListBean data) {
        if (!TextUtils.isEmpty(data.getLike_cnt()) && data.getLike_cnt().length() > 0) {
            try {
                mLikeCount[0] = Integer.parseInt(data.getLike_cnt());
                if (mLikeCount[0] < 0) {
                    mLikeCount[0] = 0;
                }
            } catch (Exception ex) {
                mLikeCount[0] = 0;
            }
        } else {
            mLikeCount[0] = 0;
        }
        likeCountText.setText(mLikeCount[0] + "");
        // A recycled holder still carries the listener from its previous row; clearing it stops
        // setChecked below from firing a like request for that old position.
        likeCheckbox.setOnCheckedChangeListener(null);
        if (data.getIs_like()) {
            likeCheckbox.setChecked(true);
        } else {
            likeCheckbox.setChecked(false);
        }
        comment_cntText.setText(data.getDis_cnt());
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notes open their comment screen by tipsId. Answers parse their id to an int and
                // pass it under the key "position".
                if (data.getType().equals("note")) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tipsId", data.getId());
                    TipsCommentActivity.start(activity, mBundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", Integer.parseInt(data.getId()));
                    AnswerCommentsActivity.launch(activity, bundle);
                }

            }
        });
    }

    /**
     * Fills the course card only when course_basic is present; the cover is loaded with its bucket
     * sid and cached on disk.
     */
    private void bindCourseInfo(TextView courseNameText, TextView teacherNameText, TextView durationText, final ImageView courseImageView,MyLikedTipsAnswerBean.LikeListBean data) {
        if(data.getCourse_basic()!=null){
            final MyLikedTipsAnswerBean.LikeListBean.CourseBasicBean courseBasicBean = data.getCourse_basic();
            courseNameText.setText(courseBasicBean.getName());
            teacherNameText.setText(courseBasicBean.getTeacher_name());
            String durationStr = courseBasicBean.getDuration();
            // A missing duration, or the literal text "null", hides the duration view.
            if(!TextUtils.isEmpty(durationStr) && !durationStr.equals("null") && durationStr.length()>0){
                durationText.setVisibility(View.VISIBLE);
                // The duration is taken as seconds and turned into milliseconds for TimeUtils. The
                // first two colon-separated parts of the result are shown, so "02:05" displays as
                // "- 02'05''".
                String timeStr =  TimeUtils.formatMinutesSeconds(Long.parseLong(durationStr)*1000);
                if(!TextUtils.isEmpty(timeStr) && timeStr.length()>0){
                    String [] strings = timeStr.split(":");
                    if(strings!=null && strings.length>0){
                        durationText.setText("- "+strings[0]+"'"+strings[1]+"''");
                    }
                }
            }else {
                durationText.setVisibility(View.GONE);
            }
            ImageLoadUtils.loadImage(activity, courseBasicBean.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {
                    request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(courseImageView);
                }
            }, new int[]{courseBasicBean.getCover_bucket_sid()});
        }

    }

    /**
     * The shared collapsedStates and the row position let the content view restore whether this
     * row was expanded. Answer rows pass null for the image list, so only notes show pictures.
     */
    private void bindContent(int position, TextView timeText, ExpandableTextView contentText, RecyclerView remakeImagesList, MyLikedTipsAnswerBean.LikeListBean data) {
        timeText.setText(data.getFormat_time());
        contentText.setText(data.getContent(), collapsedStates, position);
        if (remakeImagesList != null) {
            ArrayList<ImageUrlBean> images = data.getImages_url();
            if (images != null && images.size() > 0) {
                remakeImagesList.setVisibility(View.VISIBLE);
                setupImageGrid(remakeImagesList, images);
            } else {
                remakeImagesList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the author's nickname, an intro that is hidden when empty or the literal "null", and
     * an avatar with a fallback icon used as placeholder and on error. Tapping the avatar opens
     * that user's profile by user_id.
     */
    private void bindUserInfo(TextView nameText, TextView descText, final CircleImageView headImageView, final MyLikedTipsAnswerBean.LikeListBean data) {
        MyLikedTipsAnswerBean.LikeListBean.UserInfoBean userInfoBean = data.getUser_info();
        nameText.setText(userInfoBean.getNickname());
        if (!TextUtils.isEmpty(userInfoBean.getIntro()) && userInfoBean.getIntro().length() >=0 && !userInfoBean.getIntro().equals("null")) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(userInfoBean.getIntro());
        } else {
            descText.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadImage(activity, userInfoBean.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {
                request.error(R.mipmap.icon_hepburn).placeholder(R.mipmap.icon_hepburn).dontAnimate().into(headImageView);
            }
        }, new int[]{userInfoBean.getBucket_sid()});
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("userId",data.getUser_id());
                OtherInfosActivity.start(activity,bundle);
            }
        });
    }

    /**
     * The divider is hidden only on the last position. When a footer is appended, the footer is
     * last, so every real row keeps its divider.
     */
    private void setDividerVisibility(int position, View dividerLine) {
        if (position == items.size() - 1) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new three-column grid and picture adapter are built on every bind, so a recycled list
     * never shows the previous row's pictures.
     */
    private void setupImageGrid(RecyclerView picsList, ArrayList<ImageUrlBean> images) {
        picsList.setLayoutManager(new GridLayoutManager(activity, 3));
        picsList.setItemAnimator(new DefaultItemAnimator());
        picsList.setAdapter(new CirclePicAdapter(activity, images));

    }

    @Override
    public int getItemCount() {
        // The count includes any footer entries, since they are list elements.
        return items!=null?items.size():0;
    }

    /**
     * The success flag is not read. The toast is chosen from is_like, which bindLikeCheck set on
     * the bean before sending the request.
     */
    @Override
    public void onLikeResult(boolean success) {
        if(items.get(currentPosition).getIs_like()){
            Toast.makeText(activity,"点赞成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity,"取消点赞",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLikeToggled(boolean success) {
        // Same rule as onLikeResult; this is the callback the answer like request reports to.
        if(items.get(currentPosition).getIs_like()){
            Toast.makeText(activity,"点赞成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity,"取消点赞",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String errMsg) {
        // Shows the presenter's error text as it is; the bean and count already changed by the
        // toggle are not rolled back.
        Toast.makeText(activity,errMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteSuccess(boolean success) {
        // Only a toast, because showDeleteDialog removed the row as soon as the request was sent.
        Toast.makeText(activity,"删除成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the note row's views, found once per holder so binding does not search the layout
     * again.
     */
    class NoteViewHolder extends RecyclerView.ViewHolder{

        CircleImageView headImage;//头像
        TextView nameText;//姓名
        TextView descText;//个人介绍
        CheckBox likeCheckBox;//点赞CheckBox
        TextView timeText;//时间
        TextView commentCountText;//评论数
        RelativeLayout commentLayout;//点击进入笔记评论
        TextView likeCountText;//点赞数
        RelativeLayout likeLayout;
        ExpandableTextView contentText;//笔记内容
        RelativeLayout courseInfoLayout;//课程点击区域
        ImageView courseImage;//课程图片
        TextView courseNameText;//课程名称
        TextView teacherNameText;//老师名字
        TextView courseTimeText;//课程时间
        View bottomDivider;//分割线
        RecyclerView imagesList;//笔记图片列表
        ImageView moreButton;//更多
        ImageView expandCollapseImage;//折叠展开箭头

        public NoteViewHolder(View itemView) {
            super(itemView);
            bottomDivider = itemView.findViewById(R.id.view_bottom);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            contentText = itemView.findViewById(R.id.tv_tips_content);
            headImage = itemView.findViewById(R.id.imv_head);
            likeLayout = itemView.findViewById(R.id.rl_like);
            likeCountText = itemView.findViewById(R.id.tv_like);
            timeText = itemView.findViewById(R.id.tv_time);
            courseNameText = itemView.findViewById(R.id.tv_course_name);
            teacherNameText = itemView.findViewById(R.id.tv_teacher_name);
            courseTimeText = itemView.findViewById(R.id.tv_course_time);
            likeCheckBox = itemView.findViewById(R.id.cb_like);
            commentLayout = itemView.findViewById(R.id.rl_comment);
            commentCountText = itemView.findViewById(R.id.tv_comment);
            moreButton = itemView.findViewById(R.id.imv_more);
            expandCollapseImage = itemView.findViewById(R.id.expand_collapse);
            courseImage = itemView.findViewById(R.id.imv_course);
            imagesList = itemView.findViewById(R.id.rv_imv);
            courseInfoLayout = itemView.findViewById(R.id.rl_course_info);
        }
    }

    /**
     * Holds the answer row's views. It matches the note holder but has a question title in place
     * of the image grid.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder{

        CircleImageView headImage;//头像
        TextView nameText;//姓名
        TextView descText;//个人介绍
        TextView questionText;//问题标题
        CheckBox likeCheckBox;//点赞CheckBox
        TextView timeText;//时间
        TextView likeCountText;//点赞数
        RelativeLayout commentLayout;//点击进入回答评论
        TextView commentCountText;//评论数
        RelativeLayout likeLayout;
        ExpandableTextView contentText;//答案内容
        RelativeLayout courseInfoLayout;//课程点击区域
        ImageView courseImage;//课程图片
        TextView courseNameText;//课程名称
        TextView teacherNameText;//老师名字
        TextView courseTimeText;//课程时间
        View bottomDivider;//分割线
        ImageView moreButton;//更多
        ImageView expandCollapseImage;//折叠展开箭头

        public AnswerViewHolder(View itemView) {
            super(itemView);
            bottomDivider = itemView.findViewById(R.id.view_bottom);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            contentText = itemView.findViewById(R.id.tv_tips_content);
            headImage = itemView.findViewById(R.id.imv_head);
            likeLayout = itemView.findViewById(R.id.rl_like);
            likeCountText = itemView.findViewById(R.id.tv_like);
            timeText = itemView.findViewById(R.id.tv_time);
            courseNameText = itemView.findViewById(R.id.tv_course_name);
            teacherNameText = itemView.findViewById(R.id.tv_teacher_name);
            courseTimeText = itemView.findViewById(R.id.tv_course_time);
            likeCheckBox = itemView.findViewById(R.id.cb_like);
            moreButton = itemView.findViewById(R.id.imv_more);
            commentLayout = itemView.findViewById(R.id.rl_comment);
            commentCountText = itemView.findViewById(R.id.tv_comment);
            expandCollapseImage = itemView.findViewById(R.id.expand_collapse);
            courseImage = itemView.findViewById(R.id.imv_course);
            questionText = itemView.findViewById(R.id.tv_question);
            courseInfoLayout = itemView.findViewById(R.id.rl_course_info);
        }
    }

    /**
     * The footer layout needs no binding, since onBindViewHolder skips null entries.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The row is removed from the list right after the request is sent, without waiting for
     * onDeleteSuccess. Notes and answers pass their ids to deleteTips in different argument
     * slots.
     */
    public void showDeleteDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认要删除吗？");
        // Delete is wired to the dialog's negative button, and cancel to the neutral button.
        builder.setNegativeButton("确认删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(items!=null){
                    if(items.get(position).getType().equals("note")){
                        MyLikedTipsAnswerBean.LikeListBean likeBean = items.get(position);
                        // Note deletes pass the item id third and the user id fourth, with empty
                        // strings in the first and fifth slots.
                        tipsPresenter.deleteTips("",likeBean.getAlbum_id(),likeBean.getId(),currentUserId,"",likeBean.getCourse_id());
                        items.remove(position);
                        setItems(items);
                    }else {
                        MyLikedTipsAnswerBean.LikeListBean likeBean = items.get(position);
                        // Answer deletes pass the item id first, the question id fourth and the
                        // user id fifth, with the third slot empty.
                        tipsPresenter.deleteTips(likeBean.getId(),likeBean.getAlbum_id(),"",likeBean.getQuestion_id(),currentUserId,likeBean.getCourse_id());
                        items.remove(position);
                        setItems(items);
                    }
                }
                // A full refresh rebinds every row, so the positions the click and like listeners
                // captured match the shortened list again.
                notifyDataSetChanged();
            }
        });

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

}
