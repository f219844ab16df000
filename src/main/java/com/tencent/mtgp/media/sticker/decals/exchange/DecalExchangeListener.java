/*
 * Interface without methods; DecalsExchangeBtn holds a field of this type.
 */
package com.tencent.mtgp.media.sticker.decals.exchange;

public interface DecalExchangeListener {

}
