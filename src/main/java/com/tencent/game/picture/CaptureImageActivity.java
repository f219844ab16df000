/*
 * Runs one camera capture on behalf of a caller and reports where the photo went. It picks a fresh
 * file in the temp cache, starts the camera through CameraUtil with request code 11, and on
 * success returns the file path under "capture_path". The path is kept in the saved instance
 * state, so a recreated activity neither starts a second capture nor loses the target file. Any
 * other outcome ends with result code 0.
 */
package com.tencent.game.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.cache.file.FileCacheService;
import com.tencent.mtgp.app.base.CommonControlActivity;

import java.io.File;
import java.util.UUID;

public class CaptureImageActivity extends CommonControlActivity {

    /**
     * Set only on a successful capture result; finish() reads it to decide whether to attach the
     * path.
     */
    private boolean captured = false;
    private String capturePath = null;

    /**
     * @param context     如果非activity,使用startActivity方式启动
     * @param requestCode 回调code
     */
    public static final void start(Context context, int requestCode) {
        Intent intent = new Intent(context, CaptureImageActivity.class);
        // From an Activity the result is delivered back and the transition animation is
        // suppressed; any other Context needs FLAG_ACTIVITY_NEW_TASK and gets no result.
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
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capture_path");
        }

        // A path restored from saved state means a capture is already in flight, so the camera is
        // not launched again.
        if (capturePath == null) {
            FileCacheService cacheCache = CacheManager.getTempCache(getApplicationContext());
            // A random UUID name keeps each capture in its own file inside the temp cache.
            final File file = cacheCache.getFile(UUID.randomUUID().toString(), true);
            if (file != null) {
                capturePath = file.getAbsolutePath();
                try {
                    // Catches ActivityNotFoundException only if it is thrown while this call runs,
                    // then closes the screen with a toast.
                    CameraUtil.launchCamera(this, file, 11);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    showToast("无法启动相机");
                    finish();
                }
            } else {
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
        // Only request 11 with RESULT_OK counts as a capture; anything else, including a cancelled
        // camera, sets result 0 (RESULT_CANCELED).
        if (11 == requestCode && resultCode == Activity.RESULT_OK) {
            captured = true;
            finish();
        } else {
            setResult(0);
            // super.finish() goes straight to the base class, so no path is attached on this
            // branch.
            super.finish();
        }
    }

    @Override
    public void finish() {
        // Every exit route, including back, passes through here, but only a completed capture
        // returns RESULT_OK with the path under "capture_path".
        if (captured) {
            String result = capturePath;
            Intent intent = new Intent();
            intent.putExtra("capture_path", result);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
