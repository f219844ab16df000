/*
 * Computes MD5 digests of strings and of file contents as hex text, returning null instead of
 * throwing on any failure.
 */
package com.tencent.bible.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 摘要计算
 */
public class SecurityUtil {

    private SecurityUtil() {
    }

    /**
     * 字符串（UTF-8）的MD5，十六进制小写；参数为null时返回null
     */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The encoding is fixed to UTF-8 so the hash does not depend on the platform's default
            // charset.
            return HexUtil.bytes2HexStr(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 文件内容的MD5，十六进制小写；读取失败时返回null
     */
    public static String fileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // Reads 8 KB at a time so memory use stays fixed whatever the file size; read returns
            // -1 at end of file, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
            return HexUtil.bytes2HexStr(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure alike, so the stream is not left open.
            IOUtils.closeQuietly(in);
        }
    }
}
