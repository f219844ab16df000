/*
 * Declares a public interface whose body contains no declarations at all.
 */
package com.tencent.mtgp.proto.wg_authsvr_protos;

public interface wg_authsvr_cmd_types {
}
