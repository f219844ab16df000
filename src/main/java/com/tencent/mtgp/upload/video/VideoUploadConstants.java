package com.tencent.mtgp.upload.video;

/**
 * Game bible upload constants
 */
public class VideoUploadConstants {
}
