/*
 * Declares an empty public class with no members.
 */
package com.tencent.mtgp.forum.publish;

public class PublishReportContant {
}
