/*
 * Declares a public interface that has no constants or methods.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

public interface SEARCH_TYPE {
}
