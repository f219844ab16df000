/*
 * Empty interface that declares no constants, methods or fields at all.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

public interface ParseUuidAccountType {}
