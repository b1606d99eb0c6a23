/*
 * Lists the user's own notes and answers, with like, comment, publish, edit and delete actions on
 * each row. bindTipsItem fills a row from its NoteAnswerListBean and wires the listeners. A like
 * change updates the bean and goes either to TipsPresenter.likeTips (notes) or to
 * CourseRepository.sendRequest (answers), and the results return through the callback methods that
 * read lastPosition. Publishing copies the row's course, album and content into fields, shows a
 * progress dialog and either uploads the images through NoteStore and continues in onUploadResult,
 * or submits at once; onPublishSuccess and onError close the dialog. Because those fields and the
 * dialog are shared, the code supports only one publish and one like result at a time.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.cysavan.dxxd.activity.AudioAllTipsActivity;
import com.cysavan.dxxd.activity.TipsCommentActivity;
import com.cysavan.dxxd.bean.ImageUrlBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean;
import com.cysavan.dxxd.callback.TipsCallbacks;
import com.cysavan.dxxd.data.CourseRepository;
import com.cysavan.dxxd.tips.TipsPresenter;
import com.cysavan.dxxd.note.ImageUploadCallback;
import com.cysavan.dxxd.note.NoteStore;
import com.cysavan.dxxd.popup.TipsPopupWindow;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.TimeUtils;
import com.cysavan.dxxd.view.textview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的心得Adapter
 */
public class MyTipsAdapter extends RecyclerView.Adapter implements TipsCallbacks.DeleteCallback, TipsCallbacks.LikeTipsCallback, TipsCallbacks.ToggleCallback, TipsCallbacks.PublishNoteCallback {

    private Activity activity;
    private List<NoteAnswerListBean> tipsList;
    /**
     * Created with this adapter as its callback and used only for likes on answer rows.
     */
    private CourseRepository answerPresenter;

    /**
     * Never changed in this class, so every answer-like request sends "1" as its source type.
     */
    private int sourceType = 1;
    /**
     * Passed to ExpandableTextView with the row position, so a row's expanded or collapsed state
     * is kept when its view is recycled.
     */
    private SparseBooleanArray collapsedStates;
    /**
     * Read once in the constructor, with "0" as the default; like requests parse it with
     * Long.parseLong.
     */
    private String userId;
    /**
     * Set on every like toggle and read by onLikeResult and onLikeToggled, so a result is reported
     * for the row toggled most recently.
     */
    private int lastPosition;
    private TipsPresenter tipsPresenter;
    private NoteStore noteStore;
    /**
     * Created anew on each publish tap; onPublishSuccess, onError and onUploadResult dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * courseId, albumId and content are copied from the row on a publish tap, so the submit after
     * the asynchronous upload can use them. A second tap before the first publish finishes
     * overwrites them.
     */
    private String courseId;
    private String albumId;
    private String content;
    private OnWriteListener writeListener;
    private OnEmptyListener emptyListener;
    private OnItemSelectListener itemListener;

    public MyTipsAdapter(Activity activity) {
        this.activity = activity;
        noteStore = new NoteStore(activity);
        // The adapter is passed for all three callback parameters of the presenter.
        tipsPresenter = new TipsPresenter(this, this, this);
        answerPresenter = new CourseRepository(this);

        collapsedStates = new SparseBooleanArray();
        userId = (String) PrefsUtils.get(activity, "USER_ID", "0");
    }

    public void setTips(List<NoteAnswerListBean> tips) {
        tipsList = tips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTipsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTipsItem((TipsViewHolder) holder, position);
    }


    //创建ViewHolder
    public TipsViewHolder createTipsViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_audio_my_tips_rv, parent, false);
        return new TipsViewHolder(view);
    }

    //绑定数据
    public void bindTipsItem(final TipsViewHolder holder, final int position) {
        final NoteAnswerListBean bean;

        //定义点赞数
        final int[] isLike = {0};
        final int[] likeNum = {0};

        final boolean isDraft;

        if (tipsList != null) {

            if (tipsList.get(position) != null) {

                // The divider is hidden only on the last row and set visible again otherwise,
                // because recycled views keep their old visibility.
                if (position == tipsList.size() - 1) {
                    holder.bottomDivider.setVisibility(View.GONE);
                }else {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                }

                //拿到每条心得
                bean = tipsList.get(position);

                //判断类型是笔记还是回答
                final String type = bean.getType();

                // Any type other than "note" is drawn as an answer and uses the question title
                // when a question is present.
                if (type.equals("note")){
                    // 标题
                    holder.typeIcon.setImageResource(R.mipmap.tips_icon);
                    holder.typeView.setText("心得");
                }else {
                    holder.typeIcon.setImageResource(R.mipmap.discuss_note_discuss);
                    if (bean.getQuestion()!=null){
                        holder.typeView.setText(bean.getQuestion().getTitle());
                    }
                }

                // 心得内容
                if(position!=0 || bean.getContent().length()>0) {
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.contentView.setText(bean.getContent(), collapsedStates, position);
                }else {
                    holder.contentView.setVisibility(View.GONE);
                }

                // 点赞数
                if (!TextUtils.isEmpty(bean.getLike_cnt()) && bean.getLike_cnt().length() > 0) {
                    likeNum[0] = Integer.parseInt(bean.getLike_cnt());
                } else {
                    likeNum[0] = 0;
                }
                holder.likeCountView.setText(likeNum[0] + "");
                //请求数据前先取消监听，避免状态混乱
                holder.likeCheckBox.setOnCheckedChangeListener(null);
                if (bean.getIs_like()) {
                    holder.likeCheckBox.setChecked(true);
                } else {
                    holder.likeCheckBox.setChecked(false);
                }

                // 评论数
                holder.commentCountView.setText(bean.getDis_cnt());

                //  评论点击
                holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Note rows open TipsCommentActivity with the id as a string under
                        // "tipsId"; answer rows parse the id to an int and pass it under
                        // "position".
                        if (type.equals("note")){
                            Bundle bundle = new Bundle();
                            bundle.putString("tipsId", tipsList.get(position).getId());
                            TipsCommentActivity.start(activity, bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", Integer.parseInt(tipsList.get(position).getId()));
                            AnswerCommentsActivity.launch(activity, bundle);
                        }
                    }
                });

                // 时间
                String date;
                // Published rows (is_publish 1) use in_time, all others num_time. Both are seconds
                // and are multiplied by 1000 for milliseconds, for example "90" becomes 90000.
                if (bean.getIs_publish() == 1) {
                    date = TimeUtils.formatDateTime(Long.parseLong(bean.getIn_time()) * 1000);
                } else {
                    date = TimeUtils.formatDateTime(Long.parseLong(bean.getNum_time()) * 1000);
                }
                holder.timeView.setText(date);

                ArrayList<ImageUrlBean> images_url = tipsList.get(position).getImages_url();
                if (images_url != null && images_url.size() > 0) {
                    holder.imageList.setVisibility(View.VISIBLE);

                    bindImages(holder, images_url);

                } else {
                    holder.imageList.setVisibility(View.GONE);
                }

                // 如果未发布
                if (bean.getIs_publish() == 0) {

                    // is_publish 0 hides the publish bar, shows the like and comment bar and marks
                    // the row with isDraft false; any other value does the opposite with isDraft
                    // true.
                    isDraft = false;

                    // 隐藏发布栏，显示点赞评论栏
                    holder.publishLayout.setVisibility(View.GONE);
                    holder.likeCommentLayout.setVisibility(View.VISIBLE);
                } else {

                    isDraft = true;

                    // 显示发布栏，隐藏点赞评论栏
                    holder.publishLayout.setVisibility(View.VISIBLE);
                    holder.likeCommentLayout.setVisibility(View.GONE);
                }

                // 设置发布按钮的点击事件
                holder.publishLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 如果点击发布，则发送网络请求

                        courseId = bean.getCourse_id();
                        albumId = bean.getAlbum_id();
                        content = bean.getContent();

                        // 显示弹窗
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("正在发布");
                        progressDialog.show();

                        // 如果有图片
                        if (bean.getImages_url() != null && bean.getImages_url().size() > 0) {

                            List<String> filePath = new ArrayList<>();

                            for (ImageUrlBean imageUrlBean : bean.getImages_url()) {
                                filePath.add(imageUrlBean.getFile_key());
                            }

                            // 批量上传图片
                            noteStore.uploadImages(filePath, new ImageUploadCallback() {
                                @Override
                                public void onResult(boolean success, String response) {
                                    onUploadResult(success, response);
                                }
                            });

                        } else {
                            // With no images the note is submitted at once with an empty image
                            // string.
                            tipsPresenter.submitTips(userId, bean.getAlbum_id(), bean.getCourse_id(), "",
                                    bean.getContent(), "102938");
                        }
                    }
                });
            }else {
                // isDraft is final and captured by the popup listener, so every path has to assign
                // it.
                isDraft = false;
            }
        }else {
            isDraft = false;
        }

        // 点赞公用处理
        holder.likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                //点赞、取消点赞处理
                if (isChecked) {
                    isLike[0] = 1;
                    likeNum[0] ++ ;
                    holder.likeCountView.setText(likeNum[0] + "");
                } else {
                    isLike[0] = 0;
                    likeNum[0] -- ;
                    holder.likeCountView.setText(likeNum[0] + "");
                }

                lastPosition = position;
                // Note rows call likeTips with "1"; answer rows call sendRequest with false and
                // sourceType. Rows of any other type only update the shown count.
                if (tipsList != null && tipsList.get(position).getType().equals("note")) {
                    tipsList.get(position).setIs_like(isChecked);
                    tipsList.get(position).setLike_cnt(likeNum[0] + "");
                    tipsPresenter.likeTips(isLike[0], Long.parseLong(userId),
                            Long.parseLong(tipsList.get(position).getCourse_id()), "1",
                            Long.parseLong(tipsList.get(position).getId()));
                } else if (tipsList != null && tipsList.get(position).getType().equals("answer")){
                    tipsList.get(position).setIs_like(isChecked);
                    tipsList.get(position).setLike_cnt(likeNum[0] + "");
                    answerPresenter.sendRequest(false, isLike[0], Long.parseLong(userId),
                            Long.parseLong(tipsList.get(position).getCourse_id()), sourceType + "", Long.parseLong(tipsList.get(position).getId()));
                }
            }
        });

        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives isDraft as it was computed for this row at bind time.
                new TipsPopupWindow(activity, holder.moreIcon, isDraft, true, false)
                        .setListener(new TipsPopupWindow.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v) {
                                // Write passes the position to writeListener; delete asks for
                                // confirmation first.
                                switch (v.getId()){
                                    case R.id.tv_write:
                                        if (writeListener!=null){
                                            writeListener.onWrite(position);
                                        }
                                        break;
                                    case R.id.tv_delete:
                                        showDeleteDialog(position);
                                        break;
                                }
                            }
                        });
            }
        });
    }

    private void bindImages(TipsViewHolder holder, ArrayList<ImageUrlBean> images_url) {
        // Each bind sets a new three-column grid and a new CirclePicAdapter on the nested list.
        holder.imageList.setLayoutManager(new GridLayoutManager(activity, 3));

        holder.imageList.setItemAnimator(new DefaultItemAnimator());
        CirclePicAdapter adapter = new CirclePicAdapter(activity, images_url);
        holder.imageList.setAdapter(adapter);
    }

    //笔记ViewHolder
    class TipsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        ExpandableTextView contentView;
        TextView publishView, timeView, typeView, likeCountView, commentCountView;
        ImageView typeIcon, moreIcon;
        CheckBox likeCheckBox;
        RelativeLayout likeCommentLayout, publishLayout;
        LinearLayout commentLayout;
        RecyclerView imageList;
        View bottomDivider;

        public TipsViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_my_tips);
            contentView = (ExpandableTextView) itemView.findViewById(R.id.tv_tips_content);
            publishView = (TextView) itemView.findViewById(R.id.tv_publish);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            typeIcon = (ImageView) itemView.findViewById(R.id.imv_type);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_like_num);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_comment);
            likeCheckBox = (CheckBox) itemView.findViewById(R.id.cb_like);
            moreIcon = (ImageView) itemView.findViewById(R.id.imv_more);
            likeCommentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_like_comment);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            publishLayout = (RelativeLayout) itemView.findViewById(R.id.rl_publish);
            bottomDivider = itemView.findViewById(R.id.view_bottom);
            imageList = (RecyclerView) itemView.findViewById(R.id.rv_imv);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list is set.
        return tipsList != null ? tipsList.size() : 0;
    }

    public interface OnItemSelectListener {

    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        itemListener = listener;
    }

    public interface OnWriteListener{
        void onWrite(int position);
    }

    public void setWriteListener(OnWriteListener listener){
        writeListener = listener;
    }

    public interface OnEmptyListener{
        void onEmpty();
    }

    public void setEmptyListener(OnEmptyListener listener){
        this.emptyListener = listener;
    }

    @Override
    public void onLikeResult(boolean likeResult) {

        // The toast follows the bean's local like flag at lastPosition, not the likeResult
        // argument.
        if (tipsList.get(lastPosition).getIs_like()){
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLikeToggled(boolean likeToggle) {
        // Same as onLikeResult: the message depends only on the local flag of the row toggled most
        // recently.
        if (tipsList.get(lastPosition).getIs_like()){
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteSuccess(boolean deleteFinished) {
        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPublishSuccess(boolean publishFinished) {
        // 如果发布成功，则移除本地数据库
        Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
        // Clears the stored draft for the published course and relies on progressDialog having
        // been created by the publish tap before opening AudioAllTipsActivity for that course.
        noteStore.clearDraft(courseId);
        progressDialog.dismiss();

        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        AudioAllTipsActivity.start(activity, bundle);
    }

    /**
     * This also serves as the publish error path. While the progress dialog is showing, the
     * upload-failure toast shows and the dialog is closed; otherwise the error message is shown.
     */
    @Override
    public void onError(String errorMessage) {
        if (progressDialog != null && progressDialog.isShowing()) {
            Toast.makeText(activity, "心得上传失败请重试", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        } else {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Submission continues only when the upload succeeded and returned a non-empty image string.
     * Otherwise a toast is shown and the progress dialog is closed.
     */
    public void onUploadResult(boolean success, String response) {
        // 如果上传成功，继续发布数据，否则弹Toast
        if (success) {
            // The response string is used as the image value in the submit request, together with
            // the fields saved at the publish tap.
            if (!TextUtils.isEmpty(response) && response.length() > 0) {
                tipsPresenter.submitTips(userId, albumId, courseId,
                        response, content, "102938");
            } else {
                Toast.makeText(activity, "心得上传失败请重试", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        } else {
            Toast.makeText(activity, "心得上传失败请重试", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    public void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认要删除吗？");
        // The confirm action is attached as the negative button and cancel as the neutral button.
        builder.setNegativeButton("确认删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NoteAnswerListBean bean = tipsList.get(position);
                // When is_publish is 1, only the locally stored note for that course is deleted
                // and no request is sent. Otherwise deleteTips is called with arguments arranged
                // by type.
                if (bean.getIs_publish() == 1) {
                    // 删除本地保存的数据
                    new NoteStore(activity).clearDraft(bean.getCourse_id());
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    if (bean.getType().equals("note")) {
                        tipsPresenter.deleteTips("", bean.getAlbum_id(), bean.getId(), userId, "",
                                bean.getCourse_id());
                    } else {
                        tipsPresenter.deleteTips(bean.getId(), bean.getAlbum_id(), "", bean.getQuestion_id(),
                                userId, bean.getCourse_id());
                    }
                }

                // The row is removed locally without waiting for the server. An empty list reports
                // through emptyListener instead of refreshing; otherwise notifyDataSetChanged
                // rebinds all rows so that the positions captured by the listeners match the list
                // again.
                tipsList.remove(position);
                if (tipsList.size() <= 0) {
                    // 没有数据时回调通知
                    if (emptyListener != null) {
                        emptyListener.onEmpty();
                    }
                } else {
                    notifyDataSetChanged();
                }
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
}
