/*
 * Holds one definition level with its playback URL, with no setters, and writes both into a Parcel
 * so they can be passed between Android components.
 */
package com.tencent.qt.media.misc;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamInfo implements Parcelable {
    private String mUrl;
    private int mDefinition;

    public static final Creator<StreamInfo>  CREATOR = new Creator<StreamInfo>() {

        @Override
        public StreamInfo[] newArray(int size) {
            return newStreamArray(size);
        }

        @Override
        public StreamInfo createFromParcel(Parcel source) {
            return readStream(source);
        }

        private StreamInfo readStream(Parcel source) {
            // The read order must match writeToParcel: the int definition first, then the URL
            // string.
            return new StreamInfo(source.readInt(), source.readString());
        }

        private StreamInfo[] newStreamArray(int size) {
            return new StreamInfo[size];
        }
    };

    public StreamInfo(int definition, String url) {
        this.mDefinition = definition;
        this.mUrl = url;
    }

    public int getDefinition() {
        return this.mDefinition;
    }

    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readStream reads the fields back in this same order.
        dest.writeInt(this.mDefinition);
        dest.writeString(this.mUrl);
    }
}
