/*
 * Persists one Parcelable per key as a file in the app's files directory, with a "falcon_" prefix
 * on the file name. It marshals a Parcel to bytes and reads them back later. Null arguments and
 * any exception give false or null, and exceptions are logged. The Parcel is always recycled and
 * the stream is closed in finally.
 */
package com.tencent.bible.falcon.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.falcon.util.log.FLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把Parcelable对象按key保存在应用私有目录的文件里
 */
public final class SimpleCacheUtils {

	private static final String TAG = "SimpleCacheUtils";

	private SimpleCacheUtils() {
	}

	public static boolean save(Context context, Parcelable object, String key) {
		if (context == null || object == null || key == null) {
			return false;
		}
		Parcel parcel = Parcel.obtain();
		FileOutputStream out = null;
		try {
			// writeParcelable also records the object's class name, which lets load recreate the
			// concrete type through readParcelable.
			parcel.writeParcelable(object, 0);
			out = new FileOutputStream(getFile(context, key));
			// Opening FileOutputStream this way truncates any earlier content stored for the key.
			out.write(parcel.marshall());
			return true;
		} catch (Exception e) {
			FLog.errorWithError(TAG, "save " + key + " failed", e);
			return false;
		} finally {
			parcel.recycle();
			closeQuietly(out);
		}
	}

	/**
	 * @return 保存过的对象；没有保存过或读取失败返回null
	 */
	public static Parcelable load(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		File file = getFile(context, key);
		if (!file.isFile()) {
			return null;
		}
		Parcel parcel = Parcel.obtain();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length. The loop repeats because one read may
			// return fewer bytes. If end of file comes early, only the bytes actually read are
			// unmarshalled.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			parcel.unmarshall(data, 0, read);
			// unmarshall leaves the position at the end of the data, so it must be rewound before
			// readParcelable.
			parcel.setDataPosition(0);
			return parcel.readParcelable(SimpleCacheUtils.class.getClassLoader());
		} catch (Exception e) {
			FLog.errorWithError(TAG, "load " + key + " failed", e);
			return null;
		} finally {
			parcel.recycle();
			closeQuietly(in);
		}
	}

	private static File getFile(Context context, String key) {
		// For example, key "client" maps to the file falcon_client inside getFilesDir().
		return new File(context.getFilesDir(), "falcon_" + key);
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
