/*
 * Fetches the list of share images from the network and turns a view into a saved image file for
 * sharing. loadShareImages runs the request on an IO thread and reports to the callback on the
 * Android main thread. generateShareImage draws the view, or for a ScrollView its whole content,
 * into a bitmap, then writes it as PNG, falling back to JPEG when memory runs out, and recycles
 * the bitmap. Files go under the external storage share directory when it is mounted, otherwise
 * under the app's files directory.
 */
package com.cysavan.dxxd.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;

import com.cysavan.dxxd.api.ShareApi;
import com.cysavan.dxxd.bean.ShareImageBean;
import com.cysavan.dxxd.network.TeachingClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * 生成分享图的实现类
 */
public class ShareImagePresenter implements ShareImageContract {

    private ShareApi imageService;

    /**
     * Relative path appended to whichever root saveBitmap picks; it begins and ends with a slash,
     * so file names are appended directly.
     */
    private final String shareDir;

    /**
     * External-storage form of the directory, fixed at construction.
     */
    private final String shareDirPath;

    public ShareImagePresenter() {
        imageService = TeachingClient.getInstance().createService(ShareApi.class);
        shareDir = "/SampleApp/share/";
        shareDirPath = Environment.getExternalStorageDirectory().getPath() + shareDir;
    }

    @Override
    public void loadShareImages(final ShareImageLoadCallback callback) {
        // Each list emitted goes to onSuccess and any error to onError, both on the main thread.
        imageService.getShareImages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ShareImageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ShareImageBean> shareImageBeans) {
                        callback.onSuccess(shareImageBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns the saved file's absolute path, or null if writing failed; the captured bitmap is
     * recycled on success.
     */
    @Override
    public String generateShareImage(View shareView, Context context) {
        Bitmap captureBitmap = captureView(shareView);
        return saveBitmap(context, captureBitmap);
    }

    private String randomFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * For a ScrollView the height is the sum of its children's heights, so content scrolled out of
     * sight is included; e.g. children of 800 and 1200 px give a 2000 px bitmap. Each child's
     * background is set to white and stays so. Other views are captured at their current height.
     */
    public Bitmap captureView(View view) {//截取bitmap (1,图片View显示控件)
        int selectheight = view.getHeight();
        if (view instanceof ScrollView) {
            selectheight = 0;
            for (int i = 0; i < ((ScrollView) view).getChildCount(); i++) {
                selectheight += ((ScrollView) view).getChildAt(i).getHeight();
                ((ScrollView) view).getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        // ARGB_8888 uses 4 bytes per pixel, so 1080 × 2000 px needs about 8.6 MB; a zero width or
        // height makes createBitmap throw.
        Bitmap srcBitmap = Bitmap.createBitmap(view.getWidth(), selectheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(srcBitmap);
        // Fills with fully transparent white before drawing, so areas the view leaves undrawn stay
        // transparent.
        canvas.drawColor(Color.parseColor("#00ffffff"));
        view.draw(canvas);
        return srcBitmap;
    }

    public String saveBitmap(Context context, Bitmap bmp) {//存贮bitmap (1,需要保存的bitmap)
        String dirPath;
        // External storage is used only when mounted read-write; otherwise the app's internal
        // files directory holds the image.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = shareDirPath;
        } else {
            dirPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + shareDir;
        }
        File imageFile;
        try {
            // A random UUID name puts each save in a new file.
            imageFile = new File(dirPath + randomFileName() + ".png");
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                // PNG is lossless, so the quality value has no effect here.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            try {
                imageFile = new File(dirPath + randomFileName() + ".jpeg");
                if (!imageFile.exists()) {
                    imageFile.getParentFile().mkdirs();
                    imageFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(imageFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            }
        }
        // Reached only after a successful save, so the caller must not draw this bitmap after the
        // method returns.
        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
        return imageFile.getAbsolutePath();
    }
}
