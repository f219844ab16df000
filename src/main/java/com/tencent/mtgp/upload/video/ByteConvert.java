/*
 * Converts between integers and fixed-width big-endian byte arrays, where index 0 holds the most
 * significant byte.
 */
package com.tencent.mtgp.upload.video;

public class ByteConvert {
    /**
     * Reads exactly bytes 0 to 3, so the array needs at least four entries; a high bit set in
     * bytes[0] gives a negative int.
     */
    public static int bytesToInt(byte[] bytes  )
    {
        return (bytes[ 3] & 0xFF ) | ((bytes[ 2] & 0xFF ) << 8 ) | ( (bytes[ 1] & 0xFF ) << 16 ) | ( (bytes[ 0] & 0xFF ) << 24 ) ;
    }

    /**
     * Only the low 32 bits are kept, so 0x1_0000_0001L becomes {0,0,0,1}.
     */
    public static byte[] longToFourBytes(long data ) {
        byte[] bytes  = new byte[4] ;
        bytes[ 3] = (byte ) (data & 0xFF) ;
        bytes[ 2] = (byte ) ((data >> 8 ) & 0xFF) ;
        bytes[ 1] = (byte ) ((data >> 16 ) & 0xFF) ;
        bytes[ 0] = (byte ) ((data >> 24 ) & 0xFFL) ;
        return bytes ;
    }

    /**
     * Masking each byte and widening to long before shifting avoids sign extension, so
     * {0xFF,0xFF,0xFF,0xFF} gives 4294967295 and not -1.
     */
    public static long bytesToLong(byte[] bytes  )
    {
        return (bytes[ 3] & 0xFF ) | ((long) (bytes[ 2] & 0xFF ) << 8 ) | ( (long) (bytes[ 1] & 0xFF ) << 16 ) | ( (long) (bytes[ 0] & 0xFF ) << 24 ) ;
    }
    // 2字节整数
    public static byte[] intToBytes( int data ) {
        byte[] b = new byte[ 2] ;
        b[ 1] = ( byte ) (data & 0xff) ;
        b[ 0] = ( byte ) (( data >> 8)  & 0xff) ;
        return b ;
    }
}
