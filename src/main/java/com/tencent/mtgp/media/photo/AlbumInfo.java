/*
 * Serializable album record: name, path, item count and a spare position index.
 */
package com.tencent.mtgp.media.photo;

import java.io.Serializable;

/**
 * 相册信息
 *
 */
public class AlbumInfo implements Serializable {

    public String name;
    public String path;
    public int count;
    public int index;//记录一个位置(某些情况有用)

}
