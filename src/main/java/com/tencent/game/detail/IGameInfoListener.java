/*
 * Declares an empty listener type with no methods to implement.
 */
package com.tencent.game.detail;

public interface IGameInfoListener
{
}
