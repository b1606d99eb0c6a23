// Part of the PhotoPicker stand-in (me.iwf.photopicker): the picker screen. It lets the user pick images
// through the system's document picker (several at once), or take one with the camera when the builder
// asked for it, and returns the photos given to the builder followed by the new ones, as local file paths
// (images that are no local file are copied into the app cache), at most the set count.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Unlike PhotoPicker, which shows its own grid of device photos where those given to the builder
 * start out checked and can be unchecked, this stub hands picking to the system chooser, so those
 * photos always come back first.
 */
public class PhotoPickerActivity extends Activity {
    private static final int PICK = 1;

    private int maxCount;
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        ArrayList<String> original = intent.getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        photos = original != null ? new ArrayList<>(original) : new ArrayList<String>();
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - photos.size() > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true)) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        try {
            startActivityForResult(chooser, PICK);
        } catch (RuntimeException e) {
            finishWith(RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finishWith(RESULT_CANCELED);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (photos.size() >= maxCount) {
                break;
            }
            String path = toPath(uri);
            if (path != null && !photos.contains(path)) {
                photos.add(path);
            }
        }
        // a camera shot without an output file comes back as a thumbnail bitmap
        Object shot = data.getExtras() != null ? data.getExtras().get("data") : null;
        // Unlike PhotoPicker, which has the camera write the full-size photo to a file it created,
        // this stub passes no output file, so a shot is kept only as the small thumbnail the
        // camera app returns.
        if (shot instanceof Bitmap && photos.size() < maxCount) {
            String path = saveBitmap((Bitmap) shot);
            if (path != null) {
                photos.add(path);
            }
        }
        finishWith(RESULT_OK);
    }

    private void finishWith(int resultCode) {
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(resultCode, result);
        finish();
    }

    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // not a media-store image: copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            File out = new File(photoDir(), "picked_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } finally {
                in.close();
                os.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        try {
            File out = new File(photoDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private File photoDir() {
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        return dir;
    }
}
