/*
 * An AsyncTask that downloads the image at urls[0] through Glide on a background thread, copies
 * the file into a folder on external storage and returns the new path. On the main thread it then
 * adds that file to the gallery and shows a success toast, or a failure toast when the path is
 * null.
 */
package com.cysavan.dxxd.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @desc「保存网络图片到相册」: downloads the image of the given URL (through Glide's cache), copies
 * it into the app's picture folder on external storage and adds it to the gallery.
 */
public class ImageSaveTask extends AsyncTask<String, Void, String> {

    private final Context context;

    public ImageSaveTask(Context context) {
        // The application context is kept so the running task does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // get() blocks this background thread until Glide has the full-size file.
            File source = Glide.with(context).load(urls[0])
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            File dir = new File(Environment.getExternalStorageDirectory(), "ylyk");
            // If the folder cannot be made, opening the output stream throws, and the task ends
            // with null.
            dir.mkdirs();
            // The name comes from the current time in milliseconds.
            File target = new File(dir, "image" + System.currentTimeMillis() + ".jpg");
            InputStream in = new FileInputStream(source);
            // The nested finally blocks close both streams even when the copy fails partway.
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // null tells onPostExecute that the save failed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs on the main thread, so the toast can be shown here.
        if (path == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        } else {
            FileUtil.scanFile(context, path);
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }
}
