/*
 * Shows a grid or list of medal levels, where each entry is a numeric string chosen from five icon
 * and label pairs. The caller sets the list and a click listener, and a tap reports the row's
 * position.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavan.dxxd.R;

import java.util.ArrayList;
import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter {

    /**
     * Starts out as an empty list, so getItemCount returns 0 before setMedalTypes is called.
     */
    List<String> medalTypes = new ArrayList<>();
    private OnMedalClickListener clickListener;
    private Activity activity;

    public void setMedalTypes(List<String> medalTypes) {

        // Does not refresh the view, so the caller has to call a notify method afterwards.
        this.medalTypes = medalTypes;
    }

    public interface OnMedalClickListener {

        void onMedalClick(int position);
    }

    public MedalAdapter(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createMedalViewHolder is the only place holders are created.
        bindMedal((MedalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createMedalViewHolder(parent, viewType);
    }


    public MedalViewHolder createMedalViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_all_medal_rv, parent,false);
        return new MedalViewHolder(view);
    }

    class MedalViewHolder extends RecyclerView.ViewHolder {

        LinearLayout medalLayout;
        ImageView medalIcon;
        TextView medalTypeText;

        public MedalViewHolder(View itemView) {

            super(itemView);

            medalLayout = (LinearLayout) itemView.findViewById(R.id.ll_medal);
            medalTypeText = (TextView) itemView.findViewById(R.id.tv_medal_type);
            medalIcon = (ImageView) itemView.findViewById(R.id.imv_medal);
        }
    }


    public void bindMedal(final MedalViewHolder holder, final int position) {

        String medalType = medalTypes.get(position);

        // Each entry must be a decimal integer string, or parseInt throws. The values 1 to 5 each
        // set an icon and a label. Any other number matches no case, and the holder keeps the
        // views it was last bound with.
        switch (Integer.parseInt(medalType)) {

            case 1:
                holder.medalIcon.setImageResource(R.mipmap.putongtongxue_middle);
                holder.medalTypeText.setText("普通同学");
                break;

            case 2:
                holder.medalIcon.setImageResource(R.mipmap.chuji_middle);
                holder.medalTypeText.setText("初级学霸");
                break;

            case 3:
                holder.medalIcon.setImageResource(R.mipmap.zhongji_middle);
                holder.medalTypeText.setText("中级学霸");
                break;

            case 4:
                holder.medalIcon.setImageResource(R.mipmap.gaoji_middle);
                holder.medalTypeText.setText("高级学霸");
                break;

            case 5:
                holder.medalIcon.setImageResource(R.mipmap.super_middle);
                holder.medalTypeText.setText("超级学霸");
                break;

        }

        holder.medalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {

                    // The position is the one fixed at bind time, not looked up again when the tap
                    // happens.
                    clickListener.onMedalClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list without a null check, so setMedalTypes must not be given null.
        return medalTypes.size();
    }

    public void setClickListener(OnMedalClickListener clickListener) {

        this.clickListener = clickListener;
    }

}
