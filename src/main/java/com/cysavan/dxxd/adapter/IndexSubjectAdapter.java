/*
 * Shows a list of special items in a RecyclerView, where the first item becomes a wide top card
 * when the list length is odd. getItemViewType and the span lookup installed in
 * onAttachedToRecyclerView apply the same odd-count rule. With a GridLayoutManager, that top card
 * therefore spans the full row and the rest fill single cells. onBindViewHolder sets the texts and
 * picks one cover per item by its ext-cover type. It loads that cover through ImageLoadUtils with
 * a random fallback image. A tap opens SubjectActivity with the item's id.
 */
package com.cysavan.dxxd.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.List;

public class IndexSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0 and neither the view type nor the span
     * lookup treats position 0 as a top card.
     */
    private final List<HomeBean.SpecialBean> subjects;
    private Activity activity;

    public IndexSubjectAdapter(Activity activity, List<HomeBean.SpecialBean> subjects) {
        this.activity = activity;
        this.subjects = subjects;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 only comes from getItemViewType for position 0 of an odd-length list. Every other
        // position gets the default type from the base class and the single-image layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_home_zhuanti, parent, false);
            holder = new TopViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_subject_one_img, parent, false);
            holder = new SubjectViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HomeBean.SpecialBean subjectListBean = subjects.get(position);
        String name = subjectListBean.getName();
        String desc = subjectListBean.getDesc();
        final String id = subjectListBean.getId();
        //随机取一个
        int placeholderIndex = (int) (Math.random() * 9);
        if (placeholderIndex >= YLApp.holdImageIds.length) {
            placeholderIndex = 8;
        }
        // Chosen once per bind and captured by the image callback below. It is used only as the
        // error drawable, not as a loading placeholder.
        final int placeholderId = YLApp.holdImageIds[placeholderIndex];
        if (holder instanceof TopViewHolder) {
            List<HomeBean.SpecialBean.ExtCoverUrlBean> ext_cover_url = subjectListBean.getExt_cover_url();
            if (ext_cover_url != null) {
                for (HomeBean.SpecialBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                    // Only the first cover whose type is "67_30" is loaded; the break stops the
                    // search. If no entry matches, or the list is null, no image request is made
                    // for this item.
                    if (extCoverUrlBean.getType().equals("67_30")) {
                        String url = extCoverUrlBean.getUrl();
                        // The bucket sid goes to ImageLoadUtils as a one-element array, and the
                        // callback receives the request so this code can set the error image,
                        // caching and target view.
                        ImageLoadUtils.loadImage(YLApp.getAppContext(),  url, new ImageLoadUtils.ImageLoadCallback() {
                            @Override
                            public void onImageRequest(DrawableTypeRequest<String> imageRequest) {
                                imageRequest
                                        .error(placeholderId)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(((TopViewHolder) holder).imvSubjectCover);
                            }
                        }, new int[]{extCoverUrlBean.getBucket_sid()});
                        break;
                    }
                }
            }
            ((TopViewHolder) holder).tvDesc.setText(desc);
            ((TopViewHolder) holder).tvSubjectName.setText(name);

        } else if (holder instanceof SubjectViewHolder) {
            ((SubjectViewHolder) holder).tvSubjectName.setText(name);
            List<HomeBean.SpecialBean.ExtCoverUrlBean> ext_cover_url = subjectListBean.getExt_cover_url();
            if (ext_cover_url != null) {
                for (HomeBean.SpecialBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                    // Grid cells use the "4_3" cover instead of the top card's "67_30" one, with
                    // the same first-match-then-break rule.
                    if (extCoverUrlBean.getType().equals("4_3")) {
                        String url = extCoverUrlBean.getUrl();
                        ImageLoadUtils.loadImage(YLApp.getAppContext(), url, new ImageLoadUtils.ImageLoadCallback() {
                            @Override
                            public void onImageRequest(DrawableTypeRequest<String> imageRequest) {
                                imageRequest
                                        .error(placeholderId)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(((SubjectViewHolder) holder).imvCover);
                            }
                        }, new int[]{extCoverUrlBean.getBucket_sid()});
                        break;
                    }
                }
            }
        }
        // The listener is replaced on every bind so a recycled view opens the item it now shows.
        // The id reaches SubjectActivity under the key "specialId".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("specialId", id);
                SubjectActivity.start(activity, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects != null ? subjects.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 subjects position 0 is type 1 and the other four use the default
        // type. With 4 subjects every position uses the default type.
        if (position == 0 && subjects != null && subjects.size() % 2 != 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // This lookup must keep the same condition as getItemViewType. If only one changes, a
            // top card would sit in one cell or a normal cell would take a whole row. The lookup
            // is installed only if the layout manager is already a GridLayoutManager when the
            // adapter attaches.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0 && subjects != null && subjects.size() % 2 != 0) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_subject_cover)
        ImageView imvSubjectCover;
        @BindView(R.id.tv_subject)
        TextView tvSubject;
        @BindView(R.id.tv_subject_name)
        TextView tvSubjectName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.rl_subject)
        RelativeLayout rlSubject;

        public TopViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching ViewBinding class; it must run here,
            // before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    class SubjectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_cover)
        ImageView imvCover;
        @BindView(R.id.tv_subject)
        TextView tvSubject;
        @BindView(R.id.tv_subject_name)
        TextView tvSubjectName;
        @BindView(R.id.ll_one)
        AutoFrameLayout llOne;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            // Binds the four annotated fields before any bind call uses imvCover or tvSubjectName.
            ButterKnife.bind(this, itemView);
        }
    }
}
