/*
 * Declares an interface with no members, used here only as a type name.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

public abstract interface cmd_types
{
}
