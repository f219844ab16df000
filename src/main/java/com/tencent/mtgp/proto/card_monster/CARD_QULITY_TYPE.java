/*
 * Declares an empty interface with no constants or methods.
 */
package com.tencent.mtgp.proto.card_monster;

public interface CARD_QULITY_TYPE {
}
