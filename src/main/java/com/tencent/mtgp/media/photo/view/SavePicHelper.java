/*
 * Saves the picture at a path to external storage: showSaveMenu offers one save entry in an
 * OperateDialog, the entry asks for write permission, saveImageFromUrl loads the bitmap, and
 * saveBitmap writes it through saveBitmapToFile and toasts the outcome. Files go under a gamebible
 * folder with a name hashed from the path, so one path always maps to one file. Newly written
 * files are announced to the media scanner.
 */
package com.tencent.mtgp.media.photo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.ui.widget.image.ImageLoaderUtils;
import com.tencent.bible.utils.SecurityUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.compact.PermissionComp;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.media.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SavePicHelper {
    OperateDialog dialog;

    public void showSaveMenu(final Context context, final String path) {

        // The dialog is built once per helper, with the first context passed in, and reused after
        // that.
        if (dialog == null) {
            this.dialog = new OperateDialog(context);
        }
        List<OperateDialog.Menu> menus = new ArrayList<>();
        OperateDialog.Menu menu = new OperateDialog.Menu();
        menu.title = "保存图片";
        menu.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save runs from the Runnable handed to the permission request; a false return
                // from the request shows the no-permission toast instead.
                if (!PermissionComp.requestWriteExternalStorage(context, new Runnable() {
                    @Override
                    public void run() {
                        saveImageFromUrl(context, path);
                    }
                })) {
                    UITools.showToast("保存失败,,没有读写文件权限");
                }
            }
        };


        menus.add(menu);
        dialog.setMenus(menus, true);
        dialog.show();
    }


    public static void saveImageFromUrl(final Context context, final String path) {
        ImageLoaderUtils.loadBitmap(context, path, new ImageLoaderUtils.LoadBitmapListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                SavePicHelper.saveBitmap(bitmap, path);
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    public static void saveBitmap(Bitmap bitmap, String text) {
        String filePath = SavePicHelper.saveBitmapToFile(bitmap, text);
        // An empty result means the write failed; otherwise the tip string is formatted with the
        // saved file's path.
        if (TextUtils.isEmpty(filePath)) {
            UITools.showToast("保存失败");
        } else {
            UITools.showToast(ComponentContext.getAppContext().getString(R.string.img_save_success_tip, filePath));
        }
    }

    public static String getSaveDirectory() {
        // Returns the folder path even when creating it fails, so the later write can still fail.
        String display_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gamebible";
        File file = new File(display_path);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return display_path;
    }

    private static String saveBitmapToFile(Bitmap bitmap, String text) {
        String savePath = null;
        // Hashing the source path gives a stable name, so saving the same path twice targets the
        // same file.
        String path = SecurityUtil.hash(text) + ".jpg";
        File dir = new File(getSaveDirectory());
        File file = new File(dir, path);
        FileOutputStream fos = null;
        // An existing file counts as saved; it is neither rewritten nor rescanned.
        if (!file.exists()) {
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // Set only after compress returns, so an IOException leaves savePath null and
                // saveBitmap shows the failure toast.
                savePath = file.getAbsolutePath();

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {

                    }
                }
            }

            // Only a newly written file is broadcast to the media scanner.
            if (savePath != null) {
                saveBitmapToMediaStore(ComponentContext.getAppContext(), file);
            }

        } else {
            savePath = file.getAbsolutePath();
        }
        return savePath;
    }

    private static void saveBitmapToMediaStore(Context context, File file) {
        // 只有扫描，才能在系统的相册里找到
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

}
