/*
 * Empty class used as the element type of DecalsListenerManger's list.
 */
package com.tencent.mtgp.media.sticker.decals.manager;

public class DecalsPackageChanedListener {
}
