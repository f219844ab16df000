/*
 * Declares an empty public interface in this proto package, with no members.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

public interface ESPLASH_BUSINESS_ID {
}
