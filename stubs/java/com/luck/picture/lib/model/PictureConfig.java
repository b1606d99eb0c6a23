// Stand-in for PictureSelector 1.x's PictureConfig (com.luck.picture.lib.model): opens the album or the
// camera with the options given to init() and hands the result to the callback: one LocalMedia in single
// select mode, a list otherwise.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Intent;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {
    private static final PictureConfig INSTANCE = new PictureConfig();

    private FunctionOptions options = new FunctionOptions();
    private OnSelectResultCallback callback;

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }

    public static PictureConfig getInstance() {
        return INSTANCE;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        start(activity, callback, false);
    }

    public void startOpenCamera(Activity activity, OnSelectResultCallback callback) {
        start(activity, callback, true);
    }

    private void start(Activity activity, OnSelectResultCallback callback, boolean camera) {
        this.callback = callback;
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
        activity.startActivity(intent);
    }

    /** The options of the pick in progress. */
    FunctionOptions getOptions() {
        return options;
    }

    /** Delivers a finished pick to the callback of the call that started it. */
    void deliver(List<LocalMedia> result) {
        OnSelectResultCallback target = callback;
        callback = null;
        if (target == null || result.isEmpty()) {
            return;
        }
        if (options.selectMode == FunctionOptions.MODE_SINGLE) {
            target.onSelectSuccess(result.get(0));
        } else {
            target.onSelectSuccess(result);
        }
    }
}
