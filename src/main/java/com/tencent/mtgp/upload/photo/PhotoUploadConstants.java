/*
 * Holds no members; its private constructor stops any instances being made.
 */
package com.tencent.mtgp.upload.photo;

public class PhotoUploadConstants {

    private PhotoUploadConstants() {
    }
}
