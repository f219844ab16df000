package com.tencent.mtgp.upload.photo;

/**
 * 附带图片上传过程的请求
 */
public interface IAttachPhotoRequest {
}
