/*
 * Holds one page of feeds together with the total reported by the server.
 */
package com.tencent.mtgp.forum.home;

import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;

/**
 * 论坛feeds
 */
public class ForumFeedsData {
    public int total;
    public ArrayList<Feed> feeds = new ArrayList<Feed>();

    /**
     * Only a negative total marks the data invalid; an empty list with total 0 is valid.
     */
    public boolean isValid() {
        return total >= 0;
    }
}
