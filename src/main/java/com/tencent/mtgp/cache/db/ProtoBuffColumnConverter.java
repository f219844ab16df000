package com.tencent.mtgp.cache.db;

import android.database.Cursor;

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
        return ProtoUtil.toBytes(value);
    }

    @Override
    public String getColumnDbType() {
        return "BLOB";
    }

    public byte[] readBlob(Cursor cursor, int index) {
        return cursor.getBlob(index);
    }

    @Override
    public MessageNano fromDbValue(byte[] dbValue, ClassLoader loader) {
        // A NULL column yields null instead of a parse attempt.
        return dbValue != null ? ProtoUtil.fromBytes(dbValue, loader) : null;
    }
}
