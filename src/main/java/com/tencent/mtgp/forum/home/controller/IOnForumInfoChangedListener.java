/*
 * Empty listener interface for forum info changes; it declares no methods.
 */
package com.tencent.mtgp.forum.home.controller;

public interface IOnForumInfoChangedListener {
}
