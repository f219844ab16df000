/*
 * Declares an empty interface with no constants or methods.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

public interface AuthTokenErrCode {
}
