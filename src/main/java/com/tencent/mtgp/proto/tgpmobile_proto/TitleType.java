/*
 * Declares an empty interface type with no constants or methods.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

public interface TitleType {
}
