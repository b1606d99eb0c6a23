// Stand-in for PhotoPicker's PermissionsUtils (me.iwf.photopicker.utils): tells whether the camera may be
// used, asking for the permission (request code 1) when it is not yet granted.
package me.iwf.photopicker.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {
    public static final int REQUEST_CAMERA = 1;

    public static boolean checkCameraPermission(Fragment fragment) {
        boolean granted = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            fragment.requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
        return granted;
    }
}
