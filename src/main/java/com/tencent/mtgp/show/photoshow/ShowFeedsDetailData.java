/*
 * Holds a window of feeds around one topic, with cursors and counts that parseIssueTopicPage
 * derives.
 */
package com.tencent.mtgp.show.photoshow;

import java.util.ArrayList;

public class ShowFeedsDetailData {

	public ArrayList<ShowFeedsInfo> feeds;

	public long topicId;

	public long prevCursor;

	public long nextCursor;

	public int totalCount;

	public int selectedIndex = -1;

	public int offsetCount = 0;

	public int loadedCount = 0;

	public boolean hasPrevious = false;

	public boolean hasNext = false;

	public ShowFeedsDetailData(){
		this.feeds = new ArrayList<>();
	}

	/**
	 * A negative count becomes 1 and 0 gives an empty list. The list is filled with that many null
	 * placeholders.
	 */
	public ShowFeedsDetailData(long count){
		if(count < 0) count = 1;

		this.feeds = new ArrayList<>();
		for(int i = 0; i < count; i++) {
			this.feeds.add(null); //填充
		}
	}

	/**
	 * Null placeholders are skipped, and only the first item with a matching feedId is removed.
	 */
	public boolean removeFeed(long feedId){
		boolean removed = false;
		if(feeds != null && feeds.size() > 0){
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
}
