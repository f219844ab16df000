/*
 * Holds the streams available for one video, together with the selected definition, its label, a
 * title and a media type, and can be written into a Parcel. QTHttpUtil fills it through addStream
 * and sorts the list that getSteamList returns in place. Callers then read URLs by index or by
 * definition, falling back to the first stream. setCurrentDefinition keeps the text label in step
 * with the numeric level for levels 0 to 3. The write order in writeToParcel must match
 * readVideoInfo.
 */
package com.tencent.qt.media.misc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VideoInfo implements Parcelable {
    /**
     * The levels rise from 0 to 3; QTHttpUtil maps the server's 0 to 3 here.
     */
    public static final int VIDEO_DEFINITION_SD = 0;
    public static final int VIDEO_DEFINITION_MSD = 1;
    public static final int VIDEO_DEFINITION_HD = 2;
    public static final int VIDEO_DEFINITION_SHD = 3;
    /**
     * These are the display labels that setCurrentDefinition assigns to mCurrentDef.
     */
    public static final String DEFINITION_SHD = "蓝光  1080P";
    public static final String DEFINITION_HD = "超清  720P";
    public static final String DEFINITION_MSD = "高清  360P";
    public static final String DEFINITION_SD = "标清 320P";
    public static final Creator<VideoInfo>  CREATOR = new Creator<VideoInfo>() {

        @Override
        public VideoInfo[] newArray(int size) {
            return newVideoInfoArray(size);
        }

        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return readVideoInfo(source);
        }

        private VideoInfo readVideoInfo(Parcel source) {
            VideoInfo info = new VideoInfo();
            // The fields are read in exactly the order writeToParcel writes them.
            info.mCurrentDefinition = source.readInt();
            info.mMediaType = source.readInt();
            info.mTitle = source.readString();
            info.mCurrentDef = source.readString();
            // A fresh list is needed because readList adds into the list it is given.
            info.mStreamList = new ArrayList<>();
            source.readList(info.mStreamList, StreamInfo.class.getClassLoader());
            return info;
        }

        private VideoInfo[] newVideoInfoArray(int size) {
            return new VideoInfo[size];
        }
    };
    /**
     * Stays null until setCurrentDefinition receives a level from 0 to 3.
     */
    private String mCurrentDef;
    private List<StreamInfo> mStreamList;
    private String mTitle;
    private int mCurrentDefinition = 0;
    private int mMediaType = 0;

    public VideoInfo() {
        this.mTitle = null;
        this.mStreamList = new ArrayList<>();
    }

    public void setMediaType(int mediaType) {
        this.mMediaType = mediaType;
    }

    public int getMediaType() {
        return this.mMediaType;
    }

    public void setMediaTitle(String title) {
        this.mTitle = title;
    }

    public String getMediaTitle() {
        return this.mTitle;
    }

    public void addStream(StreamInfo st) {
        this.mStreamList.add(st);
    }

    /**
     * Removes only the first stream with a matching definition, and does nothing if none matches.
     */
    public void removeStream(int definition) {
        int i = 0;
        while (true) {
            if (i >= this.mStreamList.size()) {
                break;
            } else if (this.mStreamList.get(i).getDefinition() == definition) {
                this.mStreamList.remove(i);
                break;
            } else {
                i++;
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller, such as QTHttpUtil's
     * sort, alter this object.
     */
    public List<StreamInfo> getSteamList() {
        return this.mStreamList;
    }

    public int getStreamCount() {
        return this.mStreamList.size();
    }

    public void setCurrentDefinition(int definition) {
        this.mCurrentDefinition = definition;
        // Any other level updates the number but leaves the label as it was; for example, 5 keeps
        // the previous label.
        switch (definition) {
            case 0:
                this.mCurrentDef = DEFINITION_SD;
                return;
            case 1:
                this.mCurrentDef = DEFINITION_MSD;
                return;
            case 2:
                this.mCurrentDef = DEFINITION_HD;
                return;
            case 3:
                this.mCurrentDef = DEFINITION_SHD;
                return;
            default:
                return;
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public int getDefinition(int index) {
        return this.mStreamList.get(index).getDefinition();
    }

    public String getUrl(int index) {
        return this.mStreamList.get(index).getUrl();
    }

    public int getCurrentDefinition() {
        return this.mCurrentDefinition;
    }

    public String getCurrentDef() {
        return this.mCurrentDef;
    }

    public int getMaxDefinition() {
        // Starting from 0, an empty list returns 0; streams [1,3] return 3.
        int definition = 0;
        for (int i = 0; i < this.mStreamList.size(); i++) {
            if (this.mStreamList.get(i).getDefinition() > definition) {
                definition = this.mStreamList.get(i).getDefinition();
            }
        }
        return definition;
    }

    public int getMinDefinition() {
        // Starting from 3, only smaller levels replace it, so an empty list returns 3 and [2,1]
        // returns 1.
        int definition = 3;
        for (int i = 0; i < this.mStreamList.size(); i++) {
            if (this.mStreamList.get(i).getDefinition() < definition) {
                definition = this.mStreamList.get(i).getDefinition();
            }
        }
        return definition;
    }

    /**
     * After QTHttpUtil's sort, the fallback stream is the highest definition; with an empty list,
     * get(0) throws IndexOutOfBoundsException.
     */
    public String getUrlByDefinition(int definition) {
        int i = 0;
        while (true) {
            if (i >= this.mStreamList.size()) {
                break;
            } else if (this.mStreamList.get(i).getDefinition() == definition) {
                break;
            } else {
                i++;
            }
        }
        // fall back to the first stream when the definition is not available
        if (i >= this.mStreamList.size()) {
            return this.mStreamList.get(0).getUrl();
        }
        return this.mStreamList.get(i).getUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match readVideoInfo: two ints, then two strings, then the list.
        dest.writeInt(this.mCurrentDefinition);
        dest.writeInt(this.mMediaType);
        dest.writeString(this.mTitle);
        dest.writeString(this.mCurrentDef);
        // Each StreamInfo is written as a Parcelable, and readList restores it using StreamInfo's
        // class loader.
        dest.writeList(this.mStreamList);
    }
}
