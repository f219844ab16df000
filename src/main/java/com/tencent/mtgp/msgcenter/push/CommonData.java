/*
 * Holds two private static string fields, both starting as empty strings.
 */
package com.tencent.mtgp.msgcenter.push;

public class CommonData {
  private static String keyOne = "";
  private static String keyTwo = "";
}
