/*
 * Declares an interface that has no members of any kind.
 */
package com.tencent.mtgp.proto.rsp_errno;

public interface RspErrnoEnum {
}
