package oicq.wlogin_sdk.tools;

/**
 * Stand-in for the QQ sign-in SDK's util: its log switch and helpers.
 */
public class util {

    /**
     * Whether the SDK writes to logcat.
     */
    public static boolean LOGCAT_OUT = false;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private util() {
    }

    /**
     * The bytes as a hexadecimal string, "" for null.
     */
    public static String buf_to_string(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Whether a failed sign-in means the account's stored sign-in was revoked and must be cleared.
     * The stand-in WtloginHelper keeps no sign-in on a server that could revoke it, so none of its
     * results does.
     */
    public static boolean shouldKick(int result) {
        return false;
    }
}
