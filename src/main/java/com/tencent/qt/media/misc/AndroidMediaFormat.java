/*
 * Wraps an Android MediaFormat behind IMediaFormat and passes key lookups straight through. A null
 * wrapped format gives 0 or null instead of throwing, and toString shows the class name around the
 * format's own text.
 */
package com.tencent.qt.media.misc;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

/**
 * AndroidMediaFormat is a media format for android platform
 */
public class AndroidMediaFormat implements IMediaFormat {

    private final MediaFormat mMediaFormat;

    public AndroidMediaFormat(MediaFormat format) {
        mMediaFormat = format;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getInteger(String name) {
      // Only a null wrapped format gets a default value; a missing key is left to MediaFormat's
      // own handling.
      return mMediaFormat == null ? 0 : mMediaFormat.getInteger(name);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public String getString(String name) {
        return mMediaFormat == null ? null : mMediaFormat.getString(name);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public String toString(){

        StringBuilder sb = new StringBuilder(128);
        sb.append(getClass().getName());
        sb.append('{');
        if(mMediaFormat != null){
            sb.append(mMediaFormat.toString());
        }else{
            sb.append("null");
        }
        sb.append('}');
        return sb.toString();
    }
}
