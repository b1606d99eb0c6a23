/*
 * Shows a list of images full screen in a swipeable pager, with a row of dot indicators that
 * follows the current page. bindView reads the list and start page from the "bundle" extra, then
 * initViews builds one dot and one zoomable PhotoView per image and attaches the pager adapter.
 * The adapter loads each page's image through ImageLoadUtils when the page is instantiated. A tap
 * closes the screen. A long press leads through a confirmation dialog and a storage-permission
 * request, then resolves the page's download address and saves it with ImageSaveTask. Glide's
 * memory cache is cleared on destroy and trimmed when the system reports memory pressure.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.ImageUrlBean;
import com.cysavan.dxxd.databinding.ActivityImageShowBinding;
import com.cysavan.dxxd.utils.DensityUtils;
import com.cysavan.dxxd.utils.FileUrlResolver;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.utils.ImageSaveTask;
import com.cysavan.dxxd.view.photoview.PhotoView;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends YLBaseActivity<ViewDataBinding> implements ViewPager.OnPageChangeListener {


    /**
     * Loaded from the intent extras; its size fixes the number of dots, pages and PhotoViews.
     */
    private ArrayList<ImageUrlBean> urls;
    private int bucketSid;
    private int position;

    /**
     * The bundle is wrapped under the "bundle" key that readIntentExtras reads back; it must carry
     * a serializable "urls" list, because initViews calls urls.size().
     */
    public static void start(Context context,Bundle bundle) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putExtra("bundle",bundle);
        context.startActivity(intent);
    }


    /**
     * One indicator per image, indexed like the pages.
     */
    private ImageView[] dots;

    /**
     * Built once and reused by the adapter, so page i is always the same PhotoView instance.
     */
    private PhotoView[] photoViews;

    private ActivityImageShowBinding binding;

    private void initViews() {
        dots = new ImageView[urls.size()];
        LinearLayout.LayoutParams lp;

        for (int i = 0; i < dots.length; i++) {

            ImageView iv = new ImageView(this);
            // 10 dp converted to pixels, e.g. 20 px on a density-2.0 screen.
            int width = DensityUtils.dp2px(this, 10f);
            iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            dots[i] = iv;

            // The requested start page gets the selected dot before the pager is even shown.
            if (i == position) {
                dots[i].setBackgroundResource(R.mipmap.ic_image_show_dot_selected);
            } else {
                dots[i].setBackgroundResource(R.mipmap.ic_image_show_dot_unselected);
            }

            // addView with these wrap-content params replaces the 10 dp params set above, so each
            // dot takes its background's size, with 5 raw pixels of margin on each side.
            lp =new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            binding.llTip.addView(iv, lp);
        }

        photoViews = new PhotoView[urls.size()];
        for (int i = 0; i < photoViews.length; i++) {
            PhotoView photoView = new PhotoView(this);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A single tap on any page closes the viewer.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // The loop counter is copied into a final local so the long-click listener can capture
            // this page's index.
            final int index = i;
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showSaveDialog(index);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            photoViews[i] = photoView;
        }

        binding.viewPager.setAdapter(new ImagePagerAdapter());
        binding.viewPager.addOnPageChangeListener(this);
        // A limit equal to the page count keeps every page attached once created, so each page's
        // image is requested once rather than on every swipe.
        binding.viewPager.setOffscreenPageLimit(photoViews.length);
        binding.viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps the index inside the array; since getCount equals the array length,
        // e.g. position 2 of 3 simply maps to 2.
        updateDots(position % photoViews.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    public void bindView(ViewDataBinding viewDataBinding) {

        // The cast holds only because getLayoutId returns the layout that produces
        // ActivityImageShowBinding.
        binding = (ActivityImageShowBinding) viewDataBinding;

        binding.setActivity(this);

        // Must precede initViews, which sizes everything from urls and highlights position.
        readIntentExtras();

        initViews();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
    }

    private void readIntentExtras() {

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Missing keys fall back to 1, so without a "position" the pager opens on the second
        // image.
        position = bundle.getInt("position",1);
        bucketSid = bundle.getInt("bucketSid",1);
        // Unchecked cast: the bundle must hold an ArrayList of ImageUrlBean under "urls".
        urls = (ArrayList<ImageUrlBean>) bundle.getSerializable("urls");
    }

    @Override
    public void initContext(Context context) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void release() {

    }

    /**
     * The parameter shadows the position field and is the index of the long-pressed page, not the
     * start page.
     */
    private void showSaveDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示信息");
        builder.setMessage("是否保存图片");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Requests storage permission with request code 100; if a rationale is needed, the
                // library's own rationale dialog is shown.
                com.yanzhenjie.permission.AndPermission.with(ImageShowActivity.this)
                .requestCode(100)
                .permission(Permission.STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        com.yanzhenjie.permission.AndPermission.rationaleDialog(ImageShowActivity.this,rationale).show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

                        // Even on success the grant is checked again; if it is not actually held,
                        // the settings dialog with request code 400 is shown and nothing is saved.
                        if(!com.yanzhenjie.permission.AndPermission.hasPermission(ImageShowActivity.this,grantPermissions)){
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(ImageShowActivity.this,400).show();
                        } else {
                            // Saves the long-pressed page's image once its address is known.
                            try {
                                // The resolver works asynchronously; the save task starts only
                                // when onUrlResolved delivers the download address, so the try
                                // covers only starting the lookup.
                                new FileUrlResolver(new FileUrlResolver.UrlCallback() {
                                    @Override
                                    public void onUrlResolved(String url) {
                                        new ImageSaveTask(ImageShowActivity.this).execute(url);
                                    }
                                }).loadDownloadUrl(urls.get(position).getFile_key(), urls.get(position).getBucket_sid());
                            } catch (Exception e) {
                                // A failure to start the lookup is only logged; the user gets no
                                // message.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                        // Only a permanent denial opens the settings dialog; an ordinary denial
                        // ends silently.
                        if(com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(ImageShowActivity.this,deniedPermissions)){
                            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(ImageShowActivity.this,400).show();
                        }
                    }
                })
                .start();

                // Runs right after the permission request starts, without waiting for its result.
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees Glide's in-memory cache as this screen goes away, since its full-size images are
        // no longer needed.
        Glide.get(this).clearMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the system's trim level through so Glide drops as much cache as that level asks
        // for.
        Glide.get(this).trimMemory(level);

    }

    /**
     * Serves the prebuilt PhotoViews instead of inflating new views per page.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoViews.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the PhotoView stays in the array for the next
            // instantiateItem of that page.
            container.removeView(photoViews[position % photoViews.length]);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so identity comparison
            // suffices.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each instantiation starts a fresh load into the same reused PhotoView.
            final PhotoView pv = photoViews[position % photoViews.length];

            // The image is addressed by its file key plus the bucket sid, which ImageLoadUtils
            // turns into a Glide request handed back through the callback.
            ImageLoadUtils.loadImage(YLApp.getAppContext(), urls.get(position).getFile_key(),
                        new ImageLoadUtils.ImageLoadCallback() {
                    @Override
                    public void onImageRequest(com.bumptech.glide.DrawableTypeRequest<String> request) {

                        // A 10% thumbnail shows first, dontTransform leaves scaling to the view's
                        // FIT_CENTER, and DiskCacheStrategy.ALL caches both the source and the
                        // resized result on disk.
                        request
                                .thumbnail(0.1f)
                                .dontAnimate()
                                .dontTransform()
                                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(pv);
                    }
                }, new int[]{urls.get(position).getBucket_sid()});


            // The returned view is also the page key checked by isViewFromObject.
            container.addView(pv);
            return pv;
        }
    }

    /**
     * Marks exactly the dot at index i as selected and every other dot unselected; an index
     * outside the array leaves none selected.
     */
    private void updateDots(int i) {
        for (int j = 0; j < dots.length; j++) {
            if (j == i) {
                dots[j].setBackgroundResource(R.mipmap.ic_image_show_dot_selected);
            } else {
                dots[j].setBackgroundResource(R.mipmap.ic_image_show_dot_unselected);
            }
        }
    }
}
