/*
 * Shows one row of album cards, each with a name, a cover and a tag that appears only while the
 * user's purchase of that album is still valid. Purchase data is read once per adapter from a
 * local cache entry holding JSON, which Gson parses into AlbumMYPurchaseBean objects. Each bind
 * then scans that list for the album's id and compares the purchase end time with the current
 * clock.
 */
package com.cysavan.dxxd.adapter.radiostation;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.bean.AlbumMYPurchaseBean;
import com.cysavan.dxxd.bean.RadioClassifyAlbumBean;
import com.cysavan.dxxd.dao.CacheDaoBean;
import com.cysavan.dxxd.dao.CacheDaoUtil;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class RadioClassifyItemChildenAdapter extends BaseQuickAdapter<RadioClassifyAlbumBean, BaseViewHolder> {


    public RadioClassifyItemChildenAdapter(int layoutResId, @Nullable List<RadioClassifyAlbumBean> data) {
        super(layoutResId, data);
        //获取专辑是否已经购买
        CacheDaoBean purchaseCache = CacheDaoUtil.INSTANCE.queryByFrom("MY_BUY_ALBUM_LIST");
        // When no cache entry exists, purchasedAlbums stays null and every album is bound without
        // the tag.
        if (purchaseCache !=null){
            String cache = purchaseCache.getData();
            purchasedAlbums = new Gson().fromJson(cache, new TypeToken<List<AlbumMYPurchaseBean>>() {
            }.getType());
        }
    }
    /**
     * Although written after the constructor, this initializer runs before the constructor body,
     * so this null never overwrites the list parsed there.
     */
    private List<AlbumMYPurchaseBean> purchasedAlbums = null;

    @Override
    protected void convert(BaseViewHolder helper, RadioClassifyAlbumBean item) {
        bindAlbum(helper, item);
    }

    //绑定专辑数据信息
    protected void bindAlbum(BaseViewHolder helper, RadioClassifyAlbumBean bean) {
        //专辑标签
        boolean isPurchased = false;
        if (purchasedAlbums != null) {
            for (AlbumMYPurchaseBean courseMYPurchaseBean : purchasedAlbums) {
                // Ids are compared as strings, so album id 42 matches album_id "42". The scan
                // stops at the first matching entry even if that entry has expired, so later
                // entries for the same album are never checked.
                if (courseMYPurchaseBean.getAlbum_id().equals(bean.getId()+"")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // The end time is parsed in the device's default time zone; a purchase
                        // ending at this exact millisecond still counts.
                        if (format.parse(courseMYPurchaseBean.getEnd_time()).getTime() >= System.currentTimeMillis()) {
                            isPurchased = true;
                        }
                    } catch (ParseException e) {
                        // an unparseable end time counts as not purchased
                    }
                    break;
                }
            }
        }
        helper.setVisible(R.id.tv_album_tag, isPurchased);

        //设置课程名称
        helper.setText(R.id.album_name, bean.getName());

        //设置课程封面图片
        final ImageView albumImg = helper.getView(R.id.album_img);
        ImageLoadUtils.loadImage(mContext, bean.getCover_url(), new ImageLoadUtils.ImageLoadCallback() {
            @Override
            public void onImageRequest(DrawableTypeRequest<String> builder) {
                // The same image serves as placeholder while loading and as the error image on
                // failure.
                builder.diskCacheStrategy(DiskCacheStrategy.ALL) .centerCrop() .error(R.mipmap.desk_more_show).placeholder(R.mipmap.desk_more_show) .into(albumImg);
            }
        },bean.getCover_bucket_sid());

    }


}
