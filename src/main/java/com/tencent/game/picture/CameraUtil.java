/*
 * Starts the system camera so that it writes a photo into a given file, through PermissionComp's
 * camera permission request. When that request does not start the camera and Android says no
 * rationale should be shown, it offers a dialog whose positive button opens the app's settings
 * page.
 */
package com.tencent.game.picture;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import com.tencent.bible.utils.compact.PermissionComp;
import com.tencent.mtgp.app.base.dialog.AlertDialog;

import java.io.File;

/**
 * 拍照相关工具类
 */
public class CameraUtil {

    /**
     * 开启相机
     *
     * @param activity    由于是app 需要传activity
     * @param file        拍照的文件
     * @param requestCode 回调code
     */
    public static void launchCamera(final Activity activity, final File file, final int requestCode) {
        // requestPermission returns false when permission is not granted yet; the capture
        // intent runs only through the Runnable.
        if (!PermissionComp.requestPermission(activity, new Runnable() {
            @Override
            public void run() {
                // With EXTRA_OUTPUT the camera app writes the full image into the given file URI,
                // and the result comes back to the activity's onActivityResult under requestCode.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                activity.startActivityForResult(intent, requestCode);
            }
        }, Manifest.permission.CAMERA, 4) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            // Shown only when the permission request returned false and
            // shouldShowRequestPermissionRationale is also false; the negative button just closes
            // the dialog.
            new AlertDialog.Builder(activity)
                    .setMessage("没有权限启动相机,可以在设置里面开启权限。")
                    .setNegativeButton("算了", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionComp.openAppSettings(activity);
                        }
                    }).show();
        }
    }
}
