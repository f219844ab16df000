/*
 * Finds and creates app directories on internal and external storage, and measures, deletes,
 * copies and zips files. Every directory getter goes through ensureDir, which creates the
 * directory when needed and returns its absolute path or null. So callers always get either a
 * usable path or null, and the sub-directory getters build on the root getters the same way.
 * Copying and zipping use the same buffered read-write loop, and every stream they open is closed
 * through IOUtils.closeQuietly.
 */
package com.tencent.bible.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件与目录工具。目录类方法的persist参数为true时取不会被系统自动清理的目录（files），
 * 否则取缓存目录（cache）。
 */
public class FileUtil {

    /**
     * Size of the byte buffer used by the copy and zip loops.
     */
    private static final int BUFFER_SIZE = 8192;

    private FileUtil() {
    }

    public static boolean isExternalStorageAvailable() {
        // Any exception while reading the storage state is treated as not mounted.
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    private static String ensureDir(File dir) {
        if (dir == null) {
            return null;
        }
        // The final isDirectory check covers a directory that someone else created between the
        // exists and mkdirs calls. An existing path is returned without checking that it is a
        // directory.
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    /**
     * 外部存储上的应用目录，外部存储不可用时返回null
     */
    public static String getExternalCacheDir(Context context, boolean persist) {
        if (!isExternalStorageAvailable()) {
            return null;
        }
        // Either getter can return null, which ensureDir passes on as null.
        return ensureDir(persist ? context.getExternalFilesDir(null) : context.getExternalCacheDir());
    }

    public static String getInternalCacheDir(Context context, boolean persist) {
        return ensureDir(persist ? context.getFilesDir() : context.getCacheDir());
    }

    /**
     * 应用自己管理的内部目录（不在系统的cache与files目录下）
     */
    public static String getCacheDir(Context context, boolean persist) {
        // getDir creates the named directory under the app's private data directory if it is
        // missing. persist chooses between the names persist and cache.
        return ensureDir(context.getDir(persist ? "persist" : "cache", Context.MODE_PRIVATE));
    }

    public static String getCacheSubDir(Context context, String name) {
        // Same as getDirPath(context, name): a non-persistent sub-directory.
        return getDirPath(context, name, false);
    }

    public static String getDirPath(Context context, String name) {
        return getDirPath(context, name, false);
    }

    public static String getDirPath(Context context, String name, boolean persist) {
        String root = getCacheDir(context, persist);
        // A null root, for example when a directory could not be created, gives null instead of a
        // path under a missing directory.
        return root == null ? null : ensureDir(new File(root, name));
    }

    /**
     * 外部存储上的子目录，外部存储不可用时返回null
     */
    public static String getExternalDir(Context context, String name, boolean persist) {
        String root = getExternalCacheDir(context, persist);
        return root == null ? null : ensureDir(new File(root, name));
    }

    /**
     * 文件或目录（含其中全部文件）的大小
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when the directory cannot be read, so such a
        // directory counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static boolean deleteFile(File file) {
        // Only regular files are deleted. Directories and missing paths give false.
        return file != null && file.isFile() && file.delete();
    }

    /**
     * 删除文件；目录只有在recursive为true时连同其内容一起删除
     */
    public static boolean delete(File file, boolean recursive) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because a directory must be empty to be deleted. Their
        // results are ignored, and the return value is that of deleting the top entry. So the
        // result is false if anything inside remained, or for any non-empty directory when
        // recursive is false.
        if (file.isDirectory() && recursive) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, true);
                }
            }
        }
        return file.delete();
    }

    public static boolean copyFile(File source, File dest) {
        if (source == null || dest == null || !source.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(source);
            // Any IOException, including one from opening the source, is reported as false. The
            // input stream is closed here, and the output stream inside copyToFile.
            return copyToFile(in, dest);
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public static boolean copyAssetFile(Context context, String assetPath, String destPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            return copyToFile(in, new File(destPath));
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private static boolean copyToFile(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        // The mkdirs result is not checked. If the parent is still missing, opening the output
        // stream throws an IOException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream replaces any existing content of dest.
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    public static void zipFiles(File[] files, File zipFile) throws IOException {
        // The file stream opened here is closed by zipToStream when it closes the zip stream.
        zipToStream(files, new FileOutputStream(zipFile));
    }

    /**
     * 把文件（目录则为其中的文件）压缩进zip流，完成后关闭输出流
     */
    public static void zipToStream(File[] files, OutputStream out) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(out);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            // Null entries are skipped. Each remaining file becomes an entry named after itself,
            // and a directory adds its files with its own name as a path prefix.
            for (File file : files) {
                if (file != null) {
                    zipEntry(zos, file, file.getName(), buffer);
                }
            }
            // finish writes the rest of the archive. Closing still happens in the finally block
            // even if an entry failed.
            zos.finish();
        } finally {
            IOUtils.closeQuietly(zos);
        }
    }

    private static void zipEntry(ZipOutputStream zos, File file, String name, byte[] buffer) throws IOException {
        // Directories get no entry of their own, so an empty directory leaves nothing in the
        // archive. Names use / between levels, for example photos/a.jpg.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zipEntry(zos, child, name + "/" + child.getName(), buffer);
                }
            }
            return;
        }
        // Paths that are neither a directory nor a file, such as ones deleted in the meantime, are
        // skipped.
        if (!file.isFile()) {
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        // The caller's buffer is reused for every entry. If reading fails, the exception
        // propagates and closeEntry is not reached, but zipToStream still closes the stream.
        try {
            int count;
            while ((count = in.read(buffer)) > 0) {
                zos.write(buffer, 0, count);
            }
        } finally {
            IOUtils.closeQuietly(in);
        }
        zos.closeEntry();
    }
}
