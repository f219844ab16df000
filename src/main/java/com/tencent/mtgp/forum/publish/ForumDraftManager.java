/*
 * Keeps a draft of a title field and a rich text editor in a local cache table chosen by
 * draftType: 1 for topic drafts, 2 for reply drafts, 3 for reply edits. The constructor starts a
 * clock whose ticks call saveDraft, which writes only if markContentChanged has been called since
 * the last write. Any other draftType selects no table, so save, load and delete do nothing.
 */
package com.tencent.mtgp.forum.publish;

import android.widget.EditText;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;

import java.util.List;

public class ForumDraftManager
{

	private ProtocolCacheManager<DraftData> topicDraftCache;
	private ProtocolCacheManager<DraftData>	replyDraftCache;
	private ProtocolCacheManager<DraftData>	replyEditCache;

	private EditText                titleInput;
	private RichTextEditorView contentEditor;
	private long                    draftId;
	private int 					draftType;
	private boolean contentChanged;
	/**
	 * Static, so calls into the caches from every instance exclude one another.
	 */
	private static byte[] lock = new byte[0];

	private SimpleClock autoSaveClock;

	public ForumDraftManager(
			long draftId,
		    EditText titleInput,
		    RichTextEditorView contentEditor,int draftType) {
		topicDraftCache = new ProtocolCacheManager<>(DraftData.class, "TOPIC_DRAFT_CATCH_TABLE", false);

		replyDraftCache = new ProtocolCacheManager<>(DraftData.class, "REPLY_DRAFT_CATCH_TABLE", false);

		replyEditCache = new ProtocolCacheManager<>(DraftData.class, "REPLY_DRAFT_EDIT_TABLE", false);

		this.draftId = draftId;
		this.titleInput = titleInput;
		this.contentEditor = contentEditor;
		this.contentChanged = false;
		this.draftType = draftType;
		startAutoSave();
	}

	private void startAutoSave(){
		// Starts a clock only when none exists or the previous one has stopped; the second
		// argument is 1000 for the first clock and 5000 for a restart.
		if(autoSaveClock == null || autoSaveClock.isStopped()){
			autoSaveClock = SimpleClock.start(5000, autoSaveClock == null ? 1000: 5000, autoSaveListener);
		}
	}

	/**
	 * 保存草稿
	 */
	public void saveDraft(){
		DLog.debug("ForumDraftManager", "saveOrUpdateDraft_isContentChanged  "+ contentChanged + "  draftId: "+ draftId);
		if(contentChanged){
			// The flag is cleared before the fields are read, so an edit marked during this save
			// is written on the next tick.
			contentChanged = false;
			// Without a title input the saved title is empty, and without an editor the rich text
			// is null.
			String title = titleInput == null ? "" : titleInput.getText().toString();
			List<RichTextEditorView.AbsRichText> richTexts = contentEditor == null ? null : contentEditor.getAllRichText();
			DraftData dd = new DraftData();
			dd.draftId = draftId;
			dd.title = title;
			dd.richTexts = richTexts;
			ProtocolCacheManager<DraftData> mCurrentCacheManager = null;
			switch (draftType){
				case 1:
					mCurrentCacheManager = topicDraftCache;
					break;
				case 2:
					mCurrentCacheManager = replyDraftCache;
					break;
				case 3:
					mCurrentCacheManager = replyEditCache;
					break;
			}
			synchronized (lock) {
				if (mCurrentCacheManager != null) {
					mCurrentCacheManager.save(dd);
				}
			}
		}
	}

	/**
	 * 加载草稿
	 */
	public void loadDraft(long draftId, ProtocolCacheManager.LoadCacheListener<DraftData> loadCacheListener){
		// Selects by the draftId argument, not the field, and the row arrives later through
		// loadCacheListener.
		Selector selector = Selector.create().where(DraftData.KEY_NAME, "=", draftId);
		ProtocolCacheManager<DraftData> mCurrentCacheManager = null;
		 switch (draftType){
			 case 1:
				 mCurrentCacheManager = topicDraftCache;
				 break;
			 case 2:
				 mCurrentCacheManager = replyDraftCache;
				 break;
			 case 3:
				 mCurrentCacheManager = replyEditCache;
				 break;
		 }
		synchronized (lock) {
			if (mCurrentCacheManager != null) {
				mCurrentCacheManager.loadAsync(selector, loadCacheListener);
			}
		}
	}

	/**
	 * 删除草稿
	 */
	public void deleteDraft(){
		// Runs on a pool thread and deletes the row for this manager's draftId; the method returns
		// before the delete has finished.
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				ProtocolCacheManager<DraftData> mCurrentCacheManager = null;
				switch (draftType){
					case 1:
						mCurrentCacheManager = topicDraftCache;
						break;
					case 2:
						mCurrentCacheManager = replyDraftCache;
						break;
					case 3:
						mCurrentCacheManager = replyEditCache;
						break;
				}
				synchronized (lock) {
					if (mCurrentCacheManager != null) {
						mCurrentCacheManager.deleteById(draftId);
					}
				}
			}
		});
	}


	OnClockListener autoSaveListener = new OnClockListener() {
		@Override
		public boolean onClockTick(Clock clock) {
			saveDraft();
			return true;
		}
	};

	public void stopAutoSave(){
		// Stops automatic saves; direct calls to saveDraft still write.
		autoSaveClock.cancel();
	}

	public void markContentChanged(){
		// Only this sets the flag, so without it the autosave ticks write nothing.
		this.contentChanged = true;
	}

}
