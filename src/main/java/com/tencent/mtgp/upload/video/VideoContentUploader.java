/*
 * Uploads a video file to the server address granted by an apply-upload result, then reports
 * completion through a protocol request. start() sends the piece at offset 0. Each server reply is
 * parsed into a header, a status byte and a next offset, and a continue status sends the next
 * piece, so the transfer is a chain of request and reply pairs rather than a loop. A finish status
 * makes sure the md5 is present, computing it on the thread pool if needed, and then sends the
 * report, whose reply supplies the video id and cover. Errors at any stage go to the task's fail
 * method.
 */
package com.tencent.mtgp.upload.video;

import android.text.TextUtils;

import com.qq.taf.jce.HexUtil;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.upload.UploadUtil;
import com.tencent.bible.net.http.upload.Uploader;
import com.tencent.bible.utils.IOUtils;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequestListener;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.video_proto.TReportUploadVideoReq;
import com.tencent.mtgp.proto.video_proto.TReportUploadVideoRsp;
import com.tencent.mtgp.upload.GameBibleUploader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Video content upload
 */
public class VideoContentUploader {
    private static final String FEATURE = "ContentUploader";

    private ContentUploadListener listener;
    private VideoUploadTask task;
    private VideoApplyUpload.ApplyUploadResult applyResult;
    /**
     * Set by start and pause and read in the reply callbacks, so it is volatile to make a pause
     * visible there. It only makes later replies be ignored; a piece already sent still goes out.
     */
    private volatile boolean paused;
    /**
     * One listener instance is reused for every piece request, so each reply re-enters the same
     * parse-and-continue logic.
     */
    private Uploader.UploadRequestListener responseListener = new Uploader.UploadRequestListener() {
        @Override
        public void onUploadSuccess(AsyncHttpRequest request, AsyncHttpResult result) {
            if (paused) {
                RLog.info(FEATURE, "Ignore piece resp as current status is paused.");
                return;
            }
            byte[] responseData = null;
            // The content data is cast to byte[], so the uploader must deliver the raw reply
            // bytes.
            if (result != null && result.getContent() != null && result.getContent().data != null) {
                responseData = (byte[]) result.getContent().data;
            }

            // An empty or missing reply body returns here without advancing or failing the task.
            if (null == responseData || responseData.length <= 0)
                return;

            try {
                UploadResponse response = parseResponse(responseData);
                if (null != response) {
                    DLog.info(FEATURE, "receive piece response (errorCode:" + response.header.reserved + " |flag:" + response.status + " |nextOffset:" + response.nextOffset + ")");
                    // The second word of the reply is treated as the server error code: 0 means
                    // the status byte is acted on, and any other value is passed to fail.
                    if (response.header.reserved == 0) {
                        // Status values other than 0x00 and 0x01 match no case and cause no
                        // action.
                        switch (response.status) {
                            case 0x00://continue upload
                                if (task.getStatus() == 3) {
                                    task.setUploadedOffset(response.nextOffset);
                                    task.updateProgress(response.nextOffset);
                                    // The next offset is narrowed to int before reading the file.
                                    // For example, after a first 128 KB piece the server returns
                                    // 131072, so the next piece is read starting at byte 131072.
                                    uploadPiece((int) response.nextOffset);
                                } else {
                                    RLog.info(FEATURE, "ignore continue upload flag as task state is note uploading (vid:" + task.videoId
                                            + " |path:" + task.getFileInfo().filePath + "| state:" + task.getStatus() + ")");
                                }
                                break;
                            case 0x01://upload finish
                                RLog.info(FEATURE, "upload content success (vid:" + task.videoId + " |path:" + task.getFileInfo().filePath + ")");
                                if (null != listener)
                                    listener.onUploadFinished(true);
                                // The listener hears of the finish before the md5 and report step
                                // runs; the report reply arrives later through
                                // onUploadFinishedWithIds.
                                uploadContent();
                                task.setUploadedOffset(task.getFileInfo().fileSize);
                                task.updateProgress(task.getFileInfo().fileSize);
                                break;
                        }
                    } else {
                        String errMsg = "上传失败(" + response.header.reserved + ")";
                        task.fail(response.header.reserved, errMsg);
                    }
                } else {
                    task.fail(-112, "上传解包失败");
                }
            } catch (IOException e) {
                task.fail(-113, "解包异常");
                RLog.errorWithThrowable(FEATURE, e.getMessage(), e);
            }
        }

        @Override
        public void onUploadFailure(AsyncHttpRequest request, int statusCode, String errMsg) {
            if (!paused) {
                String msg = "上传失败(" + statusCode + ")";
                task.fail(statusCode, msg);
            } else {
                RLog.info(FEATURE, "Ignore failed piece resp as current status is paused.");
            }
        }

        // Reads four 4-byte header words in the order magic, reserved, flag and bodyLength, then
        // one status byte and a 4-byte next offset, which makes 21 bytes in all. The second word
        // goes into reserved, while packPacket writes command in that position.
        private UploadResponse parseResponse(byte[] responseData) throws IOException {
            UploadResponse pkt = new UploadResponse();
            Header header = new Header();
            ByteArrayInputStream bais = new ByteArrayInputStream(responseData);

            header.magic = ByteConvert.bytesToLong(readFourBytes(bais));
            header.reserved = ByteConvert.bytesToInt(readFourBytes(bais));
            header.flag = ByteConvert.bytesToLong(readFourBytes(bais));
            header.bodyLength = ByteConvert.bytesToLong(readFourBytes(bais));

            pkt.header = header;
            // ByteArrayInputStream.read returns -1 past the end, so a short reply yields bytes of
            // 0xFF here and in readFourBytes instead of an exception.
            pkt.status = (byte) bais.read();
            pkt.nextOffset = ByteConvert.bytesToLong(readFourBytes(bais));

            return pkt;
        }

        private byte[] readFourBytes(ByteArrayInputStream bais) {
            byte[] result = new byte[4];
            for (int i = 0; i < 4; i++)
                result[i] = (byte) bais.read();

            return result;
        }
    };

    /**
     * applyResult must be non-null, because uploadPiece reads its ip, port and checkKey before
     * doing anything else.
     */
    public VideoContentUploader(VideoUploadTask task, VideoApplyUpload.ApplyUploadResult applyResult) {
        this.task = task;
        this.applyResult = applyResult;
    }

    public void setListener(ContentUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the pause flag and always starts at offset 0; the task's stored uploadedOffset is not
     * consulted.
     */
    public void start() {
        this.paused = false;
        uploadPiece(0);
    }

    /**
     * When the md5 is already set, the report goes out on the caller's thread. When it is empty,
     * computeMd5 runs on the ThreadPool first and reportUploadFinish follows on that worker.
     */
    private void uploadContent() {
        if (!TextUtils.isEmpty(task.getFileInfo().md5)) {
            reportUploadFinish();
        } else {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    task.getFileInfo().computeMd5();
                    reportUploadFinish();
                }
            });
        }
    }

    /**
     * On success, the reply's message field becomes the task's videoId and its status field
     * becomes videoCover, and both are passed to the listener. On failure, the response's own code
     * is used, or -1005 when there is no response.
     */
    private void reportUploadFinish() {
        LazyProtocolRequest request = buildReportRequest();
        request.setListener(new ProtocolRequestListener() {
            @Override
            public void onRequestSucceeded(int transactionId, ProtocolRequest request, ProtocolResponse response) {
                RLog.info(FEATURE, "upload success + report finish.");
                TReportUploadVideoRsp resp = (TReportUploadVideoRsp) response.getBody();
                if (resp != null) {
                    task.videoId = resp.message;
                    task.videoCover = resp.status;
                }
                if (null != listener)
                    listener.onUploadFinishedWithIds(true, task.videoId, task.videoCover);
            }

            @Override
            public void onRequestFailed(int transactionId, ProtocolRequest request, ProtocolResponse response) {
                if (null != response)
                    task.fail(response.getResultCode(), response.getResultMsg());
                else
                    task.fail(-1005, "未知错误(response 为空)");
            }
        });
        NetworkEngine.getInstance().sendRequest(request);
    }

    /**
     * Only sets the flag. No request is cancelled, and a later start() begins again from offset 0.
     */
    public void pause() {
        this.paused = true;
    }

    /**
     * Builds command 2301. fileSize is the task weight, which is never below 200. chunkIndex
     * receives the duration in whole seconds, so 95400 ms becomes 95. The md5 travels in extraInfo
     * while fileMd5 and fileName stay empty.
     */
    private LazyProtocolRequest buildReportRequest() {
        TReportUploadVideoReq reqBody = new TReportUploadVideoReq();
        reqBody.videoId = task.videoId;
        reqBody.fileSize = task.getWeight();
        reqBody.chunkIndex = task.getVideoInfo().durationMs / 1000;
        reqBody.fileMd5 = "";
        reqBody.fileName = "";
        reqBody.extraInfo = task.getFileInfo().md5 == null ? "" : task.getFileInfo().md5;
        return LazyProtocolRequest.Builder.create(2301)
                .setRequestBody(reqBody)
                .setResponseClass(TReportUploadVideoRsp.class)
                .build();
    }

    private void uploadPiece(int offset) {
        // The address is built before the null check on task, so applyResult has to be valid even
        // when task is null.
        String serverAddress = "http://" + applyResult.ip + ":" + applyResult.port + "/ftn_handler";
        String checkKey = applyResult.checkKey;

        if (null == task)
            return;

        final int PIECE_SMALL = 128 * 1024;
        final int PIECE_LARGE = 512 * 1024;
        int pieceLength = PIECE_SMALL;
        // Pieces are 128 KB for files up to 50 MB and 512 KB above that. A 60 MB file therefore
        // goes up in 120 pieces of 512 KB.
        if (task.getFileInfo().fileSize > 50 * 1024 * 1024)
            pieceLength = PIECE_LARGE;

        //retrieve file data
        UploadUtil.RetrieveSendDataResult result = UploadUtil.retrieveSendData(task.getFileInfo().filePath, offset, pieceLength);
        if (null != result) {
            if (result.resultCode == 0) {
                UploadBody body = new UploadBody();
                // The checkKey hex string is decoded into bytes and sent as the file id.
                body.fileId = HexUtil.hexStr2Bytes(checkKey);
                body.fileIdLength = (short) (null == body.fileId || body.fileId.length == 0 ? 0 : body.fileId.length);
                body.offset = offset;
                body.pieceData = null == result.data ? new byte[0] : result.data;
                body.pieceLength = null == body.pieceData ? 0 : body.pieceData.length;
                // Uses the weight rather than the raw size, so a 50-byte file is declared with a
                // total size of 200.
                body.totalSize = task.getWeight();
                // The SHA-1 is computed once if onPrepare did not set it, then cached on the file
                // info; its bytes are sent in the md5 field.
                if (TextUtils.isEmpty(task.getFileInfo().sha1))
                    task.getFileInfo().sha1 = UploadUtil.computeSha1(task.getFileInfo().filePath);
                body.md5 = HexUtil.hexStr2Bytes(task.getFileInfo().sha1);
                body.md5Length = (short) (null == body.md5 || body.md5.length == 0 ? 0 : body.md5.length);

                byte[] trans = encodeBody(body);
                if (null != trans) {
                    Header header = new Header();
                    header.bodyLength = trans.length;
                    // Fixed command and magic values. flag keeps its default of 0, and bodyLength
                    // must equal the encoded body's length.
                    header.command = 1000L;
                    header.magic = -1412589450L;

                    trans = packPacket(header, trans);
                    if (null != trans) {
                        // The reply reaches responseListener, which either sends the next piece or
                        // finishes.
                        GameBibleUploader.getInstance(ComponentContext.getAppContext()).upload(serverAddress, trans, responseListener);
                    }
                } else
                    task.fail(-114, "组包失败");
            } else
                task.fail(result.resultCode, result.errorMessage);
        } else
            task.fail(-115, "读取分片数据失败");
    }

    /**
     * Writes a length prefix and the file id, a length prefix and the digest, then totalSize,
     * offset and pieceLength through longToFourBytes, then the piece bytes. Returns null only if a
     * write throws.
     */
    private byte[] encodeBody(UploadBody body) {
        if (null != body) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // A null id or digest writes a zero length and no bytes, so the field reads as
                // empty.
                if (null == body.fileId)
                    stream.write(ByteConvert.intToBytes(0));
                else {
                    stream.write(ByteConvert.intToBytes(body.fileIdLength));
                    stream.write(body.fileId);
                }

                if (null == body.md5)
                    stream.write(ByteConvert.intToBytes(0));
                else {
                    stream.write(ByteConvert.intToBytes(body.md5Length));
                    stream.write(body.md5);
                }

                stream.write(ByteConvert.longToFourBytes(body.totalSize));
                stream.write(ByteConvert.longToFourBytes(body.offset));
                stream.write(ByteConvert.longToFourBytes(body.pieceLength));
                if (null != body.pieceData && body.pieceLength > 0)
                    stream.write(body.pieceData);

                return stream.toByteArray();
            } catch (IOException e) {
                RLog.errorWithThrowable(FEATURE, e.getMessage(), e);
            } finally {
                IOUtils.closeQuietly(stream);
            }
        }

        return null;
    }

    /**
     * Prepends magic, command, flag and bodyLength, in that order, to the body. Returns null when
     * either argument is null or a write fails.
     */
    private byte[] packPacket(Header header, byte[] body) {
        if (null != header && null != body) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                stream.write(ByteConvert.longToFourBytes(header.magic));
                stream.write(ByteConvert.longToFourBytes(header.command));
                stream.write(ByteConvert.longToFourBytes(header.flag));
                stream.write(ByteConvert.longToFourBytes(header.bodyLength));

                stream.write(body);

                return stream.toByteArray();
            } catch (IOException e) {
                RLog.errorWithThrowable(FEATURE, e.getMessage(), e);
            } finally {
                IOUtils.closeQuietly(stream);
            }
        }

        return null;
    }

    /**
     * onUploadFinished fires when the server reports the last piece, before the report request.
     * onUploadFinishedWithIds fires only after the report succeeds.
     */
    public interface ContentUploadListener {
        void onUploadFinished(boolean success);

        void onUploadFinishedWithIds(boolean success, String vid, String cover);
    }

    /**
     * 上传包头
     */
    public static class Header {
        /**
         * 魔法字
         */
        public long magic;

        /**
         * Filled from the second reply word and read as the server error code, where 0 means
         * success.
         */
        public int reserved;

        /**
         * flag
         */
        public long flag;

        /**
         * body length
         */
        public long bodyLength;

        /**
         * command
         */
        public long command;
    }

    /**
     * upload response info
     */
    public static class UploadResponse {
        public Header header;

        /**
         * 0x00 asks for the next piece, 0x01 means the content is complete, and other values are
         * ignored.
         */
        public byte status;

        //next slice offset
        public long nextOffset;
    }

    /**
     * upload request body
     */
    public static class UploadBody {
        //file id length
        public short fileIdLength;

        //file id
        public byte[] fileId;

        //md5 length
        public short md5Length;

        /**
         * Holds the bytes of the file's SHA-1 hex string, not an MD5.
         */
        public byte[] md5;

        //file total size
        public long totalSize;

        //slice offset
        public long offset;

        //slice length
        public long pieceLength;

        public byte[] pieceData;
    }
}
