/*
 * Keeps one editor's draft in a table-backed cache keyed by draftId. Saving runs on the caller's
 * thread and deleting on the thread pool, both under a lock that every instance shares, while
 * loading is asynchronous and takes no lock. The auto-save clock only calls the listener, and the
 * editor's listener decides what to save through saveDraft. release stops the clock and drops the
 * listener when the editor goes away.
 */
package com.tencent.mtgp.richtext;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.richtext.base.AbsRichText;

import java.util.List;

/**
 * Saves, loads and deletes the draft of one editor. The editor schedules the clock on every
 * change; when it arrives the listener saves the current content.
 */
public class ForumDraftManager {
    private static final String TAG = "ForumDraftManager";
    /** 内容变化后多久自动保存草稿 */
    private static final long AUTO_SAVE_DELAY = 5000;

    /** The caches share one lock, so saves and deletes of a draft never overlap. */
    private static final byte[] lock = new byte[0];

    /**
     * Every save writes under this id and deleteDraft removes it, so two managers built with the
     * same id address the same draft.
     */
    private final long draftId;
    private final ProtocolCacheManager<DraftData> draftCache;
    private SimpleClock clock;
    private OnclockArriveListener clockArriveListener;

    public interface OnclockArriveListener {
        void onClockArrive();
    }

    public ForumDraftManager(long draftId, String tableName) {
        this.draftId = draftId;
        this.draftCache = new ProtocolCacheManager<>(DraftData.class, tableName, false);
    }

    public void setOnClockArriveListener(OnclockArriveListener listener) {
        this.clockArriveListener = listener;
    }

    /**
     * Starts the auto-save clock unless one is already waiting, so a burst of changes is saved
     * once.
     */
    public synchronized void scheduleClock() {
        // A stopped clock is replaced, so the first change after a tick starts a new countdown.
        if (clock == null || clock.isStopped()) {
            clock = SimpleClock.start(AUTO_SAVE_DELAY, AUTO_SAVE_DELAY, new OnClockListener() {
                @Override
                public boolean onClockTick(Clock c) {
                    // Copied to a local so that a release between the check and the call cannot
                    // null it mid-use.
                    OnclockArriveListener listener = clockArriveListener;
                    if (listener != null) {
                        listener.onClockArrive();
                    }
                    return false;
                }
            });
        }
    }

    public synchronized void cancelClock() {
        if (clock != null) {
            clock.cancel();
            clock = null;
        }
    }

    /**
     * 保存草稿
     */
    public void saveDraft(String title, List<AbsRichText> richTexts) {
        DLog.debug(TAG, "saveDraft draftId: " + draftId);
        DraftData data = new DraftData();
        // The id comes from the manager, not the caller, so each save targets this editor's draft.
        data.draftId = draftId;
        data.title = title;
        data.richTexts = richTexts;
        synchronized (lock) {
            draftCache.save(data);
        }
    }

    /**
     * 加载草稿，结果在线程池中回调
     */
    public void loadDraft(long draftId, ProtocolCacheManager.LoadCacheListener<DraftData> listener) {
        // Selects by the id passed in, which need not equal this manager's draftId.
        Selector selector = Selector.create().where(DraftData.KEY_NAME, "=", draftId);
        draftCache.loadAsync(selector, listener);
    }

    /**
     * 删除草稿
     */
    public void deleteDraft() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    draftCache.deleteById(draftId);
                }
            }
        });
    }

    public void release() {
        cancelClock();
        clockArriveListener = null;
    }
}
