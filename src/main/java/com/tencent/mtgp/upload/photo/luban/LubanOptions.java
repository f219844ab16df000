package com.tencent.mtgp.upload.photo.luban;

/**
 * 图片压缩参数
 */
class LubanOptions {

    /**
     * 压缩档位：档位越低压缩得越狠
     */
    static final int FIRST_GEAR = 1;
    static final int SECOND_GEAR = 2;
    static final int THIRD_GEAR = 3;

    /**
     * 压缩后的最大宽、高（按图片的短边、长边比较），0表示不限
     */
    int maxWidth;
    int maxHeight;

    /**
     * 压缩后的最大像素数，0表示不限
     */
    int maxSize;

    int quality = THIRD_GEAR;

    /**
     * 压缩后图片的保存路径
     */
    String targetPath;
}
