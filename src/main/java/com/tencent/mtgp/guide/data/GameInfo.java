/*
 * Mutable data record for one game, read directly through its public fields.
 */
package com.tencent.mtgp.guide.data;

public class GameInfo {
    public long id;
    public String name;
    public String iconUrl;
    public String jumpUrl;
    public String subtitle;
    public boolean checked;
    public String bannerUrl;
    public String developer;
}
