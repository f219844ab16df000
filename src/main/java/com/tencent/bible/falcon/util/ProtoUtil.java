package com.tencent.bible.falcon.util;

import android.os.Parcel;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.falcon.util.log.FLog;
import com.tencent.bible.utils.ParcelUtil;
import com.tencent.bible.utils.log.LogUtil;

/**
 * Protobuf nano辅助器, 简化Proto相关操作
 */
public class ProtoUtil {
    private final static String TAG = "ProtoUtil".intern();

    public static byte[] toBytes(MessageNano message) {
        return (message != null) ? MessageNano.toByteArray(message) : null;
    }

    /*
     *
     * Method 'parse' Parse message nano from raw buffer by class of subclass of message nano
     *
     * @param <T> : dest message nano type
     * @param clazz : dest message nano class
     * @param raw : raw buffer for parse
     * @return :return the return message nano object, or null if raw buffer is null or class is null or parse failed
     *
     */
    public static <T extends MessageNano> T parse(Class<T> clazz, byte[] raw) {
        if (null != raw && null != clazz) {
            return parse(clazz, raw, 0, raw.length);
        }
        return null;
    }

    /**
     * The class must have an accessible no-argument constructor, or null is returned.
     */
    public static <T extends MessageNano> T parse(Class<T> clazz, byte[] raw, int offset,
                                                  int len) {
        if (null != raw && null != clazz) {
            try {
                T result = (T) clazz.newInstance();
                MessageNano.mergeFrom(result, raw, offset, len);
                return result;
            } catch (InstantiationException e) {
                FLog.infoWithError(TAG, e.getMessage(), e);
            } catch (IllegalAccessException e) {
                FLog.infoWithError(TAG, e.getMessage(), e);
            } catch (InvalidProtocolBufferNanoException e) {
                FLog.infoWithError(TAG, e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Method 'fromBytes' To transform from data bytes array to message nano
     *
     * @param buf The data raw buffer
     * @return The message nano transformed from data bytes array
     */
    public static MessageNano fromBytes(byte[] buf, ClassLoader classLoader) {
        // The buffer must hold a parcel laid out as readFromParcel expects: class name, length,
        // then bytes.
        MessageNano message = null;
        if (null != buf) {
            Parcel p = Parcel.obtain();
            p.unmarshall(buf, 0, buf.length);
            p.setDataPosition(0);
            message = readFromParcel(p, classLoader);
        }
        return message;
    }

    /**
     * Always recycles the parcel, so callers must not reuse it afterwards. Layout: class name
     * string, int length, byte array. A null name, a length of zero or less, or an unknown class
     * gives null.
     */
    public static MessageNano readFromParcel(Parcel in, ClassLoader classLoader) {
        String classType = in.readString();
        if (classType != null) {
            try {
                Class classz = Class.forName(classType, true,
                        classLoader == null ? ParcelUtil.class.getClassLoader() : classLoader);
                int length = in.readInt();
                if (length > 0) {
                    byte[] data = new byte[length];
                    in.readByteArray(data);
                    return ProtoUtil.parse(classz, data);
                }
            } catch (ClassNotFoundException e) {
                LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
            } finally {
                in.recycle();
            }
        } else {
            in.recycle();
        }
        return null;
    }
}
