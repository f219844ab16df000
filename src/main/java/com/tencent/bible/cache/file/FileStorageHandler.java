/*
 * Watches free space on external and internal storage and, below 10485760 bytes (10 MB), runs a
 * background job that shrinks every file cache the Collector returns. Requests are thinned twice:
 * checkStorage acts on every fourth non-forced call, and a low reading starts cleanup on every
 * third occurrence, while force bypasses both counters. One cleanup job runs at a time, and it may
 * post a rate-limited low-storage toast to the main thread.
 */
package com.tencent.bible.cache.file;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.cache.R;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.Future;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

public class FileStorageHandler
{
	/**
	 * Toasts are posted to the main looper because the cleanup job runs on a pool thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final AtomicInteger lowStorageCounter = new AtomicInteger(0);
	private final AtomicInteger requestCounter = new AtomicInteger(0);
	private final Context appContext;
	private final Collector collector;
	private Future cleanupFuture;
	private long lastCheckTime;
	private int checkCount;

	public FileStorageHandler(Context context, Collector collector)
	{
		this.appContext = context.getApplicationContext();
		this.collector = collector;
	}

	public void checkStorage(Mode mode)
	{
		checkStorage(mode, false);
	}

	public void checkStorage(Mode mode, boolean force) {
		if (mode == null) {
			return;
		}

		if (!force) {
			// The first three non-forced calls see 0, 1 and 2 and return early; the fourth sees 3
			// and proceeds, and the reset below starts the count over.
			int c = this.requestCounter.getAndIncrement();
			if (c < 3) {
				return;
			}
		}

		this.requestCounter.set(0);

		switch (mode) {
		case EXTERNAL:
			checkStorageLocation(true, force);
			break;
		case INTERNAL:
			checkStorageLocation(false, force);
			break;
		case BOTH:
			checkStorageLocation(true, force);
			checkStorageLocation(false, force);
			break;
		default:
			break;
		}
	}

	private void checkStorageLocation(boolean external, boolean force)
	{
		if ((!external) || (CacheManager.isStorageAvailable())) {
			File file;
			if (external)
				file = Environment.getExternalStorageDirectory();
			else {
				file = Environment.getDataDirectory();
			}
			if (file != null) {
				// Climbs to the nearest existing ancestor so StatFs is given a path that exists.
				while (!file.exists()) {
					file = file.getParentFile();
				}
				StatFs statFs = new StatFs(file.getAbsolutePath());
				// Casting to long before multiplying keeps large block counts from overflowing
				// int.
				long totalSize = (long) statFs.getBlockCount() * statFs.getBlockSize();
				long availableSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
				if (availableSize < 10485760L)
					requestLowStorageCleanup(totalSize, availableSize, external, force);
			}
		}
	}

	private void requestLowStorageCleanup(long totalSize, long availableSize, boolean external, boolean force) {
		if (!force) {
			// Readings 0 and 1 return early; the third reading (2) proceeds and resets the count.
			int c = this.lowStorageCounter.getAndIncrement();
			if (c < 2) {
				return;
			}
		}
		this.lowStorageCounter.set(0);
		scheduleCleanup(totalSize, availableSize, external);
	}

	protected void scheduleCleanup(long totalSize, long availableSize, final boolean external)
	{
		LogUtil.debug("FileStorageHandler",
			"low storage: totalSize=" + totalSize
			+ ", availableSize=" + availableSize
			+ ", external=" + external);

		synchronized (this) {
			// A new job is submitted only when none exists or the last one is done; requests
			// arriving while one runs are dropped.
			if ((this.cleanupFuture == null) || (this.cleanupFuture.isDone())) {
				final Context context = this.appContext;
				this.cleanupFuture = ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {
					@Override
					public Object run(ThreadPool.JobContext jc) {
						jc.setMode(ThreadPool.MODE_CPU);
						int remainSize = 0;
						int totalSize = 0;
						Collection<FileCacheService> services = FileStorageHandler.this.collector.collectServices();
						if (services != null) {
							for (FileCacheService service : services) {
								int orgSize = service.getCapacity(external);
								int orgRemain = service.getRemainingCapacity(external);
								int expect = FileStorageHandler.this.getCleanupTarget(orgSize, orgRemain);
								service.clear(external, expect);
								LogUtil.info("FileStorageHandler", new StringBuilder().append("clear cache service:").append(service).append(": remain=").append(expect).toString());
								// The sums use the capacities read before clearing, so the toast
								// reflects the state that triggered the cleanup.
								remainSize += orgRemain;
								totalSize += orgSize;
							}
							// With zero total capacity the ratio stays at Float.MAX_VALUE and no
							// toast shows; 50 remaining of 1000 gives 0.05, which does show it.
							float threadhold = Float.MAX_VALUE;
							if (totalSize > 0) {
								threadhold = (float) remainSize / totalSize;
							}
							if (threadhold < 0.1F) {
								FileStorageHandler.this.showLowStorageToast(context);
							}
						}
						return null;
					}
				});
			}
		}
	}

	/**
	 * Keeps 10% of capacity, or 5% when under 12% remains: size 1000 with remain 100 gives 0.1 <
	 * 0.12, so 50; remain 500 gives 100. A size of zero or less is returned unchanged.
	 */
	private int getCleanupTarget(int size, int remain) {
		if (size > 0)
		{
			float rate = 0.1F;
			float curFactor = (float) remain / size;
			if (curFactor < 0.12F) {
				rate = 0.05F;
			}
			size = (int)(size * rate);
		}
		return size;
	}

	private void showLowStorageToast(final Context context)
	{
		if ((context != null) && (shouldNotifyNow())) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, R.string.appfw_low_storage_warning, Toast.LENGTH_LONG).show();
				}
			});
		}

	}

	// The minimum gap between warnings grows with each warning shown, approaching 30 minutes.
	private boolean shouldNotifyNow()
	{
		// checkCount 0 gives an interval of 0, so the first warning shows at once; 1 gives about
		// 257 seconds and 6 gives 900000 ms.
		long interval = (long) ((1.0F - 1.0F / (this.checkCount / 6.0F + 1.0F)) * 1800000.0F);

		long current = System.currentTimeMillis();
		boolean notify = current - this.lastCheckTime >= interval;
		// Count and timestamp advance only when a warning is allowed; lastCheckTime starts at 0,
		// so the first check always passes.
		if (notify) {
			if (this.checkCount < Integer.MAX_VALUE) {
				this.checkCount += 1;
			}
			this.lastCheckTime = current;
		}

		return notify;
	}

	public static enum Mode
	{
		EXTERNAL, INTERNAL, BOTH
	}

	public static abstract interface Collector
	{
		public abstract Collection<FileCacheService> collectServices();
	}
}
