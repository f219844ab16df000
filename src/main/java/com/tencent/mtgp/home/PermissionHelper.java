/*
 * Asks at runtime for read access to external storage, using request code 4009. The activity
 * forwards the permission result back here through onRequestPermissionsResult, which matches on
 * that same code.
 */
package com.tencent.mtgp.home;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

class PermissionHelper {
    private Activity activity;

    PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    void requestStoragePermission() {
        // Runtime permission checks exist only from API 23. Below that, nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storageRead = activity.checkSelfPermission(Manifest.permission
                    .READ_EXTERNAL_STORAGE);

			List<String> permissions = new ArrayList<>();
            if (storageRead != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
			// The system dialog is skipped when every listed permission is already granted.
			if (!permissions.isEmpty()) {
                // The request code 4009 is echoed back to onRequestPermissionsResult, so both
                // places must use the same value.
                activity.requestPermissions(
                        permissions.toArray(new String[permissions.size()]), 4009);
            }
        }
    }

    /**
     * Only request code 4009 is examined; results for any other code fall through to the default
     * branch.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4009:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    }
                }
                break;
            default:
                break;
        }
    }
}
