/*
 * Shows up to four desk albums in a RecyclerView. The first cells are album cards, and position 3
 * becomes a "view all" cell once there are four or more albums. The constructor fixes one
 * placeholder image for the whole list and loads the user's purchased albums as JSON from a local
 * cache; setPurchases can replace them later. Each card loads its cover and builds an
 * episode-count line. It also shows a purchase period when its album id matches a purchase. Clicks
 * go to the AlbumClickListener given through setListener, which must be set before the first
 * click.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.bean.HomeBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeskVipAlbumHonAdapters extends RecyclerView.Adapter{
    /**
     * Filled only by setDayCourses; binding reads deskData and purchases instead.
     */
    private List<HomeBean.CourseBean.DayCourseDataBean> dayCourses;
    private List<DeskDataBean> deskData;
    private AlbumClickListener listener;
    /**
     * Index into YLApp.holdImageIds, picked once in the constructor.
     */
    private int placeholderIndex = 0;
    /**
     * Purchased albums from the cache or setPurchases; stays null when the cache has no entry, and
     * then no card shows a purchase period.
     */
    private List<AlbumMYPurchaseBean> purchases;

    public DeskVipAlbumHonAdapters(@Nullable List<DeskDataBean> data) {
        super();
        dayCourses = new ArrayList<>();
        deskData = new ArrayList<>();
        // random placeholder image for the whole list
        placeholderIndex = (int) (Math.random() * 9);
        // Math.random() * 9 truncates to 0..8; an index at or past the array length is replaced by
        // 8.
        if (placeholderIndex >= YLApp.holdImageIds.length) {
            placeholderIndex = 8;
        }
        // A non-null passed list is kept by reference, replacing the empty list created above, so
        // later changes to it appear after a notify call.
        if (data != null) {
            deskData = data;
        }
        // The cached row's data is a JSON array of AlbumMYPurchaseBean, parsed through a TypeToken
        // so Gson builds a typed list.
        CacheDaoBean daoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
        if (daoBean != null) {
            String data1 = daoBean.getData();
            Type type = new TypeToken<List<AlbumMYPurchaseBean>>(){}.getType();
            purchases = new Gson().fromJson(data1, type);
        }

    }

    /**
     * Replaces the purchase list and rebinds every cell so the shown purchase periods follow it.
     */
    public void setPurchases(List<AlbumMYPurchaseBean> purchases) {
        this.purchases = purchases;
        notifyDataSetChanged();
    }

    // position 3 is the "view all" entry
    @Override
    public int getItemViewType(int position) {
        // With getItemCount capped at 4, type 1 appears only when deskData has at least four
        // entries; with three or fewer, every cell is an album card.
        return position == 3 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // viewType 0 inflates an album card; any other type inflates the view-all cell.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disk_vip_albumhon, parent, false);
            holder = new BaseViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disk_vip_more, parent, false);
            holder = new MoreViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BaseViewHolder) {

            final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            // position is always a valid index here because getItemCount never exceeds
            // deskData.size().
            DeskDataBean albumItem = deskData.get(position);
            final ImageView icon = baseViewHolder.albumIcon;
            // placeholderIndex is chosen once per adapter, so every cell uses the same holdImageIds
            // entry.
            final int placeholder = YLApp.holdImageIds[placeholderIndex];
            // For type "2", the loop takes the first ext cover whose typeX is "3_4" and uses its
            // url and bucket sid, otherwise it keeps cover_url and its sid. Only this branch sets
            // the placeholder as the error image.
            if (albumItem.getDesk_info().getType().equals("2")) {
                List<DeskDataBean.ExtCoverUrlBean> ext_cover_url = albumItem.getExt_cover_url();
                if (ext_cover_url != null && ext_cover_url.size() > 0) {

                    String url = albumItem.getCover_url();
                    int sid = albumItem.getCover_bucket_sid();
                    for (DeskDataBean.ExtCoverUrlBean item : ext_cover_url) {
                        if (item.getTypeX().equals("3_4")) {
                            url = item.getUrl();
                            sid = item.getBucket_sid();
                            break;
                        }
                    }

                    ImageLoadUtils.loadImage(YLApp.getAppContext(), url, new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).error(placeholder).into(icon);
                        }
                    }, sid);
                }
            } else {
                // Other types load cover_url with its own bucket sid and set no error image.
                ImageLoadUtils.loadImage(YLApp.getAppContext(), albumItem.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> builder) {
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                    }
                }, albumItem.getCover_bucket_sid());
            }
            baseViewHolder.albumTitle.setText(albumItem.getName());

            // Example: course_count "12", is_finished "0" and listen_course_set "5" give "更新至12集 |
            // 上次学习5集". With is_finished "1" the line starts "共12集 " instead. A null course_count
            // drops the count part, and the last-studied part is skipped for null, "", "null",
            // "false" and "0".
            String size = albumItem.getCourse_count();
            String is_finished = albumItem.getIs_finished();
            String listen_course_set = albumItem.getListen_course_set();
            StringBuffer stringBuffer = new StringBuffer();

            if (size != null) {
                if ("1".equals(is_finished)) {
                    stringBuffer.append("共").append(size).append("集 ");
                } else {
                    stringBuffer.append("更新至").append(size).append("集 ");
                }
            }
            if(!"".equals(listen_course_set)&&!"null".equals(listen_course_set)&&!"false".equals(listen_course_set)&&!"0".equals(listen_course_set) && listen_course_set!=null){
                stringBuffer.append("| 上次学习").append(listen_course_set).append("集");
            }

            baseViewHolder.allAndLastTime.setText(stringBuffer);

            boolean find = false;
            AlbumMYPurchaseBean find1 = null;
            // The first purchase whose album_id equals this album's is used; with no match or a
            // null list, vipTime is hidden.
            if(purchases != null && purchases.size() > 0) {
                for (AlbumMYPurchaseBean purchase : purchases) {
                    if(purchase.getAlbum_id().equals(albumItem.getAlbum_id())) {
                        find = true;
                        find1 = purchase;
                        break;
                    }
                }
            }

            if(find) {

                // Both times must match yyyy-MM-dd HH:mm:ss. If either fails to parse or is null,
                // the exception is caught and the whole period is hidden rather than half-filled.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date startTime = sdf.parse(find1.getStart_time());
                    String string = TimeUtils.formatDate(startTime.getTime());
                    Date endTime = sdf.parse(find1.getEnd_time());
                    String string1 = TimeUtils.formatDate(endTime.getTime());
                    baseViewHolder.vipTime.setText(String.format("%s-%s", string, string1));
                    baseViewHolder.vipTime.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    baseViewHolder.vipTime.setVisibility(View.GONE);
                }
            } else {
                baseViewHolder.vipTime.setVisibility(View.GONE);
            }

            // position is captured when the cell is bound, so the listener gets the index from the
            // last bind; code 0 marks an album card.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0);
                }
            });

        } else if (holder instanceof MoreViewHolder) {

            // Code 1 tells the listener the view-all cell was tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 1);
                }
            });

            // Counts all albums, not only the shown ones. With 10 albums the list shows three
            // cards and this cell reports 10.
            String s = String.format("查看全部%d张专辑", deskData.size());
            ((MoreViewHolder) holder).moreTextSize.setText(s);

        }

    }

    @Override
    public int getItemCount() {
        // Caps the list at four cells: 2 albums give 2 cells, 10 albums give 4.
        return deskData.size() <= 4 ? deskData.size() : 4;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen, then redraws.
     */
    public void setDayCourses(List<HomeBean.CourseBean.DayCourseDataBean> data) {
        dayCourses.clear();
        dayCourses.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * code is 0 for an album card and 1 for the view-all cell.
     */
    public interface AlbumClickListener {
        void onItemClick(int position, int code);
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * DeskVipAlbumHonAdapters$BaseViewHolder_ViewBinding.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.album_icon)
        ImageView albumIcon;
        @BindView(R.id.album_title)
        TextView albumTitle;
        @BindView(R.id.all_and_last_time)
        TextView allAndLastTime;
        @BindView(R.id.vip_time)
        TextView vipTime;

        public BaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * DeskVipAlbumHonAdapters$MoreViewHolder_ViewBinding.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_text)
        TextView moreText;
        @BindView(R.id.more_text_size)
        TextView moreTextSize;

        public MoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
