/*
 * Lists the items the user has liked, mixing two row kinds chosen by each item's type string:
 * "note" rows carry an image grid, and "answer" rows carry a clickable question. Both kinds go
 * through the same binding helpers for author, text, course card, like and comment row, and the
 * edit menu. Toggling the like box first updates the held item and the shown count. It then sends
 * a request through the tips presenter for notes or the course repository for answers. Those
 * objects report back through the callback methods here, which read currentPosition to choose a
 * toast. Deleting asks for confirmation, sends the request and removes the row at once.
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
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.ThinkTopicActivity;
import com.cysavan.dxxd.activity.TipsCommentActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.ImageUrlBean;
import com.cysavan.dxxd.bean.OtherInfoBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.popup.TipsPopupWindow;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.cysavan.dxxd.view.textview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

// 我的点赞
public class MyLikedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TipsCallbacks.DeleteCallback, TipsCallbacks.LikeTipsCallback, TipsCallbacks.ToggleCallback {
    private Activity activity;
    private TipsPresenter likePresenter;
    private CourseRepository answerPresenter;
    private List<OtherInfoBean.ListBean> items;
    /**
     * Expand/collapse state handed to each ExpandableTextView, keyed by adapter position, so a
     * recycled view shows the state of the item it now binds instead of the one it last showed.
     */
    private SparseBooleanArray collapsedStates;
    /**
     * Passed as the source argument on answer like requests; nothing shown here changes it.
     */
    private int sourceType = 1;
    /**
     * Position of the most recent like toggle; the like callbacks read it, so if two boxes are
     * toggled before the first reply, both toasts describe the second item.
     */
    private int currentPosition;
    /**
     * When false, the more button on every row is set to GONE, so the delete menu cannot be
     * reached.
     */
    private boolean editable;
    private final int typeTips = 1;
    private final int typeAnswer = 2;
    private String userId;
    private YLApp app;

    /**
     * Both the presenter and the repository receive this adapter as their callback target. The
     * user id is read from preferences once here, defaulting to "0", and is later parsed to a long
     * for every like request.
     */
    public MyLikedAdapter(Activity activity) {
        this.activity = activity;
        likePresenter = new TipsPresenter(this,this);
        answerPresenter = new CourseRepository(this);
        collapsedStates = new SparseBooleanArray();
        userId = (String) PrefsUtils.get(activity,"USER_ID","0");
        app = (YLApp) activity.getApplication();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Stores the caller's list reference as is; like toggles and deletions then change that same
     * list, so the caller sees those changes too.
     */
    public void setItems(List<OtherInfoBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewholder = null;
        if (viewType == typeTips) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_my_liked_tips_rv, parent, false);
            viewholder = new TipsViewHolder(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_my_liked_answer_rv, parent, false);
            viewholder = new AnswerViewHolder(v);
        }
        return viewholder;
    }

    /**
     * Any type other than "answer", including "note" and unknown values, uses the tips layout; the
     * type string must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            if (items.get(position).getType().equals("note")) {
                return typeTips;
            } else if (items.get(position).getType().equals("answer")) {
                return typeAnswer;
            }
        }
        return typeTips;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // One-element arrays let the listeners installed below read and change the flag and count
        // after this method returns. Each bind creates fresh arrays, so a recycled row never
        // shares them with the item it showed before.
        final int[] likeFlag = {0};
        final int[] likeCount = {0};
        if (this.items == null || this.items.get(position) == null) {
            return;
        }
        final OtherInfoBean.ListBean bean = this.items.get(position);
        if (holder instanceof TipsViewHolder) {
            TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
            setVisible(tipsViewHolder.moreButton,editable);
            setMoreClickListener(tipsViewHolder.moreButton,position);
            setLastItemDivider(position,tipsViewHolder.bottomDivider);

            if (bean.getUser_info() != null) {
                bindUserInfo(tipsViewHolder.name,tipsViewHolder.desc,tipsViewHolder.avatar,bean);
            }

            bindContent(position,tipsViewHolder.time,tipsViewHolder.content,tipsViewHolder.imageList,bean);

            // 绑定课程信息
            bindCourseInfo(tipsViewHolder.courseName,tipsViewHolder.teacherName,tipsViewHolder.courseDuration,tipsViewHolder.courseCover,bean);

            // Must run before bindLikeCheck: it detaches the previous listener before restoring
            // the checked state from the bean, so rebinding a recycled box does not fire a like
            // request for the wrong item.
            bindLikeRow(likeCount,tipsViewHolder.likeCount,tipsViewHolder.likeBox,tipsViewHolder.commentCount,tipsViewHolder.commentLayout,bean);
            bindLikeCheck(tipsViewHolder.likeBox, tipsViewHolder.likeCount, position, likeFlag, likeCount);
            setCourseClickListener(tipsViewHolder.courseInfo,bean);

        } else if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            setVisible(answerViewHolder.moreButton,editable);
            setMoreClickListener(answerViewHolder.moreButton,position);
            setLastItemDivider(position,answerViewHolder.bottomDivider);
            if (bean.getUser_info() != null) {
                bindUserInfo(answerViewHolder.name,answerViewHolder.desc,answerViewHolder.avatar,bean);
            }

            // A missing question clears the text instead of failing the bind.
            try {
                answerViewHolder.question.setText(bean.getQuestion().getTitle());
            } catch (Exception ex) {
                answerViewHolder.question.setText("");
            }

            // Reads the item by position at click time; the item needs a non-null course_basic,
            // because the album name comes from it.
            answerViewHolder.question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    OtherInfoBean.ListBean listBean = items.get(position);
                    bundle.putString("question_id", listBean.getQuestion_id());
                    bundle.putString("album_id", listBean.getAlbum_id());
                    bundle.putString("course_id", listBean.getCourse_id());
                    bundle.putString("albumName", listBean.getCourse_basic().getAlbum_name());
                    ThinkTopicActivity.start(activity,bundle);
                }
            });

            // Answer rows pass no image grid, so bindContent only sets time and text for them.
            bindContent(position,answerViewHolder.time,answerViewHolder.content,null,bean);

            // 绑定课程信息
            bindCourseInfo(answerViewHolder.courseName,answerViewHolder.teacherName,answerViewHolder.courseDuration,answerViewHolder.courseCover,bean);

            bindLikeRow(likeCount,answerViewHolder.likeCount,answerViewHolder.likeBox,answerViewHolder.commentCount,answerViewHolder.commentLayout,bean);
            bindLikeCheck(answerViewHolder.likeBox, answerViewHolder.likeCount, position, likeFlag, likeCount);
            setCourseClickListener(answerViewHolder.courseInfo,bean);

        }

    }

    /**
     * Album type "2" opens the audio screen and "1" the reading screen; any other value does
     * nothing. Either screen gets a one-course album built from this bean with start position 0.
     * The album type must be an integer string, since it is parsed before the branch.
     */
    private void setCourseClickListener(RelativeLayout courseInfo,final OtherInfoBean.ListBean bean) {
        courseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getCourse_basic() == null) {
                    return;
                }
                String courseType = bean.getCourse_basic().getAlbum_type();
                int type = Integer.parseInt(courseType);
                int position = 0;
                List<AlbumCourseListBean.CourseListBean> course_list = new ArrayList<>();
                AlbumCourseListBean.CourseListBean courseListBean = toCourseListBean(bean);
                course_list.add(courseListBean);
                AlbumCourseListBean.AlbumBean album = new AlbumCourseListBean.AlbumBean();
                album.setType_id(type + "");

                if (type == 2) {
                    Intent intent = new Intent(activity, AudioActivity.class);
                    AlbumCourseListBean courseListBeans = new AlbumCourseListBean();
                    courseListBeans.setCourse_list(course_list);
                    courseListBeans.setAlbum(album);
                    intent.putExtra("courseDetailsBean", courseListBeans);
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                } else if (type == 1) {
                    Intent intent = new Intent(activity, ReadAudioActivity.class);
                    AlbumCourseListBean courseListBeans = new AlbumCourseListBean();
                    courseListBeans.setCourse_list(course_list);
                    courseListBeans.setAlbum(album);
                    intent.putExtra("courseDetailsBean", courseListBeans);
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Copies the course fields from course_basic into the player's course model; the only caller
     * has already checked that course_basic is not null.
     */
    private AlbumCourseListBean.CourseListBean toCourseListBean(OtherInfoBean.ListBean listBean) {
        AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
        courseListBean.setCourse_id(listBean.getCourse_basic().getCourse_id());
        courseListBean.setAlbum_id(listBean.getCourse_basic().getAlbum_id());
        courseListBean.setAlbum_name(listBean.getCourse_basic().getAlbum_name());
        courseListBean.setAlbum_type(listBean.getCourse_basic().getAlbum_type());
        courseListBean.setName(listBean.getCourse_basic().getName());
        courseListBean.setCover_url(listBean.getCourse_basic().getCover_url());
        courseListBean.setTeacher_name(listBean.getCourse_basic().getTeacher_name());
        courseListBean.setDuration(listBean.getCourse_basic().getDuration());
        courseListBean.setNote_cnt(listBean.getCourse_basic().getNote_cnt());
        courseListBean.setLike_cnt(listBean.getCourse_basic().getLike_cnt());
        return courseListBean;
    }

    private void setVisible(ImageView imageView, boolean editable) {
        imageView.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void setMoreClickListener(final ImageView moreButton,final int position) {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the delete entry is handled; clicks on any other popup item fall through
                // the switch with no effect.
                TipsPopupWindow popupWindow = new TipsPopupWindow(activity,moreButton,false,true,false);
                popupWindow.setListener(new TipsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_delete:    // 删除
                                showDeleteDialog(position);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the divider under the last row only: with 5 items, position 4 has none and positions 0
     * to 3 show one. Deletion rebinds every row, so the new last row also loses its divider.
     */
    private void setLastItemDivider(int position,View divider) {
        if (position == items.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a three-column grid with a new layout manager and adapter on each bind, so a recycled
     * grid never keeps the previous item's images.
     */
    private void setupImageGrid(RecyclerView circleImv, ArrayList<ImageUrlBean> imageUrls) {
        circleImv.setLayoutManager(new GridLayoutManager(activity, 3));
        circleImv.setItemAnimator(new DefaultItemAnimator());
        circleImv.setAdapter(new CirclePicAdapter(activity, imageUrls));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * When logged in, a check adds one to the count and an uncheck subtracts one, so 7 becomes 8
     * and then 7 again. The new state and count are written into the list item, so a later rebind
     * shows them without a reload. When logged out, a check is undone at once. That undo calls
     * this listener again with false, which disables the box and shows the login toast;
     * bindLikeRow re-enables the box on the next bind.
     */
    private void bindLikeCheck(final CheckBox likeBox, final TextView countText, final int position, final int[] likeFlag, final int[] likeCount) {
        likeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (app.updateLoggedIn()) {
                    if (isChecked) {
                        likeFlag[0] = 1;
                        likeCount[0] = likeCount[0] + 1;
                        countText.setText(likeCount[0] + "");
                    } else {
                        likeFlag[0] = 0;
                        likeCount[0] = likeCount[0] - 1;
                        countText.setText(likeCount[0] + "");
                    }

                    // Recorded before the request so that the result callback can find the item
                    // whose state was just written.
                    currentPosition = position;
                    if (items != null && items.get(position).getType().equals("note")) {
                        items.get(position).setIs_like(isChecked);
                        items.get(position).setLike_cnt(likeCount[0] + "");
                        // The user, course and item ids must be numeric strings, since each is
                        // parsed to a long; notes always send "1" as the source.
                        likePresenter.likeTips(likeFlag[0], Long.parseLong(userId), Long.parseLong(items.get(position).getCourse_id()), "1", Long.parseLong(items.get(position).getId()));
                    } else {
                        if (items != null && items.get(position).getType().equals("answer")) {
                            items.get(position).setIs_like(isChecked);
                            items.get(position).setLike_cnt(likeCount[0] + "");
                            // Answer likes pass false as the first argument and the sourceType
                            // field as their source, while note likes pass the fixed "1".
                            answerPresenter.sendRequest(false, likeFlag[0], Long.parseLong(userId), Long.parseLong(items.get(position).getCourse_id()), sourceType + "", Long.parseLong(items.get(position).getId()));
                        }
                    }
                } else {
                    if (isChecked) {
                        likeBox.setChecked(false);
                        return;
                    }
                    likeBox.setEnabled(false);
                    Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Parses the like count from the bean, with empty giving 0, so "12" shows 12 and seeds the
     * shared counter that bindLikeCheck later changes. Clearing the listener before setChecked
     * keeps the restore from sending a request, and re-enabling undoes the disable left by an
     * earlier logged-out uncheck.
     */
    private void bindLikeRow(final int[] likeCount,TextView likeCountText,final CheckBox likeBox,TextView commentCountText,RelativeLayout commentLayout, final OtherInfoBean.ListBean bean) {
        if (!TextUtils.isEmpty(bean.getLike_cnt()) && bean.getLike_cnt().length() > 0) {
            likeCount[0] = Integer.parseInt(bean.getLike_cnt());
        } else {
            likeCount[0] = 0;
        }
        likeCountText.setText(likeCount[0] + "");
        likeBox.setOnCheckedChangeListener(null);
        likeBox.setEnabled(true);
        if (bean.getIs_like()) {
            likeBox.setChecked(true);
        } else {
            likeBox.setChecked(false);
        }
        // The comment count is shown as the raw string from the bean.
        commentCountText.setText(bean.getDis_cnt());
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening comments needs a login; otherwise only a toast appears and nothing
                // opens.
                if (app.updateLoggedIn()) {
                    if (bean.getType().equals("note")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tipsId",bean.getId());
                        TipsCommentActivity.start(activity,bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        // Answer comments are opened with the item id parsed to an int under the
                        // key "position", so the id must be a numeric string that fits an int.
                        bundle.putInt("position",Integer.parseInt(bean.getId()));
                        AnswerCommentsActivity.launch(activity,bundle);
                    }
                } else {
                    Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The duration is taken as seconds and multiplied by 1000 before formatting. An empty
     * duration, or the literal text "null", hides the duration view instead. If the formatter
     * returns text such as "3:25", the split gives "3" and "25" and the view shows "- 3'25''".
     * With no course_basic, the course views keep whatever a previous bind left in them.
     */
    private void bindCourseInfo(TextView courseName, TextView teacherName, TextView courseDuration,final ImageView courseCover,OtherInfoBean.ListBean bean) {
        if (bean.getCourse_basic() != null) {
            OtherInfoBean.ListBean.CourseBasicBean courseBasic = bean.getCourse_basic();
            courseName.setText(courseBasic.getName());
            teacherName.setText(courseBasic.getTeacher_name());
            String duration = courseBasic.getDuration();
            if (!TextUtils.isEmpty(duration) && !duration.equals("null") && duration.length() > 0 ) {
                courseDuration.setVisibility(View.VISIBLE);
                String milliseconds = Long.parseLong(duration) * 1000 + "";
                String time = TimeUtils.formatMinutesSeconds(Long.parseLong(milliseconds));
                if (!TextUtils.isEmpty(time) && time.length() > 0) {
                    String[] times = time.split(":");
                    if (times != null && times.length > 0) {
                        time = "- " + times[0] + "'" + times[1] + "''";
                        courseDuration.setText(time);
                    }
                }
            } else {
                courseDuration.setVisibility(View.GONE);
            }
            // Prefers the first extended cover whose type is "1_1", taking its bucket id with it;
            // otherwise the base cover url and bucket are used.
            String url = courseBasic.getCover_url();
            int bucketSid = courseBasic.getCover_bucket_sid();
            if (courseBasic.getExt_cover_url() != null) {
                for (OtherInfoBean.ListBean.CourseBasicBean.ExtCoverUrlBean url_bean : courseBasic.getExt_cover_url()) {
                    if (url_bean.getType().equals("1_1")) {
                        url = url_bean.getUrl();
                        bucketSid = url_bean.getBucket_sid();
                        break;
                    }
                }
            }
            // Loads with the application context and caches both source and transformed images on
            // disk.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), url, new ImageLoadUtils.ImageLoadCallback() {
                @Override
                public void onImageRequest(DrawableTypeRequest<String> request) {
                    request.diskCacheStrategy(DiskCacheStrategy.ALL).into(courseCover);
                }
            }, bucketSid);
        }
    }

    /**
     * Passing the position lets the text view store and restore its collapsed state in the shared
     * collapsedStates map. Answer rows pass a null image list, so the image branch is skipped for
     * them.
     */
    private void bindContent(int position, TextView time, ExpandableTextView content,RecyclerView imageList, OtherInfoBean.ListBean bean) {
        time.setText(bean.getFormat_time());
        content.setText(bean.getContent(), collapsedStates, position);
        if (imageList != null) {
            ArrayList<ImageUrlBean> imageUrls = bean.getImages_url();
            bean.getBucket_sid();
            if (imageUrls != null && imageUrls.size() > 0) {
                imageList.setVisibility(View.VISIBLE);
                setupImageGrid(imageList, imageUrls);
            } else {
                imageList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The intro line is hidden when empty or when it holds the literal text "null". The avatar
     * shows the same placeholder while loading and on error, and dontAnimate stops a fade from
     * running on the circular view.
     */
    private void bindUserInfo(TextView name,TextView desc,final CircleImageView avatar, OtherInfoBean.ListBean bean) {
        OtherInfoBean.ListBean.UserInfoBeanX user_info;
        user_info = bean.getUser_info();
        name.setText(user_info.getNickname());
        if (!TextUtils.isEmpty(user_info.getIntro()) && user_info.getIntro().length() >= 0 && !user_info.getIntro().equals("null") ) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(user_info.getIntro());
        } else {
            desc.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadImage(YLApp.getAppContext(), user_info.getAvatar_url(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> request) {
                request.error(R.mipmap.icon_hepburn).placeholder(R.mipmap.icon_hepburn).dontAnimate().into(avatar);
            }
        }, user_info.getBucket_sid());
    }

    /**
     * The status argument is ignored. The toast follows the item's is_like, which was set before
     * the request was sent, so it reports the requested state.
     */
    @Override
    public void onLikeResult(boolean status) {
        if (items.get(currentPosition).getIs_like()) {
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same behaviour as onLikeResult.
     */
    @Override
    public void onLikeToggled(boolean status) {
        if (items.get(currentPosition).getIs_like()) {
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the views of a note row. Both holder classes read the same view ids, so the shared
     * binding helpers take individual views rather than a holder type.
     */
    private class TipsViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        ExpandableTextView content;
        TextView time;
        CheckBox likeBox;
        TextView likeCount;
        TextView commentCount;
        ImageView expandButton;
        TextView name;
        TextView desc;
        RecyclerView imageList;
        ImageView moreButton,courseCover;
        TextView courseName,teacherName,courseDuration;
        View bottomDivider;
        LinearLayout answerLayout;
        RelativeLayout likeLayout,commentLayout,courseInfo;

        public TipsViewHolder(View itemView) {
            super(itemView);
            bottomDivider = itemView.findViewById(R.id.view_bottom);
            answerLayout = (LinearLayout)itemView.findViewById(R.id.ll_my_liked_tips_answer);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            content = (ExpandableTextView) itemView.findViewById(R.id.tv_tips_content);
            avatar = (CircleImageView) itemView.findViewById(R.id.imv_head);
            courseInfo = (RelativeLayout)itemView.findViewById(R.id.rl_course_info);
            likeLayout = (RelativeLayout)itemView.findViewById(R.id.rl_like);
            likeCount = (TextView) itemView.findViewById(R.id.tv_like);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseDuration = (TextView) itemView.findViewById(R.id.tv_course_time);
            likeBox = (CheckBox) itemView.findViewById(R.id.cb_like);
            commentLayout = (RelativeLayout)itemView.findViewById(R.id.rl_comment);
            commentCount = (TextView) itemView.findViewById(R.id.tv_comment);
            moreButton = (ImageView)itemView.findViewById(R.id.imv_more);
            expandButton = (ImageView) itemView.findViewById(R.id.expand_collapse);
            courseCover = (ImageView) itemView.findViewById(R.id.imv_course);
            imageList = (RecyclerView)itemView.findViewById(R.id.rv_imv);
        }
    }

    /**
     * Holds the views of an answer row: the note row's views plus the question text, but with no
     * image grid.
     */
    private class AnswerViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        ExpandableTextView content;
        TextView time;
        CheckBox likeBox;
        TextView likeCount;
        TextView commentCount;
        ImageView expandButton;
        TextView name;
        TextView desc;
        ImageView moreButton,courseCover;
        TextView question,courseName,teacherName,courseDuration;
        View bottomDivider;
        RelativeLayout likeLayout,commentLayout,courseInfo;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            bottomDivider = itemView.findViewById(R.id.view_bottom);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            content = (ExpandableTextView) itemView.findViewById(R.id.tv_tips_content);
            avatar = (CircleImageView) itemView.findViewById(R.id.imv_head);
            courseInfo = (RelativeLayout)itemView.findViewById(R.id.rl_course_info);
            likeLayout = (RelativeLayout)itemView.findViewById(R.id.rl_like);
            likeCount = (TextView) itemView.findViewById(R.id.tv_like);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            courseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            courseDuration = (TextView) itemView.findViewById(R.id.tv_course_time);
            likeBox = (CheckBox) itemView.findViewById(R.id.cb_like);
            commentLayout = (RelativeLayout)itemView.findViewById(R.id.rl_comment);
            commentCount = (TextView) itemView.findViewById(R.id.tv_comment);
            expandButton = (ImageView) itemView.findViewById(R.id.expand_collapse);
            courseCover = (ImageView) itemView.findViewById(R.id.imv_course);
            question = (TextView)itemView.findViewById(R.id.tv_question);
            moreButton = (ImageView)itemView.findViewById(R.id.imv_more);
        }
    }

    /**
     * The destructive action sits on the negative button and cancel on the neutral one. Notes and
     * answers send their ids in different argument slots: a note puts its id third, while an
     * answer puts its id first and its question id fourth. The row is removed by the position
     * captured at bind time, and notifyDataSetChanged rebinds every row, so the positions captured
     * by listeners are refreshed after the list shifts.
     */
    public void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认要删除吗？");
        builder.setNegativeButton("确认删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //点击该按钮执行的事件
                OtherInfoBean.ListBean listBean = items.get(position);
                if (listBean.getType().equals("note")) {
                    likePresenter.deleteTips("",listBean.getAlbum_id(),listBean.getId(),userId,"",listBean.getCourse_id());
                } else {
                    likePresenter.deleteTips(listBean.getId(),listBean.getAlbum_id(),"",listBean.getQuestion_id(),userId,listBean.getCourse_id());
                }
                // Removed locally at once; onDeleteSuccess and onError only show a toast.
                items.remove(position);
                setItems(items);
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
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The status argument is ignored; any success reply shows the same toast.
     */
    @Override
    public void onDeleteSuccess(boolean status) {
        Toast.makeText(activity,"删除成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        // The message argument is ignored, so every failure shows the same generic toast.
        Toast.makeText(activity,"失败",Toast.LENGTH_SHORT).show();
    }
}
