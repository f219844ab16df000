/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.mtgp.share.wxshare;

public class WXConstants {
}
