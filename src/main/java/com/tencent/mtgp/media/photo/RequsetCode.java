/*
 * Declares an empty final class with no fields or methods.
 */
package com.tencent.mtgp.media.photo;

public final class RequsetCode
{
}
