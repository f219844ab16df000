/*
 * Declares an empty interface, AccountType, with no constants or methods.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

public interface AccountType
{
}
