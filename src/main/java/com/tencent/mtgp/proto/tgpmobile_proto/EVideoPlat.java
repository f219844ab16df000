/*
 * Declares an empty interface with no constants or methods.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

public interface EVideoPlat {

}
