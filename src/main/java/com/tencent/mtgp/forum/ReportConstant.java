/*
 * Declares an empty public class with no constants or other members.
 */
package com.tencent.mtgp.forum;

public class ReportConstant {}
