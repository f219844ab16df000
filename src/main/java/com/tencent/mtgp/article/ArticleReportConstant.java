/*
 * Declares an empty public class that holds no constants or other members.
 */
package com.tencent.mtgp.article;

public class ArticleReportConstant {
}
