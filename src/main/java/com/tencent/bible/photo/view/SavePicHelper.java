/*
 * Shows a one-item "save picture" menu. Choosing it asks PermissionComp for write access, and on
 * the permitted path loads the bitmap through ImageLoaderUtils. The bitmap is written as JPEG into
 * the "gamebible" directory under external storage, the media scanner is told about the new file,
 * and a toast reports the result. File names come from a hash of the source path, so the same
 * source always maps to the same file.
 */
package com.tencent.bible.photo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.gallery2.appbasephoto.R;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.ui.widget.image.ImageLoaderUtils;
import com.tencent.bible.utils.SecurityUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.compact.PermissionComp;
import com.tencent.mtgp.app.base.dialog.OperateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SavePicHelper {

    /**
     * Created on the first showSaveMenu call and reused by later calls on the same helper, keeping
     * the first context it was given.
     */
    OperateDialog dialog;

    public SavePicHelper() {
    }

    public void showSaveMenu(final Context context, final String path) {
        if (null == dialog) {
            dialog = new OperateDialog(context);
        }

        List<OperateDialog.Menu> menuList = new ArrayList<OperateDialog.Menu>();

        OperateDialog.Menu menu = new OperateDialog.Menu();
        menu.title = "保存图片";
        menu.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false return shows the no-permission toast. Otherwise saving is left to the
                // Runnable handed to PermissionComp.
                if (!PermissionComp.requestWriteExternalStorage(context, new Runnable() {
                    @Override
                    public void run() {
                        saveImage(context, path);
                    }
                })) {
                    UITools.showToast("保存失败,,没有读写文件权限");
                }
            }
        };
        menuList.add(menu);

        dialog.setMenus(menuList, true);
        dialog.show();
    }

    /**
     * 加载图片并保存到本地
     */
    public static void saveImage(Context context, final String path) {
        // Loading is asynchronous. A failed load ends in onLoadFailed, which shows no toast.
        ImageLoaderUtils.loadBitmap(context, path, new ImageLoaderUtils.LoadBitmapListener() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                showSaveResult(bitmap, path);
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }


    /**
     * 将图片存到文件, 并且提示保存结果
     *
     * @param path   图片地址
     */
    public static void showSaveResult(Bitmap bitmap, String path) {

        String savePath = writeBitmapToFile(bitmap, path);

        // A null or empty save path means the write failed. Otherwise the success text is
        // formatted with the saved file's absolute path.
        if (TextUtils.isEmpty(savePath)) {
            UITools.showToast("保存失败");
        } else {
            UITools.showToast(ComponentContext.getAppContext().getString(R.string.img_save_success_tip, savePath));
        }
    }


    /**
     * 返回图片保存目录, 不存在时创建
     *
     * @return 目录路径
     */
    public static String getSaveDir() {
        // The directory and any missing parents are created on every call when absent, before the
        // path is returned.
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gamebible";
        File file = new File(sdCardPath);
        if (file.exists() == false) {
            file.mkdirs();
        }

        return sdCardPath;
    }


    /**
     * 将图片文件保存起来并且返回存储的文件路径, 如果失败则返回 null
     *
     * @param path        图片地址, 用于生成文件名
     */
    private static String writeBitmapToFile(Bitmap bitmap, String path) {

        // The name depends only on the source path. Saving the same source twice therefore targets
        // the same file.
        String fileName = SecurityUtil.hash(path) + ".jpg";
        File file = new File(getSaveDir(), fileName);
        // An existing file is reported as the saved result without rewriting it or rescanning.
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

        } catch (IOException e) {
            e.printStackTrace();
            // An IOException, such as being unable to open the file, returns null, which shows the
            // failure toast. The finally block still closes the stream and ignores close errors.
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {

                }
            }
        }


        // Only newly written files are sent to the media scanner.
        scanMediaFile(ComponentContext.getAppContext(), file);
        return file.getAbsolutePath();
    }


    /**
     * 通知重新扫描媒体数据库
     */
    private static void scanMediaFile(Context context, File file) {
        // The scan broadcast asks the system media scanner to index this one file, so gallery apps
        // and MediaStore queries can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

}
