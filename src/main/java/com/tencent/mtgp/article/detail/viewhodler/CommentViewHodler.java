/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.mtgp.article.detail.viewhodler;

public class CommentViewHodler {
}
