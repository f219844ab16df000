/*
 * Holds no members; the private constructor only prevents instantiation.
 */
package com.lanvevan.appfeeds.feeddetail.helper;

public class CommentTextCellHelper {

    private CommentTextCellHelper() {
    }
}
