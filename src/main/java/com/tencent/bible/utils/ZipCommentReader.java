/*
 * Holds little-endian 2-byte and 4-byte values for the zip format, plus the
 * end-of-central-directory signature constant. ZipShort can be decoded from a byte array or built
 * from an int, while ZipLong is built from a long. Each type encodes back to little-endian bytes
 * through getBytes, and equality and hashing use the numeric value.
 */
package com.tencent.bible.utils;

/**
 * zip包comment信息读取相关的数据结构。<br/>
 */
public class ZipCommentReader {

    public static final class ZipShort implements Cloneable {
        private int value;

        public ZipShort(byte[] data) {
            this(data, 0);
        }

        public ZipShort(byte[] data, int offset) {
            // data[offset] is the low byte and data[offset + 1] the high byte; masking stops sign
            // extension, e.g. bytes 0x50, 0x4B give 0x4B50. Requires offset + 1 to be inside the
            // array.
            value = (data[offset + 1] << 8) & 0xFF00;
            value += data[offset] & 0xFF;
        }

        public ZipShort(int value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return (o != null && o instanceof ZipShort && value == ((ZipShort) o).getValue());
        }

        public byte[] getBytes() {
            byte[] result = new byte[2];
            result[0] = (byte) (value & 0x00FF);
            // Only the low 16 bits are written, so higher bits of an int-built value are dropped.
            result[1] = (byte) ((value & 0xFF00) >> 8);
            return result;
        }

        public int getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return value;
        }
    }

    public static final class ZipLong implements Cloneable {
        private long value;

        public ZipLong(long value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return (o != null && o instanceof ZipLong && value == ((ZipLong) o).getValue());
        }

        public byte[] getBytes() {
            byte[] result = new byte[4];
            result[0] = (byte) (value & 0xFF);
            result[1] = (byte) ((value & 0xFF00) >> 8);
            result[2] = (byte) ((value & 0xFF0000) >> 16);
            // The long mask 0xFF000000L keeps the top byte intact; for the signature 0x06054b50
            // the bytes come out as 50 4B 05 06.
            result[3] = (byte) ((value & 0xFF000000L) >> 24);
            return result;
        }

        public long getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            // Truncates to the low 32 bits.
            return (int) value;
        }
    }

    /**
     * End of Central Directory Record signature
     */
    protected static final ZipLong eocdSignature = new ZipLong(0x06054b50L);

}
