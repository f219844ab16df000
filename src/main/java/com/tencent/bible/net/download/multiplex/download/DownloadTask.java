/*
 * Downloads one url into fileDir/fileName as a single section and can resume from a saved
 * breakpoint. run restores the saved position and requests a Range from that offset. It writes the
 * body through a RandomAccessFile, saves the position every 256 KB and checks the optional MD5 at
 * the end. Each stage is reported to observers as a status code: 1 started, 2 progress, 3 done, 5
 * failed, 6 canceled. During a run, cancel only sets a flag and status 7, and the read loop then
 * deletes the partial file; prepareRestart clears the previous result before a rerun.
 */
package com.tencent.bible.net.download.multiplex.download;

import android.text.TextUtils;

import com.tencent.bible.net.download.multiplex.dependence.DownloaderLog;
import com.tencent.bible.net.download.multiplex.http.MttRequest;
import com.tencent.bible.net.download.multiplex.http.MttResponse;
import com.tencent.bible.net.download.multiplex.http.Requester;
import com.tencent.bible.net.download.multiplex.task.Task;
import com.tencent.bible.utils.SecurityUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 把一个url下载到fileDir/fileName，支持断点续传（断点记录见DownloadSections）。
 * 状态：0 新建，1 开始，2 下载中，3 完成，5 失败，6 已取消，7 取消中。
 */
public class DownloadTask extends Task {

    private static final String TAG = "DownloadTask";

    public static final int ERROR_NONE = 0;
    public static final int ERROR_IO = -1;
    public static final int ERROR_HTTP = -2;
    public static final int ERROR_MD5 = -3;

    /**
     * Read chunk size; observers get one status-2 notice per read, and each read is at most 16 KB.
     */
    private static final int BUFFER_SIZE = 16 * 1024;
    /**
     * With full 16 KB reads the breakpoint is saved about every 16 chunks, so a crash loses at
     * most roughly this much progress.
     */
    private static final long SAVE_INTERVAL = 256 * 1024;

    private final String downloadUrl;
    private final String fileDir;
    private final String fileName;
    private final String md5;
    private final DownloadSections sections = new DownloadSections();

    /**
     * These volatile fields are written on the pool thread and read by observers and callers on
     * other threads.
     */
    private volatile long downloadedSize;
    /**
     * -1 until known. It is set to resumeFrom plus Content-Length when the response arrives, or to
     * the bytes read once the body ends if no length was sent.
     */
    private volatile long fileSize = -1;
    private volatile long startTime;
    private volatile int errorCode;
    private volatile String errorDescription;
    private volatile boolean cancelRequested;

    public DownloadTask(String downloadUrl, String fileDir, String fileName, String md5) {
        this.downloadUrl = downloadUrl;
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * 文件总大小，未知时为-1
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * 本次下载从开始到现在（完成回调时即到完成）的耗时，毫秒
     */
    public long getCostTime() {
        // startTime stays 0 until run starts, so before the first run this returns the whole epoch
        // time.
        return System.currentTimeMillis() - startTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String getLabel() {
        return downloadUrl;
    }

    /**
     * 请求取消：正在下载时先进入取消中（7），停止后为已取消（6）并删除文件
     */
    public void cancel() {
        cancelRequested = true;
        // While running, the loop stops at its next chunk and does the cleanup itself. A completed
        // download (3) is kept, and in any other state the file is deleted at once.
        if (status == 1 || status == 2) {
            status = 7;
        } else if (status != 3) {
            finishCanceled();
        }
    }

    /**
     * 重新开始前调用（失败或取消后续传）
     */
    public void prepareRestart() {
        cancelRequested = false;
        // done is cleared along with the error fields, so the previous outcome is not reported as
        // final.
        done = false;
        errorCode = ERROR_NONE;
        errorDescription = null;
        status = 0;
    }

    @Override
    public void run() {
        if (cancelRequested) {
            finishCanceled();
            return;
        }
        setRunning(true);
        startTime = System.currentTimeMillis();
        status = 1;
        notifyObservers(1);
        RandomAccessFile output = null;
        try {
            File file = new File(fileDir, fileName);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long resumeFrom = 0;
            // A missing file, or a saved position past the file's length, means the partial data
            // cannot be used. For example, a saved 512 KB against a 300 KB file gives resumeFrom
            // 0.
            if (sections.restore(fileDir, fileName, Long.MAX_VALUE, 1) && sections.getSection(0) != null) {
                resumeFrom = sections.getSection(0).currentPos;
                if (!file.exists() || file.length() < resumeFrom) {
                    resumeFrom = 0;
                }
            }

            request = new MttRequest(downloadUrl);
            if (resumeFrom > 0) {
                // Requests only the tail from the saved offset; for example, a resume after 512 KB
                // sends "bytes=524288-".
                request.addHeader("Range", "bytes=" + resumeFrom + "-");
            }
            requester = new Requester();
            MttResponse mttResponse = requester.execute(request);
            setResponse(mttResponse);
            int code = mttResponse.getStatusCode();
            if (code != 200 && code != 206) {
                fail(ERROR_HTTP, "http status " + code);
                return;
            }
            if (code == 200) {
                // 服务器不支持断点续传，从头下载
                resumeFrom = 0;
            }
            long length = mttResponse.getContentLength();
            // With a 206 the Content-Length covers only the tail, so the total is offset plus
            // length; for example, 524288 + 475712 gives 1000000.
            fileSize = length >= 0 ? resumeFrom + length : -1;

            sections.clear(false);
            DownloadSections.DownloadSection section = sections.createSection(0);
            // When the size is unknown, fileSize is -1 and the end position becomes -2.
            section.setEndPos(fileSize - 1);
            section.currentPos = resumeFrom;
            sections.setTempFile(fileDir, fileName);

            output = new RandomAccessFile(file, "rw");
            if (resumeFrom == 0) {
                // A download from zero truncates the old contents, so a shorter new file keeps no
                // stale tail.
                output.setLength(0);
            }
            output.seek(resumeFrom);
            // Progress counts from the resume offset, so downloadedSize always equals the write
            // position.
            downloadedSize = resumeFrom;
            status = 2;

            InputStream in = mttResponse.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            long lastSaved = resumeFrom;
            int count;
            while ((count = in.read(buffer)) != -1) {
                // The flag is checked after each read returns, and the chunk just read is dropped.
                // A blocked read delays the cancel until data arrives or Requester's read timeout
                // fires.
                if (cancelRequested) {
                    output.close();
                    output = null;
                    finishCanceled();
                    return;
                }
                output.write(buffer, 0, count);
                downloadedSize += count;
                section.currentPos = downloadedSize;
                // For example, starting at 0 with full 16 KB chunks, the first save happens after
                // the 16th chunk, at 262144 bytes.
                if (downloadedSize - lastSaved >= SAVE_INTERVAL) {
                    sections.saveToFile(fileSize, 1);
                    lastSaved = downloadedSize;
                }
                notifyObservers(2);
            }
            output.close();
            output = null;
            // With no Content-Length, the total becomes whatever was read.
            if (fileSize < 0) {
                fileSize = downloadedSize;
            }
            // The comparison ignores case. On a mismatch both the breakpoint and the file are
            // removed, so a retry starts from zero and does not resume bad data.
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(SecurityUtil.fileMd5(file))) {
                sections.clear(true);
                file.delete();
                fail(ERROR_MD5, "md5 mismatch");
                return;
            }
            // The breakpoint is dropped on success, so a later rerun of this task downloads from
            // the start.
            sections.clear(true);
            done = true;
            status = 3;
            notifyObservers(3);
        } catch (IOException e) {
            DownloaderLog.error(TAG, "download failed: " + downloadUrl, e);
            // Saves progress, so a later resumeTask continues from the last written position.
            sections.saveToFile(fileSize, 1);
            fail(ERROR_IO, e.getClass().getSimpleName() + ": " + e.getMessage());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            // Runs on every path, including the early returns, so the requester is released and
            // the running flag is cleared.
            releaseRequester();
            setRunning(false);
        }
    }

    private void fail(int code, String description) {
        errorCode = code;
        errorDescription = description;
        status = 5;
        notifyObservers(5);
    }

    /**
     * Called both from cancel outside a run and from run itself when it sees the flag.
     */
    private void finishCanceled() {
        sections.clear(true);
        new File(fileDir, fileName).delete();
        status = 6;
        notifyObservers(6);
    }

    @Override
    public String toString() {
        return "DownloadTask{url=" + downloadUrl + ", file=" + fileDir + "/" + fileName
                + ", status=" + status + ", downloaded=" + downloadedSize + "/" + fileSize + "}";
    }
}
