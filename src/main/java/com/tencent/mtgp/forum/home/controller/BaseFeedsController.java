/*
 * Shared logic for a forum's feed list, shown through a ForumFeedsAdapter wrapped in a
 * SupportEmptyAdapter. onCreate builds the adapters, lets the subclass register its events and
 * finds the host fragment's refresh view. For a positive forum id it then starts a cache load and
 * a network request, and subclasses decide which list is loaded. Cache and network results both
 * write into feedsData and the adapter; the feedsFromNetwork flag drops a cache result that
 * arrives after a network answer. onForumInfoChanged resets that flag and reloads when the forum
 * id changes.
 */
package com.tencent.mtgp.forum.home.controller;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.home.BaseFeedsFragment;
import com.tencent.mtgp.forum.home.ForumFeedsData;
import com.tencent.mtgp.forum.home.ForumFeedsInfo;
import com.tencent.mtgp.forum.home.ForumInfo;
import com.tencent.mtgp.forum.home.IOnForumInfoChangedListener;
import com.lanvevan.appfeeds.forum.ForumFeedsAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

public abstract class BaseFeedsController extends BaseRecyclerViewController implements ProtocolCacheManager.LoadCacheListener<ForumFeedsInfo>, IOnForumInfoChangedListener  {
	private static final String logTag = HomeFeedsController.class.getSimpleName();
	private long forumId;
	
	
	private ForumFeedsAdapter adapter;
	/**
	 * Created here so the adapter built in onCreate starts with a non-null list. Network results
	 * later replace this object, and cache loads refill its feeds list.
	 */
	private ForumFeedsData feedsData = new ForumFeedsData();
	/**
	 * Set when a 1502 result arrives and cleared on a forum switch; while it is set, onLoaded
	 * ignores cache data.
	 */
	private boolean feedsFromNetwork;
 	private PullToRefreshStickLayout.IRefreshCompleteListener  refreshCompleteListener;
	private SupportEmptyAdapter emptyAdapter;
 	private PullToRefreshRecyclerView refreshView;
	
 	protected abstract void sendLoadMoreRequest(final long forumId, int pageSize, final UIManagerCallback callback);
 	protected abstract void sendRequest(final long forumId,final UIManagerCallback callback);
 	protected abstract   void loadCache(final long forumId,final ProtocolCacheManager.LoadCacheListener<ForumFeedsInfo>  listener);
 	protected abstract void registerEvents();
	
	private UIManagerCallback requestCallback = new UIManagerCallback(this) {
		@Override
		protected void onResult(int ui, RequestType type, Object result,
								Object... attrs) {
			// Only results tagged 1502 touch the data; any other ui value just ends the refresh. A
			// Refresh result replaces the adapter contents and any other type appends, so
			// load-more pages pile up after the first.
			if(ui==1502){
				feedsFromNetwork=true;
				if(result!=null){
					//1:处理数据逻辑
					feedsData = (ForumFeedsData)result;
					//bindView
					if(type== RequestType.Refresh){
						//clear old data
						adapter.setData(feedsData.feeds);

					}else{
						adapter.addAll(feedsData.feeds);
					}
					//update load more view state
					finishRefreshWithFlag(true,feedsData.isValid(),"");

				}else{
					// A null result empties the list and passes false to finishRefreshWithFlag.
					adapter.setData((List<Feed>) null);
					finishRefreshWithFlag(true,false,"");

				}
				//update load more view state
 				updateRefreshState();

			}
			//通知刷新结束，header退出刷新状态
			notifyRefreshComplete();

		}

		@Override
		protected void onCodedResult(int ui, RequestType type, int code,
				String msg, Object... attrs) {
			super.onCodedResult(ui, type, code, msg, attrs);
			UITools.showToast(msg);
			// Existing rows stay on error. hasData is true only when the adapter already holds at
			// least one feed, so an error on an empty list reports no content.
			boolean hasData=adapter.getDataList()!=null&&adapter.getDataList().size()>0;
			finishRefreshWithFlag(true,hasData,"");
			//通知刷新结束，header退出刷新状态
			notifyRefreshComplete();
		}

	};
	
	public BaseFeedsController(long forumId) {
		DLog.debug(logTag,"forumId:" + forumId);
		this.forumId = forumId;
	}

 	@Override
	protected void onCreate() {
		super.onCreate();
		
		//add adapter
		adapter = new ForumFeedsAdapter(getActivity(), feedsData.feeds);
		emptyAdapter=new SupportEmptyAdapter(getActivity(),adapter);
		//set content
		emptyAdapter.hideEmpty();

		// The adapters are built before registerEvents runs below, because HomeFeedsController
		// passes getAdapter() to a listener during registration.
		setContent(emptyAdapter);

		//register events
		registerEvents();
		//设置刷新事件监听
		initRefreshView();
		// The cache is asked first, but a network answer that lands earlier still wins, since it
		// sets feedsFromNetwork. With a forumId of zero or less nothing loads until
		// onForumInfoChanged supplies a positive id.
		if(forumId>0){
			//load cache data
			loadCache(forumId, this);
			//request data from server
			sendRequest(forumId, requestCallback);

		}
	}
 	
 	@Override
	protected void onResume() {
		super.onResume();
		DLog.debug(logTag,"onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DLog.debug(logTag,"onPause");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
 	private void notifyRefreshComplete() {
		if(refreshCompleteListener!=null){
			refreshCompleteListener.onRefreshComplete();
		}
	}
	public void setRefreshCompleteListener( PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener) {
		this.refreshCompleteListener = refreshCompleteListener;
	}


	/**
	 * Prepends a feed only when forumId matches this controller's current forum, the adapter
	 * exists and the feed has a forumItem; otherwise nothing happens. With no list yet, the feed
	 * goes in through addAll instead.
	 */
	protected void insertFeed(long forumId,Feed feed){
		DLog.debug(logTag,"insert forumId:" + forumId + ",mfid:" + this.forumId);
		if(forumId==this.forumId){
			if(adapter!=null&&feed!=null){
				if( feed.forumItem!=null) {
					if (adapter.getDataList() == null) {
						adapter.addAll(java.util.Collections.singletonList(feed));
					} else {
						adapter.getDataList().add(0, feed);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	public ForumFeedsAdapter getAdapter(){
		return adapter;
	}

	@Override
	public void onForumInfoChanged(ForumInfo info) {
		// showEmpty runs on every call, even for a null info or the same forum id; the reload
		// below happens only when the id actually changes.
		emptyAdapter.showEmpty();
		if(info!=null&&info.forumId!=forumId){
			DLog.debug(logTag,String.format("onForumInfoChanged info.fid:%1$s, fid:%2$s",info.forumId,this.forumId));
			forumId=info.forumId;
			// Clearing the flag lets the new forum's cache result show until its network answer
			// arrives.
			feedsFromNetwork=false;
			//load cache data
			if(forumId>0){
				loadCache(forumId, this);
				//send request for first page data
				sendRequest(forumId, requestCallback);
			}
		}
	}

	@Override
    public void refresh(){
		super.refresh();
		// With no forum yet, the refresh view is only put into its refreshing state and no request
		// is sent.
		if(forumId<=0){
			setRefreshing(true);
		}else{
			sendRequest(forumId, requestCallback);
		}
	}

	@Override
	public void loadMore(){
		super.loadMore();
		if(forumId>0&&feedsData!=null){
			// The subclass receives feedsData.total from the last network result as its pageSize
			// argument.
			sendLoadMoreRequest(forumId,feedsData.total,requestCallback);
		}
	}

	private void initRefreshView(){
		// Any other host leaves refreshView null, and updateRefreshState then does nothing.
		if(getFragment() instanceof BaseFeedsFragment){
			refreshView=((BaseFeedsFragment)getFragment()).getRefreshView();

		}
	}

	//设置刷新视图的状态
	private void updateRefreshState(){
		if(refreshView!=null){
			// A null or empty list marks the refresh view as having no content.
			List<Feed> feedList=adapter.getDataList();
			if(feedList==null||feedList.size()==0){

				refreshView.setHasContent(false);

			}else {
 				refreshView.setHasContent(true);
			}
		}
	}

	/**
	 * The cache is rebuilt on the UI thread, which the adapter's views need. It clears the same
	 * feeds list that network results also set.
	 */
	@Override
	public void onLoaded(final List<ForumFeedsInfo> feedInfos) {
       ThreadPool.runOnUiThread(new Runnable() {
           @Override
           public void run() {
			   // Once a network result has arrived for the current forum, cached data is dropped
			   // rather than overwrite it.
			   if(feedsFromNetwork){
				   return;
			   }
			   //parse feeds
				if(feedsData==null){
					feedsData=new ForumFeedsData();
				}else{
					feedsData.feeds.clear();
				}

			   // Null entries and entries without a feed are skipped, so four infos with one null
			   // feed give three rows.
			   if(feedInfos!=null&&feedInfos.size()>0){
				   for(ForumFeedsInfo feedInfo:feedInfos){
					   if(feedInfo!=null&&feedInfo.feed!=null){
						   feedsData.feeds.add(feedInfo.feed);
					   }
				   }
			   }
			   adapter.setData(feedsData.feeds);
			   //update refresh view state
			   updateRefreshState();

           }
       });

	}
}
