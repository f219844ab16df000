/*
 * Declares AuthenType, a marker interface with no members.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

public interface AuthenType {}
