/*
 * Holds two mutable static int values, 1 and 2.
 */
package com.tencent.mtgp.share;

public class ShareConstants
{
	public static int firstValue = 1;
	public static int secondValue = 2;
}
