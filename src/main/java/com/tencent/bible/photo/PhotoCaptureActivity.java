package com.tencent.bible.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.utils.compact.PermissionComp;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.dialog.AlertDialog;

import java.io.File;
import java.util.UUID;

/**
 * Launches the camera into a cache file and returns the image path as the "capture_path" extra.
 * Callers read it with getCapturePath.
 */
public class PhotoCaptureActivity extends CommonControlActivity {

    private String capturePath = null;
    private boolean captureDone = false;

    /**
     * Only an Activity context can receive a result. Otherwise requestCode goes unused.
     */
    public static final void start(Context ctx, int requestCode) {
        Intent i = new Intent(ctx, PhotoCaptureActivity.class);

        if (ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(i, requestCode);
            ((Activity) ctx).overridePendingTransition(0, 0);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved path is restored, so the camera is not launched a second
        // time.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capture_path");
        }

        if (capturePath == null) {
            // A random UUID name gives every capture its own file.
            File file = CacheManager.getTempCache(getApplicationContext()).getFile(UUID.randomUUID().toString(), true);

            if (file != null) {
                capturePath = file.getAbsolutePath();
                try {
                    requestCamera(PhotoCaptureActivity.this, file, 11);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    showToast("无法启动相机");
                    finish();
                }
            } else {
                // A null file means the cache could not provide storage, so the activity closes.
                showToast("SD卡不可用");
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capture_path", capturePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11 is the request code passed to requestCamera.
        if (11 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Up to API 23 the camera got a file URI, so the path can be read
                        // directly. Later versions use a MediaStore content URI, which is resolved
                        // through the DATA column.
                        if (Build.VERSION.SDK_INT <= 23) {
                            String path = uri.getPath();
                            if (path != null)
                                capturePath = path;
                        } else {
                            Cursor cursor = getContentResolver().query(uri,
                                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                // If the query finds no row, capturePath keeps the prepared cache
                                // file path.
                                capturePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            }
                            if (cursor != null && !cursor.isClosed())
                                cursor.close();
                        }
                    }

                    captureDone = true;
                    finish();
                } else {
                    // With no result intent, the image is taken to be at the prepared path.
                    captureDone = true;
                    finish();
                }

            } else {
                // Calling super.finish skips the result, so the caller gets RESULT_CANCELED.
                super.finish();
            }
        }
    }

    @Override
    public void finish() {
        // A result is set only after a completed capture. Any other finish leaves RESULT_CANCELED.
        if (captureDone) {
            String path = capturePath;

            Intent data = new Intent();
            data.putExtra("capture_path", path);

            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    private static void requestCamera(final Activity context, final File file, final int request) {
        boolean launched;
        // launched records only whether permission was already held. It stays false even if a
        // later request is granted.
        if (!(launched = PermissionComp.hasPermission(context, Manifest.permission.CAMERA))) {
            PermissionComp.requestPermissions(context, new PermissionComp.OnPermissionRequestCallBack() {
                @Override
                public void onPermissionResult(String permission, boolean isGranted, boolean isFinalAnswer) {
                    if (isGranted) {
                        launchCameraIntent(context, file, request);
                    } else {
                        // On denial both buttons finish the activity; one opens permission
                        // settings first.
                        new AlertDialog.Builder(context)
                                .setMessage("没有权限启动相机,可以在设置里面开启权限。")
                                .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        context.finish();
                                    }
                                })
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionComp.openAppSettings(context);
                                        context.finish();
                                    }
                                })
                                .show();
                    }
                }
            }, Manifest.permission.CAMERA);
        } else {
            launchCameraIntent(context, file, request);
        }

        XLog.logWithTag("launched", launched);
    }

    private static void launchCameraIntent(final Activity context, final File file, final int request) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {

            if (Build.VERSION.SDK_INT <= 23) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                context.startActivityForResult(takePictureIntent, request);
            } else {
                // Above API 23 a file URI cannot be passed in an intent. A MediaStore row is
                // inserted for the file and its content URI is given instead.
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                context.startActivityForResult(takePictureIntent, request);
            }

        }
    }

    /**
     * A null intent yields null.
     */
    public static String getCapturePath(Intent data) {
        return data != null ? data.getStringExtra("capture_path") : null;
    }
}
