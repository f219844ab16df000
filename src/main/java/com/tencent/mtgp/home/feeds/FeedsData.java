/*
 * A mutable holder for one page of feeds; items starts as an empty list.
 */
package com.tencent.mtgp.home.feeds;

import java.util.ArrayList;

@Deprecated
public class FeedsData {

    public int totalCount;
    public boolean hasMore;
    public ArrayList<ChosenFeedEntity> items = new ArrayList<>();

}
