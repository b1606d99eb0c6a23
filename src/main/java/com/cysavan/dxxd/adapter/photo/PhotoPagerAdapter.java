/*
 * Pages full views of photo paths, loading web URLs or local files through Glide, with a single
 * empty page when there are none. setPhotos goes through the overridden notifyDataSetChanged,
 * which loads remainingRefreshes with the new page count so the ViewPager rebuilds its existing
 * pages instead of keeping views for the old paths.
 */
package com.cysavan.dxxd.adapter.photo;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysavan.dxxd.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> photoPaths;
    private Context context;

    private int remainingRefreshes = 0; // 已知的，还未处理状态更新的item数量

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(ArrayList<String> paths) {
        photoPaths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null or empty paths still give one page, which instantiateItem fills with the empty
        // layout.
        return (photoPaths != null && photoPaths.size() > 0) ?
                photoPaths.size() : 1;//显示浏览页面的图片数量
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        if (photoPaths != null && photoPaths.size() > 0) {//相册图片存在且数量大于0
            ImageView imageView = (ImageView) View.inflate(context,
                    R.layout.viewpager_img_show, null);
            view = imageView;
            String path = photoPaths.get(position);
            // Any path starting with http, https included, is parsed as a URI; all others are
            // treated as file paths.
            Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
            if (me.iwf.photopicker.utils.AndroidLifecycleUtils.canLoadImage(context)) {
                //加载图片
                Glide
                        .with(context)
                        .load(uri)
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .dontTransform()
                        .override(800,800)
                        .into(imageView);
            }
            container.addView(view);

        } else {
            view = View.inflate(context, R.layout.viewpager_img_empty, null);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the view cancels any Glide load still targeting the removed page.
        Glide.clear((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        remainingRefreshes = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // After setPhotos with 3 paths the first 3 calls return POSITION_NONE, making the pager
        // destroy and recreate those pages; later calls fall back to the default.
        if (remainingRefreshes > 0) {
            remainingRefreshes--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
