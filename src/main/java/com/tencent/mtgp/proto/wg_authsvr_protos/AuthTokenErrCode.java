/*
 * Declares a public interface type; its body declares no members.
 */
package com.tencent.mtgp.proto.wg_authsvr_protos;

public interface AuthTokenErrCode {
}
