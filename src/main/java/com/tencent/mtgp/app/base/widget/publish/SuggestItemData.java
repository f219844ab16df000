/*
 * Holds one suggestion's uin, name and id, copied from a response item.
 */
package com.tencent.mtgp.app.base.widget.publish;

public class SuggestItemData {
    public long uin;
    public String name;
    public long id;
}
