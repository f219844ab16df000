/*
 * Collects the log files for a time window and zips them to a named output file. getLogFiles turns
 * the window into a set of files, one per day. packLogs writes the zip into the app's temp cache
 * when external storage is mounted, or into the app's private files directory otherwise, and
 * returns the zip's path.
 */
package com.tencent.mtgp.upload.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.log.LogUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class PackageLogUtils {

    private static final String TAG = PackageLogUtils.class.getSimpleName();
    private static final int MAX_LOG_COUNT = 7;

    /**
     * The two bounds may be given in either order. If neither is positive, the whole log directory
     * is returned instead of single files.
     */
    private static File[] getLogFiles(long logStart, long logEnd) {
        long start = Math.min(logStart, logEnd);
        long end = Math.max(logStart, logEnd);
        if (start > 0 || end > 0) {
            Set<File> files = new HashSet<>();

            // one log file per day, at most MAX_LOG_COUNT days before the end day
            int logCount = 0;
            // Because logCount is compared before it is incremented, at most seven days are taken,
            // counted forward from start. For example, a start three days before end adds the
            // files for start, start+1d and start+2d, and then the end day's file. The Set drops a
            // repeat when two times map to the same file.
            while (start < end && (logCount++) < MAX_LOG_COUNT) {
                // A non-positive start still moves forward a day at a time but adds no file until
                // it becomes positive.
                if (start > 0) {
                    files.add(LogUtil.getLogFile(start));
                }
                start += 1000 * 60 * 60 * 24;
            }
            files.add(LogUtil.getLogFile(end));
            return files.toArray(new File[files.size()]);
        } else {
            return new File[]{LogUtil.getLogDirectory()};
        }
    }

    /**
     * An empty name becomes "log", and ".zip" is appended if it is missing. For example, "abc"
     * becomes "abc.zip".
     */
    public static String packLogs(Context context, long logStart, long logEnd, String outputPath) {
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = "log";
        }

        if (!outputPath.endsWith(".zip")) {
            outputPath = outputPath + ".zip";
        }
        File[] logFiles = getLogFiles(logStart, logEnd);

        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = CacheManager.getTempCache(ComponentContext.getAppContext()).getFilePath(outputPath);
            if (!TextUtils.isEmpty(path)) {
                File out = new File(path);
                try {
                    if (!out.getParentFile().exists()) {
                        out.getParentFile().mkdirs();
                    }
                } catch (Exception e) {
                    LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                }
                // An older zip with the same name is deleted before the new one is written.
                if (out.exists()) {
                    out.delete();
                }
                try {
                    if (logFiles != null) {
                        FileUtil.zipFiles(logFiles, out);
                    }
                } catch (Exception e) {
                    LogUtil.errorWithThrowable(TAG, "crash when getting log", e);
                }
            }
        } else {
            try {
                if (logFiles != null) {
                    FileUtil.zipToStream(logFiles, context.openFileOutput(outputPath, Context.MODE_PRIVATE));
                    // The path is set only after zipToStream returns without throwing, so a
                    // failure there leaves it null.
                    path = context.getFilesDir().getPath() + File.separator + outputPath;
                }
            } catch (Exception e) {
                LogUtil.errorWithThrowable(TAG, "crash when getting log", e);
            }
        }
        return path;
    }

}
