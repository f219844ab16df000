package com.tencent.bible.net.http.upload;

/**
 * 上传错误码
 */
public class UploadResultCode {

}
