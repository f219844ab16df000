/*
 * Holds no constants; the private constructor only stops instances from being created.
 */
package com.tencent.mtgp.share.qqshare.qq;

/**
 * QQ分享
 */
public class QQConstants {
    private QQConstants() {

    }
}
