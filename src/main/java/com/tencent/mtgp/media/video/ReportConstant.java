/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.tencent.mtgp.media.video;

public class ReportConstant {
}
