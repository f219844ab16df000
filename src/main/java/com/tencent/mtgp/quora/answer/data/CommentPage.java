/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.mtgp.quora.answer.data;

public class CommentPage {
}
