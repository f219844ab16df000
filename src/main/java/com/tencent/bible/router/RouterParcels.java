/*
 * Writes and reads a nullable Uri or Bundle as an int presence flag (1 or 0) followed by the
 * object, so null survives the Binder round trip.
 */
package com.tencent.bible.router;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

/**
 * 路由Binder接口读写可为null的Uri和Bundle
 */
final class RouterParcels {

    private RouterParcels() {
    }

    static void writeUri(Parcel parcel, Uri uri) {
        if (uri != null) {
            parcel.writeInt(1);
            uri.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    static Uri readUri(Parcel parcel) {
        // Any non-zero flag means the object is present. Reads must follow the same order as the
        // writes.
        return parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null;
    }

    static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle != null) {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    static Bundle readBundle(Parcel parcel) {
        if (parcel.readInt() != 0) {
            Bundle bundle = Bundle.CREATOR.createFromParcel(parcel);
            // Sets this class's loader so that app Parcelable values in the Bundle can be restored
            // when they are accessed.
            bundle.setClassLoader(RouterParcels.class.getClassLoader());
            return bundle;
        }
        return null;
    }
}
