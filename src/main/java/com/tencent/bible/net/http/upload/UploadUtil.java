/*
 * File helpers for uploads. They compute an MD5 through SecurityUtil and a hex SHA-1 of a whole
 * file, and read one chunk at a given offset. The chunk read returns a result carrying a code and
 * a message instead of throwing.
 */
package com.tencent.bible.net.http.upload;

import com.tencent.bible.utils.HexUtil;
import com.tencent.bible.utils.IOUtils;
import com.tencent.bible.utils.SecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * 上传用的文件工具
 */
public class UploadUtil {

    /**
     * 读取文件片段的结果，resultCode为0时data有效
     */
    public static class RetrieveSendDataResult {
        /**
         * Only SUCCESS sets data. The failure codes leave data null and fill errorMessage.
         */
        public static final int SUCCESS = 0;
        public static final int FILE_NOT_FOUND = -1;
        public static final int READ_FAILED = -2;

        public int resultCode;
        public String errorMessage;
        public byte[] data;
    }

    private UploadUtil() {
    }

    public static String getFileMd5(File file) {
        return SecurityUtil.fileMd5(file);
    }

    /**
     * 文件内容的SHA-1，十六进制；读取失败时返回null
     */
    public static String computeSha1(String filePath) {
        InputStream in = null;
        try {
            // Any failure ends in the catch and yields null, including a missing file or an
            // unavailable algorithm.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int count;
            // With a non-empty buffer, FileInputStream.read never returns 0 and returns -1 at end
            // of file, so the loop stops only at the end.
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
            return HexUtil.bytes2HexStr(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * 读取文件从offset开始最多length字节；到达文件末尾时data可能短于length
     */
    public static RetrieveSendDataResult retrieveSendData(String filePath, long offset, int length) {
        RetrieveSendDataResult result = new RetrieveSendDataResult();
        File file = new File(filePath);
        // Directories and missing paths are rejected before the file is opened.
        if (!file.isFile()) {
            result.resultCode = RetrieveSendDataResult.FILE_NOT_FOUND;
            result.errorMessage = "file not found: " + filePath;
            return result;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // Computes the bytes left after offset, clamped at zero. An offset past the end gives
            // an empty array and SUCCESS. For example, a 100-byte file with offset 90 and length
            // 32 gives remain 10 and a 10-byte array.
            long remain = Math.max(0, raf.length() - offset);
            byte[] data = new byte[(int) Math.min(length, remain)];
            raf.seek(offset);
            // readFully either fills the whole array or throws. A negative offset makes seek throw
            // and a negative length makes the array allocation throw; both end as READ_FAILED.
            raf.readFully(data);
            result.data = data;
            result.resultCode = RetrieveSendDataResult.SUCCESS;
        } catch (Exception e) {
            result.resultCode = RetrieveSendDataResult.READ_FAILED;
            result.errorMessage = e.toString();
        } finally {
            IOUtils.closeQuietly(raf);
        }
        return result;
    }
}
