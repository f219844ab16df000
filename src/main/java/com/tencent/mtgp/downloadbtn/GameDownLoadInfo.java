/*
 * Holds one download record, which is stored as a table row through the annotations and changed in
 * memory by the download manager. The download URL is the row id, so saving the same URL again
 * updates that row. The state fields carry the manager's state machine, and the size and time
 * fields feed its progress and speed figures.
 */
package com.tencent.mtgp.downloadbtn;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

import java.io.File;

/**
 * 下载的对象信息，这个信息会记录到数据库中，后续主要是用这个信息对下载的应用进行处理的。
 */
@Table(version = 6)
public class GameDownLoadInfo {
	public static final String COLUMN_STATE = "state";
	public static final String COLUMN_URL = "path";
	public static final String COLUMN_PKG = "pkgName";
	/**
	 * These are the state codes the manager switches between. No state uses the value 6.
	 */
	public static final int STATE_UNKNOW = -1;
	public static final int STATE_UNDOWNLOAD = 0;
	public static final int STATE_WAITTING = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_PAUSE = 3;
	public static final int STATE_DOWNLOAD_FAILED = 4;
	public static final int STATE_DOWNLOAD_DONE = 5;
	public static final int STATE_INSTALLED = 7;
	public static final int STATE_UPDATE = 8;
    public static final int STATE_CANCELING=9;
	/**
	 * Stored in the "path" column and used as the row key, so DownloadInfoDbMgr.deleteByPath
	 * matches on this URL.
	 */
	@Id(name = COLUMN_URL, strategy = 1)
	public String mDownUrl="";


    @Column
	public String mVersionCode = "";

	@Column(name = COLUMN_STATE)
	public int mState = STATE_UNDOWNLOAD;

    /**
     * Filled only by setState. The manager reads it to tell which state a record just left.
     */
    @Column
	public int mLastState = 0;

	@Column
	public long mDownloadSize = 0;

	@Column
	public long mTotalSize=0;



    @Column
	public String mLocalFilePath="";

	@Column
	public String mLocalFileName="";

    @Column
	public String mFileApkMd5 ="";

	@Column
    public long mGameId = 0;

	@Column(name = COLUMN_PKG)
    public String mPackageName="";

	@Column
	public String mGameName="";

	@Column
	public String mGameIcon="";

	@Column
	public long mStarttime=0;

	@Column
	public long mLastTime=0;

    @Column
    public long mLastDownloadSize=0;

    @Column
    public long mCurSpeed = 0; //记录下载速度

	public GameDownLoadInfo() {
	}
	

	public GameDownLoadInfo(final String url,final String pkg,final long gameId,final long totalSize
        ,final String verId,final String md5,final String gameName,final String icon){
		mDownUrl = url;
		mPackageName = pkg;
		mGameId = gameId;
		mTotalSize=totalSize;
		mVersionCode = verId;
		mFileApkMd5= md5;
		mGameName=gameName;
		mGameIcon=icon;
		mDownloadSize = 0;
	}

	public GameDownLoadInfo(final String url,final String pkg,final long gameId,final long totalSize
    ){
		// This constructor passes null for the MD5, name and icon, which replaces their ""
		// defaults. The one below passes null only for the MD5.
		this(url,pkg,gameId,totalSize,"",null,null,null);
	}


	public GameDownLoadInfo(String url, String pkg, long gameId, long totalSize,
							String gameName, String icon)
	{
		this(url, pkg, gameId, totalSize, "", null, gameName, icon);
	}

	public String getFileName() {
		return mLocalFileName;
	}

	public String getFilePath() {
		return mLocalFilePath;
	}

    /**
     * Joins the folder and the name with the platform separator. Empty fields give just the
     * separator.
     */
    public String getAbsoultFilePath(){
        return mLocalFilePath+File.separator+mLocalFileName;
    }

	/**
	 * Always keep the previous value here first. Writing mState directly would leave mLastState
	 * stale for the checks in the task callbacks.
	 */
	public void setState(int newState) {
        mLastState = mState;
		this.mState = newState;

	}


	@Override
	public String toString() {
		return "GameDownLoadInfo{" +
				"mFileName='" + mLocalFileName + '\'' +
				", mFileFolderPath='" + mLocalFilePath + '\'' +
				", mFileSize=" + mTotalSize +
				", mDownloadedSize=" + mDownloadSize +
				", mDownloadUrl='" + mDownUrl + '\'' +
				", mFileApkMd5='" + mFileApkMd5 + '\'' +
				'}';
	}
}
