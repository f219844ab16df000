package com.tencent.mtgp.cache.db;

import com.tencent.bible.db.annotation.Column;

/**
 * 带顺序的缓存对象，ProtocolCacheManager存储时写入列表中的位置，读取时按此顺序返回
 */
public class OrderEntity {

    @Column
    public int __order__;
}
