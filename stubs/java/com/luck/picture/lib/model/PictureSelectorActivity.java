// Part of the PictureSelector 1.x stand-in (com.luck.picture.lib): the screen behind openPhoto and
// startOpenCamera. It takes an image from the system's picker (several in multiple select mode) or the
// camera, cuts it to a centred square for the 1:1 crop mode, writes a compressed JPEG copy (longest side at
// most 1080 px) when compression is on, and hands the LocalMedia list to PictureConfig.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    private static final int PICK = 1;
    private static final int MAX_SIDE = 1080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    PictureConfig.getInstance().getOptions().selectMode == FunctionOptions.MODE_MULTIPLE);
        }
        try {
            startActivityForResult(intent, PICK);
        } catch (RuntimeException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> result = new ArrayList<>();
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            List<Bitmap> images = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    images.add(decode(clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                images.add(decode(data.getData()));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                images.add((Bitmap) data.getExtras().get("data"));
            }
            for (Bitmap image : images) {
                LocalMedia media = toMedia(image);
                if (media != null) {
                    result.add(media);
                }
            }
        }
        PictureConfig.getInstance().deliver(result);
        finish();
    }

    private Bitmap decode(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private LocalMedia toMedia(Bitmap image) {
        if (image == null) {
            return null;
        }
        FunctionOptions options = PictureConfig.getInstance().getOptions();
        if (options.enableCrop && options.cropMode == FunctionOptions.CROP_MODEL_1_1) {
            int side = Math.min(image.getWidth(), image.getHeight());
            image = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        }
        String path = write(image, "picture_", 100);
        if (path == null) {
            return null;
        }
        LocalMedia media = new LocalMedia(path);
        if (options.compress) {
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(image.getWidth(), image.getHeight()));
            Bitmap small = scale < 1f ? Bitmap.createScaledBitmap(image,
                    Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale), true) : image;
            media.setCompressPath(write(small, "compress_", 80));
        }
        return media;
    }

    private String write(Bitmap bitmap, String prefix, int quality) {
        try {
            File dir = new File(getCacheDir(), "picture_selector");
            dir.mkdirs();
            File out = new File(dir, prefix + System.nanoTime() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } finally {
                os.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
