/*
 * Stores nano protobuf messages in BLOB columns. toDbValue writes the message's class name, byte
 * length and serialized bytes into a Parcel and returns the marshalled bytes. fromDbValue hands
 * the blob and a class loader to ProtoUtil.fromBytes to rebuild the message.
 * BibleEntityManagerFactory registers it for MessageNano fields.
 */
package com.tencent.mtgp.cache.db;

import android.database.Cursor;
import android.os.Parcel;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.db.converter.ColumnConverter;
import com.tencent.bible.falcon.util.ProtoUtil;

public class ProtoBuffColumnConverter implements ColumnConverter<MessageNano, byte[]> {
    @Override
    public Object getValue(Cursor cursor, int index) {
        return readBlob(cursor, index);
    }

    @Override
    public byte[] toDbValue(MessageNano value) {
        // A null message becomes a NULL column value.
        if (value == null) {
            return null;
        }
        // Written in the layout ProtoUtil.fromBytes reads back: class name, length, bytes.
        byte[] data = ProtoUtil.toBytes(value);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeString(value.getClass().getName());
            parcel.writeInt(data.length);
            parcel.writeByteArray(data);
            return parcel.marshall();
        } finally {
            // The Parcel is recycled in finally, even if marshall throws.
            parcel.recycle();
        }
    }

    @Override
    public String getColumnDbType() {
        return "BLOB";
    }

    /**
     * Returns the raw blob; decoding happens later in fromDbValue.
     */
    public byte[] readBlob(Cursor cursor, int index) {
        return cursor.getBlob(index);
    }

    @Override
    public MessageNano fromDbValue(byte[] dbValue, ClassLoader loader) {
        return dbValue != null ? ProtoUtil.fromBytes(dbValue, loader) : null;
    }
}
