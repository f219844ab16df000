/*
 * Takes one photo with the system camera, saves it into a temporary cache file and hands its path
 * back to the caller. onCreate picks a fresh UUID-named file and checks the camera permission.
 * launchCamera then asks for storage access and starts the capture intent under request code 11.
 * onActivityResult either returns the path under the capture_path extra, or deletes the file and
 * any media-store row created for it. capturePath survives recreation through the saved instance
 * state, but captureUri does not.
 */
package com.tencent.mtgp.media.photo;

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
import android.text.TextUtils;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.utils.compact.PermissionComp;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.dialog.AlertDialog;

import java.io.File;
import java.util.UUID;

/**
 * 拍照拍摄
 */
public class PhotoCaptureActivity extends CommonControlActivity {

    private static final String logTag = PhotoCaptureActivity.class.getSimpleName();
    private String capturePath = null;
    // 拍照存放的uri
    private Uri captureUri = null;

    /**
     * 启动拍照Activity,结果在onActivityResult里面判断RequestCode返回
     *
     * @param context     上下文
     * @param requestCode requestCode
     */
    public static final void start(Context context, int requestCode) {
        // Started from an Activity, the result comes back to that Activity under requestCode, with
        // no transition animation. From any other context, the activity starts in a new task,
        // which Android requires outside an Activity, and no result is delivered.
        Intent intent = new Intent(context, PhotoCaptureActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored capturePath means capture was already started before the activity was
        // recreated. Skipping the block below avoids creating a second file and launching the
        // camera a second time.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capture_path");
        }
        if (capturePath == null) {
            final File cacheFile = CacheManager.getTempCache(this.getApplicationContext()).getFile(UUID
                    .randomUUID()
                    .toString(), true);
            // A null file is reported as unavailable storage, and the activity closes without a
            // result.
            if (null != cacheFile) {
                capturePath = cacheFile.getAbsolutePath();
                try {
                    checkCameraPermissionAndCapture(cacheFile, 11);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    showToastShort("无法启动相机");
                    finish();
                }
            } else {
                showToastShort("SD卡不可用");
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存临时路径
        outState.putString("capture_path", capturePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11 is the request code passed to checkCameraPermissionAndCapture in onCreate, so the two
        // values must agree.
        if (11 == requestCode) {
            if (resultCode == RESULT_OK) {
                handleCaptureResult(data);
            } else {
                // For a cancelled or failed capture, the empty file and its media-store row are
                // removed.
                deleteCaptureAndFinish();
            }
        }
    }

    private void handleCaptureResult(Intent data) {

        // When the camera returns a data Uri, the path resolved from it replaces the file path
        // chosen in onCreate; otherwise that pre-chosen file is reported.
        if (null != data && null != data.getData()) {
            final Uri uri = data.getData();
            if (null != uri) {
                capturePath = getPathFromUri(uri);
            }
        }
        // If the resolved path is empty, no result is set, so the caller receives Android's
        // default RESULT_CANCELED.
        if (!TextUtils.isEmpty(capturePath)) {
            String path = capturePath;
            final Intent intent = new Intent();
            intent.putExtra("capture_path", path);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Cleans up after a capture that did not complete. The media-store row is looked up by its _id
     * and deleted first, then the file itself is deleted. Each step logs and swallows its own
     * errors, so finish is always reached.
     */
    private void deleteCaptureAndFinish() {
        try {
            // captureUri is set only above SDK 23 in launchCamera and is not restored after
            // recreation; in those cases only the file is removed.
            if (null != captureUri) {
                final String imageId = queryImageId(captureUri);
                if (!TextUtils.isEmpty(imageId)) {
                    final int row = getContentResolver().delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{imageId});
                    DLog.debug(logTag, "deleted at row:" + row);
                }
            }
        } catch (Exception e) {
            DLog.errorWithThrowable(logTag, e.getMessage(), e);
        }

        if (!TextUtils.isEmpty(capturePath)) {
            try {
                final File file = new File(capturePath);
                if (null != file) {
                    file.delete();
                }
            } catch (Exception e) {
                DLog.errorWithThrowable(logTag, e.getMessage(), e);
            }
        }
        finish();
    }

    private String getPathFromUri(Uri uri) {
        if (null != uri) {
            String path;
            if (Build.VERSION.SDK_INT > 23) {
                path = "";
                try {
                    final Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images
                            .Media.DATA}, null, null, null);
                    if (null != cursor && cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    } else {
                        path = "";
                    }
                    if (null != cursor) {
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    DLog.errorWithThrowable(logTag, e.getMessage(), e);
                }
                return path;
            }
            path = uri.getPath();
            if (null != path) {
                return path;
            }
        }
        return "";
    }

    /**
     * Returns the media-store _id for uri. If no row matches or the query fails, it returns an
     * empty string, which makes the caller skip the delete.
     */
    private String queryImageId(Uri uri) {
        String id = "";
        try {
            final Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media._ID},
                    null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            }
            if (null != cursor) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            DLog.errorWithThrowable(logTag, e.getMessage(), e);
        }
        return id;
    }

    private void checkCameraPermissionAndCapture(File file, int requestCode) {
        final boolean granted = PermissionComp.hasPermission(this, "android.permission.CAMERA");
        if (!granted) {
            PermissionComp.requestPermissions(this, new PermissionComp.OnPermissionRequestCallBack() {
                @Override public void onPermissionResult(String permission, boolean granted, boolean
                        shouldNeedShowRequestPermissionRationale) {
                    // On denial the user can either leave or go to the app settings. Both buttons
                    // finish the activity without a result, so returning from settings needs a new
                    // start.
                    if (!granted) {
                        new AlertDialog.Builder(PhotoCaptureActivity.this)
                                .setMessage("没有权限启动相机,可以在设置里面开启权限。")
                                .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        PhotoCaptureActivity.this.finish();
                                    }
                                })
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        PermissionComp.openAppSettings(PhotoCaptureActivity.this);
                                        PhotoCaptureActivity.this.finish();
                                    }
                                }).show();
                    } else {
                        launchCamera(file, requestCode);
                    }
                }
            }, "android.permission.CAMERA");
        } else {
            launchCamera(file, requestCode);
        }
        // Logs the permission state from the first check. When a request was needed, its answer
        // arrives later in the callback.
        XLog.log(new Object[]{"launched", granted});
    }

    private void launchCamera(final File file, final int requestCode) {
        PermissionComp.requestWriteExternalStorage(this, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no app handles the capture action, no camera is started and no result
                // arrives.
                if (null != intent.resolveActivity(getPackageManager())) {
                    // Up to SDK 23 the camera writes straight to a file Uri. Above that, a
                    // media-store row pointing at the file is inserted and its content Uri is
                    // passed instead; captureUri is kept so deleteCaptureAndFinish can remove that
                    // row.
                    if (Build.VERSION.SDK_INT <= 23) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        startActivityForResult(intent, requestCode);
                    } else {
                        final ContentValues values = new ContentValues(1);
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        captureUri = getContentResolver().insert(MediaStore.Images.Media
                                .EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                        startActivityForResult(intent, requestCode);
                    }
                }
            }
        });
    }

    /**
     * Reads the path a caller gets back in onActivityResult. Returns null for a null intent or
     * when no path was set.
     */
    public static String getCapturePath(Intent intent) {
        return null != intent ? intent.getStringExtra("capture_path") : null;
    }
}
