/*
 * Job-scheduler service from the job library, subclassed without changes.
 */
package com.tencent.bible.falcon.alive.alarm;

import com.evernote.android.job.v21.PlatformJobService;

public class FalconKeepAliveJobService extends PlatformJobService {
}
