/*
 * File helpers for video editing: saving a Bitmap as a JPEG, deleting a file tree, and finding or
 * creating the EditVideo working folder.
 */
package com.tencent.mtgp.media.video.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {
    /**
     * Bitmap.compress 保存bitmap
     */

    public static String saveBitmap(Bitmap bitmap, String pathName, String fileName) {

        File file = null;

        // A null bitmap returns an empty string without touching the disk.
        if (bitmap == null) {
            return "";
        }

        File path = new File(pathName);

        if (!path.exists()) {
            // mkdir creates only the last directory level, so the parent of pathName must already
            // exist.
            path.mkdir();
        }

        file = new File(path, fileName);

        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // Always JPEG at quality 80, whatever extension fileName has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }


        // The absolute path is returned whether or not the write succeeded; write errors are only
        // printed.
        return file.getAbsolutePath();
    }

    /**
     * Children are deleted first because File.delete only removes empty directories; a null
     * listing (an unreadable directory) skips straight to deleting the file itself.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                if (files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                }
            }
        }
        file.delete();
    }


    public static String getVideoEditDir(Context context) {
        File fileDir;
        // Uses the external storage root when it is mounted, otherwise the app's cache directory;
        // mkdirs creates any missing parents of EditVideo.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDir = Environment.getExternalStorageDirectory();
        } else {
            fileDir = context.getCacheDir();
        }
        File file = new File(fileDir.getAbsolutePath() + "/EditVideo/");
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

}
