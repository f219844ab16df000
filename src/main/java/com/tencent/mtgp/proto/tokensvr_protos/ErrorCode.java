/*
 * Declares an empty interface, ErrorCode, with no constants or methods.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

public interface ErrorCode
{
}
