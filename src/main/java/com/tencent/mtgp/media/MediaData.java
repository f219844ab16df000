/*
 * Wraps either a Picture or a VideoInfo together with the time it was added. The type is fixed
 * once, in the constructor, by checking the wrapped object's class. The two comparators sort
 * items, and folders of items, newest first.
 */
package com.tencent.mtgp.media;

import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.video.VideoInfo;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 图片和视频数据结构的封装
 */

public class MediaData {

    public long dateAdded;

    /**
     * Stays -1 when the wrapped object is neither a Picture nor a VideoInfo; in that case both
     * isPicture and isVideo return false.
     */
    private int type = -1;

    private Object data;

    public MediaData(Object data, long dateAdded) {
        this.data = data;
        this.dateAdded = dateAdded;
        initType();
    }

    private void initType() {
        if (data instanceof Picture) {
            type = 1;
        } else if (data instanceof VideoInfo) {
            type = 2;
        }
    }

    public boolean isPicture() {
        return type == 1;
    }

    public boolean isVideo() {
        return type == 2;
    }

    @SuppressWarnings({"unchecked"})
    public <T> T getData() {
        return (T) data;
    }

    public static class DateAddedComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareDateAdded((MediaData) lhs, (MediaData) rhs);
        }

        /**
         * Sorts newest first: for lhs 200 and rhs 100 the result is -1, so lhs comes first. Equal
         * times, or a null on either side, give 0.
         */
        public int compareDateAdded(MediaData lhs, MediaData rhs) {
            int result = 0;
            if (lhs != null && rhs != null) {
                if (lhs.dateAdded != rhs.dateAdded) {
                    result = lhs.dateAdded < rhs.dateAdded ? 1 : -1;
                }
            }
            return result;
        }
    }

    public static class DirsDateAddedComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareDirs((Map.Entry<String, List<MediaData>>) lhs, (Map.Entry<String, List<MediaData>>) rhs);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public int compareDirs(Map.Entry<String, List<MediaData>> lhs, Map.Entry<String, List<MediaData>> rhs) {
            int result = 0;
            if (lhs != null && rhs != null) {
                List<MediaData> list1 = lhs.getValue();
                if (list1 == null) {
                    return result;
                }
                List<MediaData> list2 = rhs.getValue();
                if (list2 == null) {
                    return result;
                }
                if (list1.size() > 0 && list2.size() > 0) {
                    MediaData data1 = list1.get(0);
                    MediaData data2 = list2.get(0);
                    if (data1 != null && data2 != null) {
                        result = data1.dateAdded == data2.dateAdded ? 0 : data1.dateAdded < data2.dateAdded ? 1 : -1;
                    }
                }
            }
            return result;
        }
    }
}
