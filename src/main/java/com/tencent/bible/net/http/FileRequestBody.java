package com.tencent.bible.net.http;

import java.io.File;

/**
 * binary request body, each file can have it's own mime-type.
 *
 */
public class FileRequestBody extends RequestBody
{

    private final File file;
    private final String fileName;
    private String mimeType;

    private ProgressRequestListener progressListener;

    /**
     * Multi Body Part specifying the real name.
     * 
     * @param toUpload Load File
     * @param fileName Can be any String.
     */
    public FileRequestBody(File toUpload, String mimeType, String fileName) {
        // MIME type and file are required; the file name may be null.
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        if (toUpload == null) {
            throw new IllegalArgumentException("File may not be null");
        }

        this.file = toUpload;
        // A multipart part goes under this name; without one it takes the file's own name.
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    /**
     * Multipart Body Part without specifying the real name.
     * 
     * @param toUpload Load File
     */
    public FileRequestBody(File toUpload, String mimeType) {
        this(toUpload, mimeType, null);
    }

    /**
     * Defaults to "application/octet-stream" with no file name.
     */
    public FileRequestBody(File toUpload) {
        this(toUpload, "application/octet-stream");
    }

    /**
     * 设置上传进度监听
     * 
     */
    public void setProgressListener(ProgressRequestListener listener) {
        // May be null; set it before the upload starts.
        progressListener = listener;
    }

    /**
     * 获取当前设置的上传进度监听
     * 
     */
    public ProgressRequestListener getProgressListener() {
        return progressListener;
    }

    public File getFile() {
        return this.file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
