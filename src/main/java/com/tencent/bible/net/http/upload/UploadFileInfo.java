/*
 * Carries a file to upload, with its path, SHA-1, MD5 and size, and can cross process boundaries
 * as a Parcelable. Size and MD5 are filled in on demand from the file on disk, while SHA-1 is only
 * stored and never computed here.
 */
package com.tencent.bible.net.http.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class UploadFileInfo implements Parcelable {

    /**
     * 文件路径
     */
    public String filePath;

    /**
     * 文件sha1 值
     */
    public String sha1;

    /**
     * 文件md5 值
     */
    public String md5;

    /**
     * 文件大小 (字节)
     */
    public long fileSize;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    protected UploadFileInfo(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them (path, sha1, md5, size);
        // changing one side without the other shifts every later field.
        this.filePath = in.readString();
        this.sha1 = in.readString();
        this.md5 = in.readString();
        this.fileSize = in.readLong();

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(sha1);
        dest.writeString(md5);
        dest.writeLong(fileSize);
    }

    /**
     * Parcel uses this to rebuild single instances and arrays of this type.
     */
    public static final Creator<UploadFileInfo> CREATOR = new Creator<UploadFileInfo>() {
        @Override
        public UploadFileInfo createFromParcel(Parcel in) {
            return new UploadFileInfo(in);
        }

        @Override
        public UploadFileInfo[] newArray(int size) {
            return new UploadFileInfo[size];
        }
    };

    /**
     * 更新文件大小, 通过文件得到
     */
    public void updateFileSize() {
        // An empty path, a missing file or a directory leaves fileSize as it was, so a size that
        // was 0 stays 0.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                fileSize = file.length();
            }
        }
    }

    /**
     * 计算md5
     */
    public void computeMd5() {
        // Runs only while no MD5 is stored, so a known value is reused and a second call does not
        // reread the file.
        if (TextUtils.isEmpty(md5) && !TextUtils.isEmpty(filePath)) {
            md5 = UploadUtil.getFileMd5(new File(filePath));
        }
    }

    @Override
    public String toString() {
        return "UploadFileInfo{" +
                "filePath='" + filePath + '\'' +
                ", sha1='" + sha1 + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
