/*
 * Converts Parcelable objects, Maps, Lists and Serializable objects to and from byte arrays by
 * passing them through a pooled android.os.Parcel. Each marshall method writes one value into a
 * freshly obtained Parcel and returns Parcel.marshall(), and the unmarshall method of the same
 * kind loads those bytes, rewinds and reads the value back. Bytes must go back through the
 * matching method, because each kind is written in its own layout. Every method logs any Throwable
 * through LogUtil and returns null instead of throwing, and it recycles the Parcel in a finally
 * block.
 */
package com.tencent.bible.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.utils.log.LogUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ParcelUtil {
  /**
   * Reverses marshallParcelable; a null loader falls back to this class's own loader for resolving
   * the stored class.
   */
  public static Parcelable unmarshallParcelable(byte[] bytes, ClassLoader loader) {
    Parcelable parcelable = null;

    // Null input returns null without obtaining a Parcel.
    if (bytes != null) {
      Parcel parcel = Parcel.obtain();

      try {
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the data position at the end of the copied bytes, so without this
        // rewind the read would start past the payload.
        parcel.setDataPosition(0);
        parcelable = parcel.readParcelable((loader == null) ? ParcelUtil.class.getClassLoader() : loader);
      } catch (Throwable tr) {
        // A failure, for example bytes written by another method here or a class the loader cannot
        // find, is only logged, and null is returned.
        LogUtil.errorWithThrowable(ParcelUtil.class.getSimpleName(), tr.getMessage(), tr);
      } finally {
        // Runs on every path, so the pooled Parcel goes back to the pool and must not be touched
        // afterwards.
        parcel.recycle();
      }
    }

    return parcelable;
  }

  public static byte[] marshallParcelable(Parcelable parcelable) {
    byte[] bytes = null;
    Parcel parcel = Parcel.obtain();

    try {
      parcel.setDataPosition(0);
      // writeParcelable stores the class name before the object's fields, which is what lets
      // readParcelable choose the class later.
      parcel.writeParcelable(parcelable, 0);
      // If the write throws, bytes stays null and the caller gets null.
      bytes = parcel.marshall();
    } catch (Throwable tr) {
      LogUtil.errorWithThrowable(ParcelUtil.class.getSimpleName(), tr.getMessage(), tr);
    } finally {
      parcel.recycle();
    }

    return bytes;
  }

  public static Map unmarshallMap(byte[] bytes, ClassLoader loader) {
    Map data = null;

    if (bytes != null) {
      Parcel parcel = Parcel.obtain();

      try {
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        // Only bytes from marshallMap read back correctly here.
        data = parcel.readHashMap((loader == null) ? ParcelUtil.class.getClassLoader() : loader);
      } catch (Throwable tr) {
        LogUtil.errorWithThrowable(ParcelUtil.class.getSimpleName(), tr.getMessage(), tr);
      } finally {
        parcel.recycle();
      }
    }

    return data;
  }

  public static byte[] marshallMap(Map map) {
    byte[] bytes = null;
    Parcel parcel = Parcel.obtain();

    try {
      parcel.setDataPosition(0);
      // Keys and values must be types Parcel can write; otherwise the write throws and null is
      // returned.
      parcel.writeMap(map);
      bytes = parcel.marshall();
    } catch (Throwable tr) {
      LogUtil.errorWithThrowable(ParcelUtil.class.getSimpleName(), tr.getMessage(), tr);
    } finally {
      parcel.recycle();
    }

    return bytes;
  }

  public static List unmarshallList(byte[] bytes, ClassLoader loader) {
    List list = null;

    if (bytes != null) {
      Parcel parcel = Parcel.obtain();

      try {
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        // Only bytes from marshallList read back correctly here.
        list = parcel.readArrayList((loader == null) ? ParcelUtil.class.getClassLoader() : loader);
      } catch (Throwable tr) {
        LogUtil.errorWithThrowable(ParcelUtil.class.getSimpleName(), tr.getMessage(), tr);
      } finally {
        parcel.recycle();
      }
    }

    return list;
  }

  public static byte[] marshallList(List list) {
    byte[] bytes = null;
    Parcel parcel = Parcel.obtain();

    try {
      parcel.setDataPosition(0);
      parcel.writeList(list);
      bytes = parcel.marshall();
    } catch (Throwable tr) {
      LogUtil.errorWithThrowable(ParcelUtil.class.getSimpleName(), tr.getMessage(), tr);
    } finally {
      parcel.recycle();
    }

    return bytes;
  }

  public static Serializable unmarshallSerializable(byte[] bytes) {
    Serializable serializable = null;

    if (bytes != null) {
      Parcel parcel = Parcel.obtain();

      try {
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        // Needs no class loader, unlike the other readers, and accepts only bytes from
        // marshallSerializable.
        serializable = parcel.readSerializable();
      } catch (Throwable tr) {
        LogUtil.errorWithThrowable(ParcelUtil.class.getSimpleName(), tr.getMessage(), tr);
      } finally {
        parcel.recycle();
      }
    }

    return serializable;
  }

  public static byte[] marshallSerializable(Serializable data) {
    byte[] bytes = null;
    Parcel parcel = Parcel.obtain();

    try {
      parcel.setDataPosition(0);
      // Writing fails, giving null, if any object in the graph is not serializable.
      parcel.writeSerializable(data);
      bytes = parcel.marshall();
    } catch (Throwable tr) {
      LogUtil.errorWithThrowable(ParcelUtil.class.getSimpleName(), tr.getMessage(), tr);
    } finally {
      parcel.recycle();
    }

    return bytes;
  }
}
