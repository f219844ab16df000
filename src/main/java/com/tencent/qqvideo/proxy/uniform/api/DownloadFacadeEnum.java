/*
 * Declares a public class with no fields or methods.
 */
package com.tencent.qqvideo.proxy.uniform.api;

public class DownloadFacadeEnum {
}
