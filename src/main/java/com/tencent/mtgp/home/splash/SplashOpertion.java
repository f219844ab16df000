package com.tencent.mtgp.home.splash;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.utils.StringUtils;
import com.tencent.mtgp.proto.tgpmobile_proto.TSplashScreenRsp;

@Table(version = 2)
public class SplashOpertion
{
  @Column
  public boolean hasDone;

  @Id(strategy = 3)
  private int id;

  @Column
  public int maxLimitCount;

  @Column
  public String savePath;

  @Column
  public String schemaUrl;

  @Column
  public String sourceMD5;

  @Column
  public String sourceUrl;

  @Column
  public int sourceType;

  @Column
  public String background;

  @Column
  public long validBeginTime;

  @Column
  public long validEndTime;

  @Column
  public long lastTime;

  @Column
  long gameId;

  @Column
  public int dataId;

  @Column
  public int showCount;


  public SplashOpertion()
  {
  }

  public SplashOpertion(TSplashScreenRsp paramTSplashScreenRsp) {
    this.schemaUrl = paramTSplashScreenRsp.imageUrl;
    this.sourceUrl = paramTSplashScreenRsp.linkUrl;
    this.sourceType = paramTSplashScreenRsp.displayDuration;
    // Server start and end times arrive in seconds and are stored in milliseconds, so
    // 1,700,000,000 becomes 1,700,000,000,000.
    this.validBeginTime = (paramTSplashScreenRsp.startTime * 1000L);
    this.validEndTime = (paramTSplashScreenRsp.endTime * 1000L);
    // lastTime is a millisecond duration; the view uses it both as the auto-close delay and as the
    // countdown length, so 3 becomes 3000.
    this.lastTime = (paramTSplashScreenRsp.splashType * 1000L);
    this.background = paramTSplashScreenRsp.title;
    this.sourceMD5 = paramTSplashScreenRsp.description;
    this.maxLimitCount = paramTSplashScreenRsp.width;
    this.dataId = paramTSplashScreenRsp.height;
    this.gameId = paramTSplashScreenRsp.expireTime;
  }

  /**
   * Two entries are equal when their display data matches; savePath, sourceMD5, hasDone, showCount
   * and the id are not compared, so re-downloading a file does not make it a different entry.
   */
  public boolean equals(Object paramObject)
  {
    boolean bool = false;
    if ((paramObject != null) && (paramObject instanceof SplashOpertion))
    {
      SplashOpertion localSplashOpertion = (SplashOpertion)paramObject;
      if ((this.dataId == localSplashOpertion.dataId) && (StringUtils.isEqual(this.schemaUrl, localSplashOpertion.schemaUrl)) && (StringUtils.isEqual(this.sourceUrl, localSplashOpertion.sourceUrl)) && (this.validBeginTime == localSplashOpertion.validBeginTime) && (this.validEndTime == localSplashOpertion.validEndTime) && (this.sourceType == localSplashOpertion.sourceType) && (this.lastTime == localSplashOpertion.lastTime) && (this.gameId == localSplashOpertion.gameId) && (this.maxLimitCount == localSplashOpertion.maxLimitCount) && (StringUtils.isEqual(this.background, localSplashOpertion.background)))
        bool = true;
    }
    return bool;
  }

  /**
   * Uses identity hashing, so two objects that equal() reports as equal can still land in
   * different hash buckets.
   */
  public int hashCode()
  {
    return super.hashCode();
  }
}
