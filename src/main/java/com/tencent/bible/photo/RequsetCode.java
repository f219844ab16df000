/*
 * Declares an empty final class with no fields or methods.
 */
package com.tencent.bible.photo;

public final class RequsetCode {
}
