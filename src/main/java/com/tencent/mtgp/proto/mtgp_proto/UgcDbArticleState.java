/*
 * Declares an empty interface with no constants or methods.
 */
package com.tencent.mtgp.proto.mtgp_proto;

public interface UgcDbArticleState {
}
