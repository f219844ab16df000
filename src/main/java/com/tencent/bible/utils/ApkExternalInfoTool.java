/*
 * Reads a channel id from the comment at the end of a zip file such as an apk. readComment finds
 * the End of Central Directory record by scanning backwards from the end of the file.
 * readChannelId then parses the comment bytes as Properties and returns the trimmed channelId
 * value, or null when there is no comment or no such key.
 */
package com.tencent.bible.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;

/**
 * 读取写在apk（zip）文件注释中的渠道信息。注释内容为Properties格式，如 channelId=10001
 */
public class ApkExternalInfoTool {

    private static final String CHANNEL_ID = "channelId";

    /**
     * End of Central Directory Record不含注释的长度
     */
    private static final int EOCD_LENGTH = 22;

    private ApkExternalInfoTool() {
    }

    public static String readChannelId(File file) throws IOException {
        byte[] comment = readComment(file);
        // A file with no comment yields null without any parsing.
        if (comment == null || comment.length == 0) {
            return null;
        }
        Properties properties = new Properties();
        // Properties.load on a byte stream reads the text as ISO 8859-1.
        properties.load(new ByteArrayInputStream(comment));
        String channelId = properties.getProperty(CHANNEL_ID);
        return channelId != null ? channelId.trim() : null;
    }

    /**
     * 从文件末尾向前查找EOCD签名，返回其后的注释内容
     */
    private static byte[] readComment(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long length = raf.length();
            // A file shorter than the fixed 22-byte record cannot contain one.
            if (length < EOCD_LENGTH) {
                return null;
            }
            byte[] signature = ZipCommentReader.eocdSignature.getBytes();
            byte[] buffer = new byte[4];
            // The comment length is a 16-bit field, so the record starts at most 0xFFFF bytes
            // before the last place it could start. The scan stops there or at offset 0.
            long start = Math.max(0, length - EOCD_LENGTH - 0xFFFF);
            // Scans backwards from the latest possible start, so a file without a comment is
            // matched on the first step.
            for (long pos = length - EOCD_LENGTH; pos >= start; pos--) {
                raf.seek(pos);
                raf.readFully(buffer);
                if (buffer[0] == signature[0] && buffer[1] == signature[1]
                        && buffer[2] == signature[2] && buffer[3] == signature[3]) {
                    byte[] lengthBytes = new byte[2];
                    // The comment length sits in the last two bytes of the fixed record. After
                    // reading it, the file pointer is at the first comment byte, which the read
                    // below relies on.
                    raf.seek(pos + EOCD_LENGTH - 2);
                    raf.readFully(lengthBytes);
                    int commentLength = new ZipCommentReader.ZipShort(lengthBytes).getValue();
                    // A match counts only if the record plus its stated comment ends exactly at
                    // the end of the file. For example, a 1000-byte file with a 10-byte comment
                    // has its record at 968, and 968 + 22 + 10 = 1000. Signature bytes found
                    // elsewhere, such as inside the comment, fail this test and the scan goes on.
                    if (pos + EOCD_LENGTH + commentLength != length) {
                        continue;
                    }
                    byte[] comment = new byte[commentLength];
                    raf.readFully(comment);
                    return comment;
                }
            }
            return null;
        } finally {
            raf.close();
        }
    }
}
