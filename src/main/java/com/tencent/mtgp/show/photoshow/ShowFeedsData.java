/*
 * Holds one page of list feeds with its cursors. PhotoShowManager fills it from an issue topic
 * list reply.
 */
package com.tencent.mtgp.show.photoshow;

import java.util.ArrayList;

public class ShowFeedsData {
	public ArrayList<ShowFeedsInfo> feeds = new ArrayList<>();

	public long prevCursor;

	public long nextCursor;

	public boolean hasMore(){
		// More is reported whenever prevCursor is non-negative, including the 0 that reset sets.
		return prevCursor >= 0;
	}

	public int getFeedCount(){
		return feeds != null ? feeds.size() : 0;
	}

	/**
	 * feedList must not be null, since ArrayList.addAll throws NullPointerException on null.
	 */
	public void addFeeds(ArrayList<ShowFeedsInfo> feedList){
		if(feeds == null){
			feeds = new ArrayList<>();
		}
		feeds.addAll(feedList);
	}

	/**
	 * Removes only the first item with a matching feedId. Null entries are skipped.
	 */
	public boolean removeFeed(long feedId){
		boolean removed = false;
		if(getFeedCount() > 0){
			ShowFeedsInfo removeItem = null;
			for(ShowFeedsInfo item : feeds){
				if(item != null && item.feedId == feedId){
					removeItem = item;
					break;
				}
			}

			if(removeItem != null){
				removed = feeds.remove(removeItem);
			}
		}

		return removed;
	}

	public void reset(){
		prevCursor = 0;
		nextCursor = 0;

		if(feeds != null) {
			feeds.clear();
		}
	}
}
