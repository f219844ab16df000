/*
 * Carries any value that Parcel.writeValue supports inside a Bundle across processes. Locally it
 * holds the object itself. After crossing a Binder it holds only the marshalled bytes, and
 * getResult turns them back into the object once, using the caller's class loader.
 */
package com.tencent.bible.router.method;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包装模块方法返回的对象(Parcelable/List/Map等)。
 * 同一进程内直接保存对象；跨进程传递时保存序列化后的数据，由调用方用自己的ClassLoader还原。
 */
public class ParcelableResult implements Parcelable {

    private Object result;
    private byte[] marshalled;

    public ParcelableResult(Object result) {
        this.result = result;
    }

    protected ParcelableResult(Parcel in) {
        // Only the bytes are kept here; nothing is unpacked until getResult supplies a loader.
        this.marshalled = in.createByteArray();
    }

    /**
     * @param classLoader 用于还原结果中的类
     */
    public Object getResult(ClassLoader classLoader) {
        if (marshalled != null) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(marshalled, 0, marshalled.length);
                parcel.setDataPosition(0);
                result = parcel.readValue(classLoader);
                // Clearing the bytes caches the restored value, so later calls skip unmarshalling.
                marshalled = null;
            } finally {
                parcel.recycle();
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Bytes not yet unpacked are forwarded as they are, so a relaying process never needs the
        // value's classes. Otherwise the value is marshalled now.
        byte[] data = marshalled;
        if (data == null) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeValue(result);
                data = parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }
        dest.writeByteArray(data);
    }

    public static final Creator<ParcelableResult> CREATOR = new Creator<ParcelableResult>() {
        @Override
        public ParcelableResult createFromParcel(Parcel in) {
            return new ParcelableResult(in);
        }

        @Override
        public ParcelableResult[] newArray(int size) {
            return new ParcelableResult[size];
        }
    };
}
