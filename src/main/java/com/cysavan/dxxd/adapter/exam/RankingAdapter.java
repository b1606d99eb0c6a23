/*
 * Builds a leaderboard whose first row is a large header card and whose later rows are compact
 * list entries. Rows are filled from either score users or time users. The constructor that is
 * called fixes the mode, and the list for the other mode keeps its empty default. Both row kinds
 * load the avatar from its URL with a fallback icon and full disk caching, then fill in the name
 * and value. The header takes its rank from the bean, while list rows show their adapter position
 * as the rank.
 */
package com.cysavan.dxxd.adapter.exam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.ExamRankScoreBean;
import com.cysavan.dxxd.bean.ExamRankTimeBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Both lists start empty, so the list of the mode not chosen still has a size of zero.
     */
    List<ExamRankScoreBean.ExamRankScoreUserBean> scoreUsers = new ArrayList<>();
    List<ExamRankTimeBean.ExamRankTimeUserBean> timeUsers = new ArrayList<>();

    /**
     * Fixed at construction. It selects the list used for binding and counting, and the label and
     * unit text shown.
     */
    boolean timeMode = false;

    public RankingAdapter(Context context, List<ExamRankScoreBean.ExamRankScoreUserBean> users) {
        this.scoreUsers = users;
        this.timeMode = false;

        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * The boolean argument is never read; calling this constructor is what selects time mode.
     */
    public RankingAdapter(Context context, List<ExamRankTimeBean.ExamRankTimeUserBean> users, boolean b) {
        this.timeUsers = users;
        this.timeMode = true;

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals, 0 for the header and 1 for list rows, matching what
        // getItemViewType returns.
        return RankingType.ITEM_EXAM_RANKINGS_TOP.ordinal() == viewType ?
                new RankingTopViewHolder(inflater.inflate(R.layout.item_exam_rankings_top, parent, false)) :
                new RankingListViewHolder(inflater.inflate(R.layout.item_exam_rankings_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class. Since the view type comes only from position, the row at
        // position 0 is always a header holder.
        if (holder instanceof RankingTopViewHolder) {
            if (timeMode) {
                ExamRankTimeBean.ExamRankTimeUserBean user = timeUsers.get(position);
                // The header writes the time total followed by a smaller "min" using HTML small
                // tags, so a total of 35 shows as 35 with a reduced unit. Its label is the word
                // for duration.
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), user.getAvatar_url())
                        .error(R.mipmap.icon_hepburn)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((RankingTopViewHolder) holder).avatar);
                ((RankingTopViewHolder) holder).name.setText(user.getName());
                ((RankingTopViewHolder) holder).rankNum.setText(user.getRanking());
                ((RankingTopViewHolder) holder).valueView.setText(Html.fromHtml((user.getTime_total() + "<small>" + "min" + "</small>")));
                ((RankingTopViewHolder) holder).label.setText("时长");
            } else {
                // In score mode the header shows the score as it is and labels it with the word
                // for score.
                ExamRankScoreBean.ExamRankScoreUserBean user = scoreUsers.get(position);
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), user.getAvatar_url())
                        .error(R.mipmap.icon_hepburn)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((RankingTopViewHolder) holder).avatar);

                ((RankingTopViewHolder) holder).name.setText(user.getName());
                ((RankingTopViewHolder) holder).rankNum.setText(user.getRanking());
                ((RankingTopViewHolder) holder).valueView.setText(user.getScore());
                ((RankingTopViewHolder) holder).label.setText("分数");
            }
        } else if (holder instanceof RankingListViewHolder) {
            if (timeMode) {
                // List rows use the position as the rank. With the header at position 0, the
                // entries read 1, 2, 3 and so on. The time gets a plain "min" suffix, so 12
                // becomes "12min".
                ExamRankTimeBean.ExamRankTimeUserBean user = timeUsers.get(position);
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), user.getAvatar_url())
                        .error(R.mipmap.icon_hepburn)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((RankingListViewHolder) holder).avatar);
                ((RankingListViewHolder) holder).rankNum.setText(position + "");
                ((RankingListViewHolder) holder).name.setText(user.getName());
                ((RankingListViewHolder) holder).time.setText(user.getTime_total() + "min");
            } else {
                // In score mode the view named time holds the score instead.
                ExamRankScoreBean.ExamRankScoreUserBean user = scoreUsers.get(position);
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), user.getAvatar_url())
                        .error(R.mipmap.icon_hepburn)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((RankingListViewHolder) holder).avatar);
                ((RankingListViewHolder) holder).rankNum.setText(position + "");
                ((RankingListViewHolder) holder).name.setText(user.getName());
                ((RankingListViewHolder) holder).time.setText(user.getScore());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header type. An empty list has no rows, so no header is drawn.
        return 0 == position ? RankingType.ITEM_EXAM_RANKINGS_TOP.ordinal() : RankingType.ITEM_EXAM_RANKINGS_LIST.ordinal();
    }

    @Override
    public int getItemCount() {

        // The count follows the same mode flag as binding, so each position indexes the list that
        // binding reads.
        return timeMode ? timeUsers.size() : scoreUsers.size();
    }

    public enum RankingType {
        ITEM_EXAM_RANKINGS_TOP,
        ITEM_EXAM_RANKINGS_LIST
    }

    public static class RankingTopViewHolder extends RecyclerView.ViewHolder {
        TextView rankNum;
        ImageView avatar;
        TextView name, valueView, label;

        public RankingTopViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_user_headimg);
            rankNum = (TextView) itemView.findViewById(R.id.tv_exam_rank_num);
            valueView = (TextView) itemView.findViewById(R.id.tv_exam_score_time);
            label = (TextView) itemView.findViewById(R.id.tv_exam_score_time_txt);
            name = (TextView) itemView.findViewById(R.id.tv_rank_username);
        }
    }

    public static class RankingListViewHolder extends RecyclerView.ViewHolder {

        TextView rankNum;
        ImageView avatar;
        TextView name, time;

        public RankingListViewHolder(View itemView) {
            super(itemView);
            rankNum = (TextView) itemView.findViewById(R.id.tv_rank_num);
            avatar = (ImageView) itemView.findViewById(R.id.iv_user_headimg);
            name = (TextView) itemView.findViewById(R.id.tv_rank_name);
            time = (TextView) itemView.findViewById(R.id.tv_rank_time);
        }
    }
}
