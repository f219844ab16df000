package com.tencent.bible.net.http;

/**
 * POST请求体：字符串、字节数组、文件或多段（multipart）
 *
 * @see StringRequestBody
 * @see ByteArrayRequestBody
 * @see FileRequestBody
 * @see MultipartRequestBody
 */
public abstract class RequestBody {
}
