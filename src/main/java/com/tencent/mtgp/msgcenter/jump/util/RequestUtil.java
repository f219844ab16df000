/*
 * Parses form-urlencoded query text into a map. parseUrlEncoded converts the string to bytes in
 * the given charset, or UTF-8 when none is given, and passes them to parseUrlEncodedBytes. That
 * method decodes '%XX' and '+' in one pass and writes the result back into the front of the same
 * array. It builds each name and value string with that charset and stores it through putParam.
 */
package com.tencent.mtgp.msgcenter.jump.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

public final class RequestUtil {
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(" EEEE, dd-MMM-yy kk:mm:ss zz");

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Does nothing for a null or empty query. A null enc means the bytes are taken as UTF-8,
     * and UTF-8 is also handed on to the decoder.
     */
    public static void parseUrlEncoded(Map params, String query, String enc) throws UnsupportedEncodingException {
        if(query != null && query.length() > 0) {
            byte[] queryBytes = null;

            try {
                if(enc != null) {
                    queryBytes = query.getBytes(enc);
                } else {
                    queryBytes = query.getBytes(Charset.forName("UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // If enc names an unsupported charset, queryBytes stays null and
                // parseUrlEncodedBytes returns without touching params.
                ;
            }

            parseUrlEncodedBytes(params, queryBytes, enc != null ? enc : "UTF-8");
        }
    }

    /**
     * Maps '0'-'9' to 0-9 and 'a'-'f' or 'A'-'F' to 10-15; any other byte gives 0, so "%G1"
     * decodes to byte 1.
     */
    private static byte hexDigitValue(byte hexDigit) {
        return hexDigit >= 48 && hexDigit <= 57?(byte)(hexDigit - 48):(hexDigit >= 97 && hexDigit <= 102?(byte)(hexDigit - 97 + 10):(hexDigit >= 65 && hexDigit <= 70?(byte)(hexDigit - 65 + 10):0));
    }

    /**
     * Map.put replaces an earlier value, so "a=1&a=2" keeps a as "2".
     */
    private static void putParam(Map params, String key, String value) {
        params.put(key, value);
    }

    // Decodes a form-urlencoded buffer in place and stores each key/value pair in params
    public static void parseUrlEncodedBytes(Map params, byte[] buf, String enc) throws UnsupportedEncodingException {
        if(buf != null && buf.length > 0) {
            int bufLen = buf.length;
            // pos is the write index, and each byte read yields at most one byte written, so pos
            // never passes readPos. paramStartPos stays 0, and pos goes back to it after every
            // name and every pair.
            int pos = 0;
            int paramStartPos = 0;
            String paramName = null;

            for(int readPos = 0; readPos < bufLen; ++readPos) {
                byte ch = buf[readPos];
                switch((char)ch) {
                    case '%':
                        // A '%' needs two more bytes after it. If it sits within the last two
                        // bytes, it is kept as a literal character. For example "%4A" decodes
                        // to (4 << 4) + 10 = 74.
                        if(readPos + 2 >= bufLen) {
                            buf[pos++] = ch;
                            break;
                        }
                        int hiNibble = hexDigitValue(buf[readPos + 1]);
                        int loNibble = hexDigitValue(buf[readPos + 2]);
                        buf[pos++] = (byte)((hiNibble << 4) + loNibble);
                        readPos += 2;
                        break;
                    // A segment without '=' has no name, so "x&a=1" stores only a as "1".
                    case '&':
                        String paramValue = new String(buf, paramStartPos, pos - paramStartPos, enc);
                        if(paramName != null) {
                            putParam(params, paramName, paramValue);
                            paramName = null;
                        }

                        pos = paramStartPos;
                        break;
                    case '+':
                        buf[pos++] = 32;
                        break;
                    // Only the first '=' splits a pair; later ones fall through to default, so
                    // "a=b=c" stores a as "b=c".
                    case '=':
                        if(paramName == null) {
                            paramName = new String(buf, paramStartPos, pos - paramStartPos, enc);
                            pos = paramStartPos;
                            break;
                        }
                    default:
                        buf[pos++] = ch;
                }
            }

            if(paramName != null) {
                String paramValue = new String(buf, paramStartPos, pos - paramStartPos, enc);
                putParam(params, paramName, paramValue);
            }

        }
    }
}
