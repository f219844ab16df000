/*
 * Converts byte arrays to lower-case hex strings and back.
 */
package com.tencent.bible.utils;

/**
 * 字节数组与十六进制字符串的转换
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift undoes sign extension. Byte -1 shifts to -1 and masks to 15,
            // and together with its low nibble it gives ff.
            chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    public static byte[] hexStr2Bytes(String hex) {
        // Null or odd-length input gives null. Character.digit also accepts upper-case digits, so
        // 1A and 1a both give 26.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            // Any character that is not a hex digit makes the whole result null.
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
