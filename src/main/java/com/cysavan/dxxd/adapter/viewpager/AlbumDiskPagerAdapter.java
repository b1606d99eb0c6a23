/*
 * Shows up to four pages for a user's album shelf: up to three album cards and, at position 3, a
 * "see all" card. The constructor loads a cached purchase list, and setPurchasedAlbums can replace
 * it later. Each album card loads a cover image, shows an episode summary and, if the album
 * matches a purchase record, a validity label worked out from the purchase start and end times.
 * Taps go to one OnAlbumClickListener with the page position and an action code.
 */
package com.cysavan.dxxd.adapter.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.DeskDataBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlbumDiskPagerAdapter extends PagerAdapter {
    private List<DeskDataBean> albums;
    private Context context;
    /**
     * Index into YLApp.holdImageIds, fixed for the adapter's lifetime, so every type "2" album
     * card uses the same fallback image.
     */
    private int placeholderIndex;
    private OnAlbumClickListener clickListener;
    /**
     * Null until a cached list or setPurchasedAlbums supplies one; while null or empty, no card
     * shows a validity label.
     */
    private List<AlbumMYPurchaseBean> purchasedAlbums;

    public AlbumDiskPagerAdapter(Context context,
                                 List<DeskDataBean> albums) {
        this.albums = albums;
        this.context = context;
        // Math.random() * 9 truncates to 0 through 8; any value at or past the array length is
        // replaced with 8.
        this.placeholderIndex = (int) (Math.random() * 9);
        if (this.placeholderIndex >= YLApp.holdImageIds.length) {
            this.placeholderIndex = 8;
        }
        //获取cache已  购买记录
        CacheDaoBean cacheDaoBean = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
        // With no cache entry under this key, purchasedAlbums stays null until setPurchasedAlbums
        // is called.
        if (cacheDaoBean != null) {
            String cacheData = cacheDaoBean.getData();
            Gson gson = new Gson();
            // The cached data is a JSON array that Gson turns into a list of purchase records
            // through the TypeToken's generic type.
            this.purchasedAlbums =
                    gson.fromJson(cacheData, new TypeToken<List<AlbumMYPurchaseBean>>() {
                    }.getType());
        }
    }

    public void setPurchasedAlbums(List<AlbumMYPurchaseBean> purchasedAlbums) {
        this.purchasedAlbums = purchasedAlbums;
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page so the validity
        // labels use the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (albums != null && albums.size() > 0) {
            // The count is capped at 4: 10 albums give 4 pages (three albums plus the "see all"
            // card), 2 albums give 2 pages.
            return albums.size() > 3 ? 4 : albums.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        // Position 3 is always the "see all" card, even when a fourth album exists; that album is
        // never shown as a card.
        if (3 == position) {
            view = LayoutInflater.from(context).inflate(R.layout.item_disk_vip_more, null);
            TextView moreText = (TextView) view.findViewById(R.id.more_text);
            TextView moreTextSize = (TextView) view.findViewById(R.id.more_text_size);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 1 means the "see all" card was tapped; the position passed is always
                    // 3.
                    clickListener.onAlbumClick(position, 1);
                }
            });
            // Shows the full album count, not the number of cards, e.g. 10 albums give a total of
            // 10.
            moreTextSize.setText(String.format("查看全部%d张专辑", albums.size()));
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_disk_vip_albumhon, null);
            final ImageView albumIcon = (ImageView) view.findViewById(R.id.album_icon);
            TextView albumTitle = (TextView) view.findViewById(R.id.album_title);
            TextView allAndLastTime = (TextView) view.findViewById(R.id.all_and_last_time);
            TextView vipTime = (TextView) view.findViewById(R.id.vip_time);
            final DeskDataBean album = albums.get(position);
            final int holdImageId = YLApp.holdImageIds[placeholderIndex];
            // Type "2" albums prefer a 3:4 cover from the extra cover list; if that list is null
            // or empty, no image is requested at all.
            if (album.getDesk_info().getType().equals("2")) {
                List<DeskDataBean.ExtCoverUrlBean> thumbnailData =
                        album.getExt_cover_url();
                if (thumbnailData != null && thumbnailData.size() > 0) {
                    String imageUrl = album.getCover_url();
                    int bucketSid = album.getCover_bucket_sid();
                    // Takes the first entry of type "3_4" and uses its URL and bucket id; with no
                    // match, the main cover URL and bucket id stay in use.
                    for (DeskDataBean.ExtCoverUrlBean item : thumbnailData) {
                        if (item.getTypeX().equals("3_4")) {
                            imageUrl = item.getUrl();
                            bucketSid = item.getBucket_sid();
                            break;
                        }
                    }
                    ImageLoadUtils.loadImage(YLApp.getAppContext(), imageUrl, new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                            // Only this branch sets a fallback, so a failed load shows the chosen
                            // placeholder image.
                            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).error(holdImageId).into(albumIcon);
                        }
                    }, bucketSid);
                }
            } else {
                // Other types load the main cover with no fallback image.
                ImageLoadUtils.loadImage(YLApp.getAppContext(), album.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(DrawableTypeRequest<String> requestBuilder) {
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(albumIcon);
                    }
                }, album.getCover_bucket_sid());
            }
            albumTitle.setText(album.getName());
            String courseCount = album.getCourse_count();
            String isFinished = album.getIs_finished();
            String listenCourseSet = album.getListen_course_set();
            StringBuffer stringBuffer = new StringBuffer();
            // With a null course count, no episode text is added; "1" in is_finished picks the
            // total-count wording, anything else the updated-up-to wording.
            if (courseCount != null) {
                if ("1".equals(isFinished)) {
                    stringBuffer.append("共").append(courseCount).append("集 ");
                } else {
                    stringBuffer.append("更新至").append(courseCount).append("集 ");
                }
            }
            // The last-studied part is skipped for null, "", "null", "false" and "0"; e.g. "5"
            // appends a segment naming episode 5.
            if ("".equals(listenCourseSet) || "null".equals(listenCourseSet) || "false".equals(listenCourseSet)
                    || "0".equals(listenCourseSet) || listenCourseSet == null) {
            } else {
                stringBuffer.append("| 上次学习").append(listenCourseSet).append("集");
            }
            allAndLastTime.setText(stringBuffer);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 0 means an album card was tapped; the position matches the index in
                    // albums.
                    clickListener.onAlbumClick(position, 0);
                }
            });
            boolean isPurchased = false;
            AlbumMYPurchaseBean purchaseBean = null;
            // Linear search by album id; the first matching record wins.
            if (purchasedAlbums != null && purchasedAlbums.size() > 0) {
                for (AlbumMYPurchaseBean mpb : purchasedAlbums) {
                    if (mpb.getAlbum_id().equals(album.getAlbum_id())) {
                        isPurchased = true;
                        purchaseBean = mpb;
                        break;
                    }
                }
            }
            if (isPurchased) {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Any end time on or after this date counts as permanent.
                    long longForverDate = TimeUtils.parseDateTime("2099-01-01 00:00:00");

                    SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateStart = myFmt.parse(purchaseBean.getStart_time());
                    Date dateEnd = myFmt.parse(purchaseBean.getEnd_time());
                    String startTime = TimeUtils.formatDate(dateStart.getTime());
                    String endTime = TimeUtils.formatDate(dateEnd.getTime());
                    long longEndTime = TimeUtils.parseDateTime(purchaseBean.getEnd_time());
                    long longStartTime = TimeUtils.parseDateTime(purchaseBean.getStart_time());
                    // Checks run in this order: permanent, active (start < now <= end, shows the
                    // end date), not yet started (now <= start, shows the start date), and
                    // otherwise expired. Dots in the formatted date are turned into dashes.
                    if (longEndTime >= longForverDate) {//永久有效
                        vipTime.setText("永久有效");
                    } else if (currentTimeMillis <= longEndTime &&
                            currentTimeMillis > longStartTime) {//已开班
                        vipTime.setText(endTime.replaceAll("\\.", "-") + "到期");
                    } else if (currentTimeMillis <= longStartTime) {//未开班
                        vipTime.setText(String.format("开班日期: %s", startTime.replaceAll("\\.", "-")));
                    } else {//已过期
                        vipTime.setText("已过期");
                    }
                    // If any parse step throws, the catch skips this line, so the label keeps the
                    // layout's default visibility and text.
                    vipTime.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }

            } else {
                // Unmatched albums hide the label entirely, so the card takes no space for it.
                vipTime.setVisibility(View.GONE);
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the ViewPager drop and recreate every page on each notifyDataSetChanged instead of
        // keeping the existing views.
        return POSITION_NONE;
    }

    /**
     * Must be set before any page is tapped, since both click handlers call the listener without a
     * null check.
     */
    public void setClickListener(OnAlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int index, int action);
    }
}
