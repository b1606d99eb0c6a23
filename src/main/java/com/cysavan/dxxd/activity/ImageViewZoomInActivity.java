/*
 * Shows one image, given as "image_url" in the "bundle" extra, in a zoomable PhotoView. A tap on
 * the image closes the screen, and the save button inserts the loaded bitmap into the system media
 * store and reports the result in a toast. Glide delivers the bitmap asynchronously into a field,
 * so a save pressed before loading finishes does nothing.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.utils.FileUtil;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.cysavan.dxxd.view.photoview.PhotoView;
import com.cysavan.dxxd.view.photoview.PhotoViewAttacher;

import java.io.File;

public class ImageViewZoomInActivity extends Activity {

  /**
   * Null until Glide's target receives the decoded image; read by the save button.
   */
  Bitmap bitmap;

  PhotoView photoView;
  TextView saveButton;

  /**
   * The caller's bundle must contain "image_url"; initViews reads it from the "bundle" extra.
   */
  public static void start(Activity activity, Bundle bundle) {
    Intent intent = new Intent(activity, ImageViewZoomInActivity.class);
    intent.putExtra("bundle", bundle);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_imageview_zoom_in);
    initViews();
  }

  private void initViews() {
    photoView = (PhotoView) findViewById(R.id.photoview_content);
    saveButton = (TextView) findViewById(R.id.tv_save_image);

    Intent intent = getIntent();
    Bundle bundle = intent.getBundleExtra("bundle");
    String image_url = bundle.getString("image_url");

    // asBitmap with a SimpleTarget yields the decoded Bitmap itself, which is kept for saving as
    // well as displayed.
    ImageLoadUtils.load(YLApp.getAppContext(), image_url).asBitmap()
        .into(new SimpleTarget<Bitmap>() {

          @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            photoView.setImageBitmap(resource);

            bitmap = resource;
          }
        });

    // PhotoView consumes touches for zooming, so closing uses its view-tap listener rather than a
    // plain click listener.
    photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
      @Override public void onViewTap(View view, float x, float y) {
        finish();
      }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // save image deal
        saveImage(bitmap);
      }
    });
  }

  private void saveImage(Bitmap bitmap) {
    // Returns silently with no toast while the image has not loaded yet.
    if (bitmap == null) {
      return;
    }
    // Adds the bitmap to the system gallery with an empty title and description.
    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
    try {
      String filePath;
      // Without mounted external storage the thrown exception reaches the catch below, which shows
      // the failure toast.
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        filePath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ylyk";
      } else {
        throw new Exception("创建文件失败!");
      }
      File dirs = new File(filePath);
      if (!dirs.exists()) {
        dirs.mkdirs();
      }

      // The name is "image" followed by the current time in milliseconds, plus ".jpg".
      File file = new File(dirs, buildFileName("image") + ".jpg");
      String fileName = file.getPath();
      // FileUtil is asked to scan this path so the media system indexes it.
      FileUtil.scanFile(this, fileName);

      Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
    }
  }

  private String buildFileName(String prefix) {
    // A null prefix yields the bare millisecond count as the name.
    return prefix == null ? String.valueOf(System.currentTimeMillis())
        : prefix + System.currentTimeMillis();
  }
}
