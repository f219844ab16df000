/*
 * Empty interface that declares no constants or methods.
 */
package com.tencent.mtgp.proto.cmd_id;

public interface CmdId {
}
