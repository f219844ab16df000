/*
 * Holds one splash-screen campaign as a database row (table version 2), created empty or copied
 * from a TSplashScreenRsp. SplashOpertionView reads it to choose the viewer, the timer length and
 * the tap target.
 */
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

  /**
   * No constructor here assigns the key.
   */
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

  /**
   * Read as a delay in milliseconds: SplashOpertionView uses it both for the auto-close timer and
   * for the progress animation.
   */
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

  /**
   * Copies the response fields one by one. The three time fields are multiplied by 1000, so
   * startTime 5 becomes validBeginTime 5000. savePath, hasDone and showCount keep their defaults.
   */
  public SplashOpertion(TSplashScreenRsp rsp) {
    this.schemaUrl = rsp.imageUrl;
    this.sourceUrl = rsp.linkUrl;
    this.sourceType = rsp.displayDuration;
    this.validBeginTime = (rsp.startTime * 1000L);
    this.validEndTime = (rsp.endTime * 1000L);
    this.lastTime = (rsp.splashType * 1000L);
    this.background = rsp.title;
    this.sourceMD5 = rsp.description;
    this.maxLimitCount = rsp.width;
    this.dataId = rsp.height;
    this.gameId = rsp.expireTime;
  }

  public boolean equals(Object obj)
  {
    boolean equal = false;
    if ((obj != null) && (obj instanceof SplashOpertion))
    {
      SplashOpertion other = (SplashOpertion)obj;
      // Compares dataId, both URLs, the validity window, sourceType, lastTime, gameId,
      // maxLimitCount and background; savePath, sourceMD5, hasDone, showCount and id play no part.
      if ((this.dataId == other.dataId) && (StringUtils.isEqual(this.schemaUrl, other.schemaUrl)) && (StringUtils.isEqual(this.sourceUrl, other.sourceUrl)) && (this.validBeginTime == other.validBeginTime) && (this.validEndTime == other.validEndTime) && (this.sourceType == other.sourceType) && (this.lastTime == other.lastTime) && (this.gameId == other.gameId) && (this.maxLimitCount == other.maxLimitCount) && (StringUtils.isEqual(this.background, other.background)))
        equal = true;
    }
    return equal;
  }

  public int hashCode()
  {
    return super.hashCode();
  }
}
