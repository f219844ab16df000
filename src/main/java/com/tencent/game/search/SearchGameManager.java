/*
 * Supplies game suggestions from two sources: a local table of past selections read through
 * ProtocolCacheManager, and the user's followed games fetched with request 1221.
 * getHistorySuggestions loads history and keeps it in historyList. When the follow reply arrives,
 * onRequestSucceeded merges the followed games into that same list by name and passes the result
 * to the callback as SuggestItemData. saveSelection updates the table on a thread pool and keeps
 * at most five rows.
 */
package com.tencent.game.search;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.SuggestItemData;
import com.tencent.mtgp.app.base.widget.publish.SuggestManager;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSimpleInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowGameRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchGameManager extends SuggestManager {

    /**
     * Last list read from the cache; onRequestSucceeded appends followed games to this same list,
     * so they stay in memory for later replies, though they are not written to the table.
     */
    private List<SelectGameHistory> historyList;
    private ProtocolCacheManager<SelectGameHistory> historyCache;

	public SearchGameManager(int maxCount)
	{
		super(maxCount);
        // History in this class is read and written only through this cache, which is bound to the
        // SelectGameHistory table.
        historyCache = new ProtocolCacheManager<SelectGameHistory>(SelectGameHistory.class,null, true);
	}

    private List<SelectGameHistory> loadHistory(){
        // Also refreshes historyList, so the merge in onRequestSucceeded works on the rows read
        // most recently.
        historyList = historyCache.loadAll(Selector.create().orderBy(SelectGameHistory.COLUMN_SELECT_TIME,true));
        return historyList;
    }

	public List<SuggestItemData> getHistorySuggestions()
	{
        List<SelectGameHistory> historyList = loadHistory();
		return toSuggestItems(historyList);
	}

    /**
     * Copies gameId into uin and gameName into name; a null list gives an empty list, never null,
     * so callers can pass the result straight to the adapter.
     */
    private static List<SuggestItemData> toSuggestItems(List<SelectGameHistory> historyList)
    {
        List<SuggestItemData> suggestItems = new ArrayList<SuggestItemData>();
        if(historyList!=null)
        {
            for (SelectGameHistory historyItem : historyList)
            {
                SuggestItemData item = new SuggestItemData();
                item.uin = historyItem.gameId;
                item.name = historyItem.gameName;
                suggestItems.add(item);
            }
        }
        return suggestItems;
    }

    public void requestFollowGames(UIManagerCallback<List<SuggestItemData>> callback)
    {

            LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1221).
                    setResponseClass(TGetUserFollowGameRsp.class).build();
        // The reply comes back through onRequestSucceeded, which hands the merged list to this
        // callback via callbackResult.
        requestRefresh(request,callback);
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int result,
                                      ProtocolRequest request, ProtocolResponse response)
    {
        super.onRequestSucceeded(type,result,request,response);
        // Only result 1221, the same number the follow request was built with, is handled here; a
        // null body sends no callback.
        if(result == 1221)
        {
            TGetUserFollowGameRsp pb = (TGetUserFollowGameRsp)response.getBody();
            if(pb!=null)
            {
                // Reuses the list from getHistorySuggestions if already loaded, otherwise reads it
                // now; an empty cache falls back to a new list.
                List<SelectGameHistory> mergeGameList = historyList==null?loadHistory():historyList;
                if(mergeGameList == null)
                    mergeGameList = new ArrayList<SelectGameHistory>();
                if(pb.games !=null)
                {
                    for(TGameSimpleInfo gameItem : pb.games)
                    {
                        SelectGameHistory selectedItem = new SelectGameHistory();
                        selectedItem.gameId = gameItem.gameId;
                        selectedItem.gameName = gameItem.gameName;
                        // Matching is by exact name. Example: history holds "X" with gameId 0 and
                        // the reply has "X" with 42; the history entry takes 42 and no duplicate
                        // is added, while an entry with a positive id keeps it.
                        SelectGameHistory existingItem = findByName(mergeGameList, gameItem.gameName);
                        if (existingItem != null)
                        {
                            if (existingItem.gameId <= 0)
                                existingItem.gameId = gameItem.gameId;
                        }
                        else{
                            mergeGameList.add(selectedItem);
                        }
                    }
                }
                // History entries come first in their loaded order, followed by followed games not
                // already present.
                callbackResult(request,toSuggestItems(mergeGameList));
            }
        }
    }

    /**
     * Null entries are skipped, and the first entry whose name equals the given name wins, so
     * later duplicates are never seen.
     */
    private static SelectGameHistory findByName(List<SelectGameHistory> historyList, String name){
        for(SelectGameHistory historyItem : historyList){
            if(historyItem !=null && historyItem.gameName.equals(name))
                return historyItem;
        }
        return null;
    }

    public void saveSelection(final long gameId, final String gameName){

        // Runs on the thread pool, so the caller returns at once; gameId and gameName are captured
        // as final values for the job.
        ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {
            @Override
            public Object run(ThreadPool.JobContext jobContext) {
                SelectGameHistory selectedItem = new SelectGameHistory();
                selectedItem.gameId = gameId;
                selectedItem.gameName = gameName;
                selectedItem.selectTime = System.currentTimeMillis();
                // Loads every row without ordering; trimHistory sorts before trimming.
                List<SelectGameHistory> historyList = historyCache.loadAll();
                if(historyList == null)
                    historyList = new ArrayList<SelectGameHistory>();
                SelectGameHistory existingItem = findByName(historyList, gameName);
                // Re-selecting a known name only refreshes its time, and fills in the id when the
                // stored one is 0 and the new one is not. Example: a typed name saved as 0, later
                // chosen from suggestions as 42, becomes 42.
                if(existingItem!=null)
                {
                    if(existingItem.gameId == 0 && gameId !=0)
                        existingItem.gameId = gameId;
                    existingItem.selectTime = System.currentTimeMillis();
                }
                else{
                    historyList.add(selectedItem);
                }
                historyList = trimHistory(historyList);
                // The whole table is replaced by the trimmed list, so rows beyond five are dropped
                // from storage.
                historyCache.replaceAll(historyList);
                return null;
            }
        });
    }

    /**
     * Orders by ascending selectTime and places null entries before all others.
     */
    private Comparator<SelectGameHistory> timeComparator = new Comparator<SelectGameHistory>() {
        @Override
        public int compare(SelectGameHistory lhs, SelectGameHistory rhs) {
            if(lhs==null)
                return rhs==null? 0:-1;
            return rhs==null? 1:(lhs.selectTime<rhs.selectTime? -1:(lhs.selectTime==rhs.selectTime? 0:1));
        }
    };

    // Keeps the five most recent entries, newest first
    private List<SelectGameHistory> trimHistory(List<SelectGameHistory> historyList) {
        Collections.sort(historyList, timeComparator);
        if(historyList.size()>5)
        {
            List<SelectGameHistory> trimedList = new ArrayList<SelectGameHistory>();

            // Walks back from the newest end of the ascending list. Example: seven entries sorted
            // oldest to newest sit at indices 0 to 6; the loop takes 6, 5, 4, 3, 2 and drops 0 and
            // 1.
            for(int i=historyList.size()-1;i>=historyList.size()-5;i--)
            {
                trimedList.add(historyList.get(i));
            }

            historyList = trimedList;


        }
        return historyList;
    }


}
