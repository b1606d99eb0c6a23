/*
 * Scans QR codes with the camera and routes the decoded text to a screen in the app. onCreate
 * prepares the camera manager and asks for the camera permission. onResume either opens the camera
 * at once, when the preview surface already exists, or waits for surfaceCreated; the shared
 * hasSurface flag decides which. initCamera opens the driver and creates a CaptureActivityHandler,
 * and the decoded result arrives in handleDecode. handleDecode beeps and vibrates, then opens a
 * course, an album or a web page, or shows an invalid-code dialog. onPause stops the handler
 * before closing the driver, and onDestroy frees the timer, the player and the status bar helper.
 */
package com.cysavan.dxxd.activity.radiostation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.MoreShowActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.scannercode.camera.CameraManager;
import com.cysavan.dxxd.utils.scannercode.decoding.CaptureActivityHandler;
import com.cysavan.dxxd.utils.scannercode.decoding.InactivityTimer;
import com.cysavan.dxxd.utils.scannercode.view.ViewfinderView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class QRScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, ScreenAutoTracker {

    ViewfinderView viewfinderView;
    /**
     * Both decode settings are reset to null on every resume and passed to the handler only when
     * initCamera creates it.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed, so onResume knows whether it can
     * open the camera right away.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Null whenever the camera is not running. initCamera creates it, onPause quits it, and
     * getHandler exposes it.
     */
    private CaptureActivityHandler captureHandler;
    private ImmersionBar immersionBar;//沉浸式状态栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window shows the preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qrscanner);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        init();
        // The runtime camera permission exists only on API 23 and above. The request, with code 1,
        // is asynchronous, so onCreate and onResume carry on before the user answers.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//权限申请
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    private void init() {
        // Must run before CameraManager.get() is used in initCamera and onPause.
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause the surface can still exist, and then surfaceCreated will not fire again,
        // so the camera is opened here directly.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push buffers are needed for camera preview on old Android versions; newer versions
            // ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode, so silent and vibrate modes mute it.
        // Vibration is turned on regardless of the ringer mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only when the beep is allowed and no player exists, so repeated
        // resumes reuse one player.
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The handler is stopped and dropped before the driver closes, and setting it to null
            // lets the next initCamera build a new one.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        // The player is released here rather than in onPause, so it lasts across pause and resume
        // cycles.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (immersionBar != null)
            immersionBar.destroy();
        super.onDestroy();
    }

    /**
     * A scan whose text contains the app's QR prefix is routed by its query parameters. For
     * example, type=normal&courseId=42 opens AudioActivity with a one-item course list holding id
     * "42" at position 0, then closes the scanner.
     */
    public void handleDecode(Result rawResult) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = rawResult.getText();
        try {
            // Empty text shows a toast and does not restart the preview.
            if (TextUtils.isEmpty(resultString))
                Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
            else {
                // The check is a contains test, so the prefix may appear anywhere in the scanned
                // text.
                if (resultString.contains("https://api.qr-host.example/qrcode")) {
                    Uri uri = Uri.parse(resultString);
                    String type = uri.getQueryParameter("type");
                    // "normal" opens AudioActivity and "brutal" opens ReadAudioActivity. Both wrap
                    // the single courseId in a one-item list, so position 0 picks it.
                    if ("normal".equals(type)) {
                        Intent intent = new Intent(this, AudioActivity.class);
                        AlbumCourseListBean mPackage = new AlbumCourseListBean();
                        List<AlbumCourseListBean.CourseListBean> list = new ArrayList<>();
                        AlbumCourseListBean.CourseListBean bean = new AlbumCourseListBean.CourseListBean();
                        String courseId = uri.getQueryParameter("courseId");
                        bean.setCourse_id(courseId);
                        list.add(bean);
                        mPackage.setCourse_list(list);
                        intent.putExtra("courseDetailsBean", mPackage);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                        finish();
                    } else if ("brutal".equals(type)) {
                        Intent intent = new Intent(this, ReadAudioActivity.class);
                        AlbumCourseListBean mPackage = new AlbumCourseListBean();
                        List<AlbumCourseListBean.CourseListBean> list = new ArrayList<>();
                        AlbumCourseListBean.CourseListBean bean = new AlbumCourseListBean.CourseListBean();
                        String courseId = uri.getQueryParameter("courseId");
                        bean.setCourse_id(courseId);
                        list.add(bean);
                        mPackage.setCourse_list(list);
                        intent.putExtra("courseDetailsBean", mPackage);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                        finish();
                    } else {
                        String albumId = uri.getQueryParameter("albumId");
                        // When albumId is missing, empty or the text "null", the whole scanned
                        // text opens as a web page and the scanner stays open underneath.
                        if ("".equals(albumId) || "null".equals(albumId) || albumId == null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", resultString);
                            bundle.putString("title", "东学西读");
                            MoreShowActivity.start(this, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            // A non-numeric albumId such as "abc" makes parseInt throw, and the
                            // catch below then shows the failure toast and restarts the preview.
                            bundle.putInt("albumId", Integer.parseInt(albumId));
                            bundle.putBoolean("QRScanner", true);
                            AlbumCourseListActivity.start(this, bundle);
                            finish();
                        }
                    }
                } else if (resultString.contains("https://") || resultString.contains("http://")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", resultString);
                    bundle.putString("title", "东学西读");
                    MoreShowActivity.start(this, bundle);
                } else {
                    // Text that is not a URL shows both the dialog and a toast. Closing the dialog
                    // restarts scanning.
                    showInvalidDialog();
                    Toast.makeText(this, "二维码不符合要求", Toast.LENGTH_SHORT).show();
                }


            }
        } catch (Exception e) {
            Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
            if (captureHandler != null)
                captureHandler.sendEmptyMessage(R.id.restart_preview);
        }

    }

    private void showInvalidDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("二维码不符合要求");
        builder.setCancelable(true);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
        // The listener fires whether the dialog is closed with its button or cancelled, because it
        // is cancelable. It restarts the preview so the next code can be scanned.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                captureHandler.sendEmptyMessage(R.id.restart_preview);
            }
        });
    }

    /**
     * If the driver fails to open with an IOException or a RuntimeException, the method returns
     * without creating a handler, so nothing is decoded until the next resume.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is kept, so only one ever runs at a time.
        if (captureHandler == null)
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The guard makes only the first surface creation open the camera; onResume handles the
        // cases after that.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next onResume register the callback instead of opening the
        // camera on a surface that is gone.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * The beep is prepared once from a raw resource. It is read by offset and length inside the
     * package file and played on the music stream at 0.1 volume, which the volume keys then
     * control. If preparing fails, the player is released and set to null, so playBeepAndVibrate
     * stays silent.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms on each successful decode.
            vibrator.vibrate(200);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Gives the analytics SDK this page's properties, built from the page name.
        return AnalyticsUtils.buildPageProperties("二维码扫描页");
    }
}
