/*
 * Declares an empty public interface with no constants or methods.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

public interface STSOURCE {
}
