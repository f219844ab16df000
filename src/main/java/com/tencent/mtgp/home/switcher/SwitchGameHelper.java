package com.tencent.mtgp.home.switcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactory;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.home.recomgame.data.FollowGameInfo;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowGameRsp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwitchGameHelper
{
  /**
   * Shared across calls; reflects the last load or update and is not saved to disk on its own.
   */
  private static boolean newGameFlag = false;
  private static volatile SwitchGameHelper instance = null;
  private EntityManager<NewGamesInfo> entityManager;
  private NewGamesInfo newGamesInfo;

  /**
   * Lazy singleton using double-checked locking, which relies on the volatile field.
   */
  public static SwitchGameHelper getInstance()
  {
    if (instance == null)
    {
      synchronized (SwitchGameHelper.class)
      {
        if (instance == null)
          instance = new SwitchGameHelper();
      }
    }
    return instance;
  }

  /**
   * The next load then reopens the table and reloads newGamesInfo from disk.
   */
  public void resetEntityManager()
  {
    this.entityManager = null;
  }

  public boolean hasNewGame()
  {
    loadNewGamesInfo();
    return newGameFlag;
  }

  public void updateFollowGames(TGetUserFollowGameRsp paramTGetUserFollowGameRsp)
  {
    if (containsNewGames(paramTGetUserFollowGameRsp))
    {
      saveGameIds(paramTGetUserFollowGameRsp);
      newGameFlag = true;
    }
  }

  /**
   * An empty or null saved list, or more ids from the server than are saved, counts as new without
   * checking each id.
   */
  private boolean containsNewGames(TGetUserFollowGameRsp paramTGetUserFollowGameRsp)
  {
    boolean result = true;
    loadNewGamesInfo();
    if (paramTGetUserFollowGameRsp != null)
    {
      long[] arrayOfLong = paramTGetUserFollowGameRsp.gameIds;
      // Assumes gameIds is non-null when the response is non-null.
      if ((arrayOfLong.length != 0) && (this.newGamesInfo != null) && (this.newGamesInfo.gameids != null) && (!this.newGamesInfo.gameids.isEmpty()) && (arrayOfLong.length <= this.newGamesInfo.gameids.size()))
      {
        result = false;
        // any positive id not yet saved counts as a new game
        for (long l : arrayOfLong)
        {
          if (l > 0L)
          {
            boolean found = false;
            if ((this.newGamesInfo != null) && (this.newGamesInfo.gameids != null))
            {
              for (Long localLong : this.newGamesInfo.gameids)
              {
                if ((localLong != null) && (l == localLong.longValue()))
                  found = true;
              }
            }
            if (!found)
              result = true;
          }
        }
      }
    }
    else
    {
      result = false;
    }
    return result;
  }

  /**
   * Also a no-op while entityManager is null, since nothing is persisted then.
   */
  public void clearIfFollowed(ArrayList<FollowGameInfo> paramArrayList)
  {
    if ((this.newGamesInfo != null) && (this.newGamesInfo.gameids != null) && (this.newGamesInfo.gameids.size() > 0))
    {
      Iterator localIterator1 = this.newGamesInfo.gameids.iterator();
      while (localIterator1.hasNext())
      {
        Long localLong = (Long)localIterator1.next();
        if (localLong == null)
          continue;
        boolean followed = false;
        Iterator localIterator2 = paramArrayList.iterator();
        while (localIterator2.hasNext())
        {
          FollowGameInfo localFollowGameInfo = (FollowGameInfo)localIterator2.next();
          if ((localFollowGameInfo == null) || (localFollowGameInfo.gameid != localLong.longValue()))
            continue;
          followed = true;
          break;
        }
        // only clear once every saved new game is followed
        if (!followed)
          return;
      }
      if (newGameFlag)
      {
        this.newGamesInfo.hasClear = true;
        if (this.entityManager != null)
          this.entityManager.saveOrUpdate(this.newGamesInfo);
      }
    }
  }

  private void saveGameIds(TGetUserFollowGameRsp paramTGetUserFollowGameRsp)
  {
    // Without an open entityManager nothing is saved and the in-memory info stays as it was.
    if ((paramTGetUserFollowGameRsp == null) || (paramTGetUserFollowGameRsp.gameIds == null))
      return;
    EntityManager<NewGamesInfo> localEntityManager = this.entityManager;
    if (localEntityManager != null)
    {
      NewGamesInfo localNewGamesInfo = new NewGamesInfo();
      localNewGamesInfo.hasClear = false;
      localNewGamesInfo.gameids = new ArrayList<Long>(0);
      long[] arrayOfLong = paramTGetUserFollowGameRsp.gameIds;
      int i = arrayOfLong.length;
      for (int j = 0; j < i; j++)
      {
        long l = arrayOfLong[j];
        if (l <= 0L)
          continue;
        localNewGamesInfo.gameids.add(Long.valueOf(l));
      }
      this.newGamesInfo = localNewGamesInfo;
      // The table holds a single row: it is emptied before saving the new list.
      localEntityManager.deleteAll();
      localEntityManager.saveOrUpdate(localNewGamesInfo);
    }
  }

  public void refreshNewGameFlag()
  {
    if (LoginManager.getInstance().isLogined())
      clearNewGameFlag();
    else
      newGameFlag = false;
    DLog.debug("SwitchGameHelper", "SwitchGameHelper hasNewGame =" + newGameFlag);
  }

  /**
   * Expects loadNewGamesInfo to leave entityManager non-null.
   */
  private void clearNewGameFlag()
  {
    loadNewGamesInfo();
    newGameFlag = false;
    this.entityManager.deleteAll();
    if (this.newGamesInfo != null)
    {
      this.newGamesInfo.hasClear = true;
      this.entityManager.saveOrUpdate(this.newGamesInfo);
    }
  }

  /**
   * On the first call after a reset, reads the single saved row; the flag is true unless a
   * logged-in user has a cleared or empty list, or the first saved id is below 1.
   */
  private void loadNewGamesInfo()
  {
    List<NewGamesInfo> localList = null;
    boolean bool = LoginManager.getInstance().isLogined();
    if (this.entityManager == null)
    {
      this.entityManager = BibleEntityManagerFactory.createFactory(ComponentContext.getAppContext()).getEntityManager(NewGamesInfo.class, "new_game_need_add_tab");
      this.newGamesInfo = null;
      try
      {
        localList = this.entityManager.findAll();
      }
      catch (Exception localException)
      {
      }
      if ((localList != null) && (localList.size() > 0))
        this.newGamesInfo = localList.get(0);
      newGameFlag = true;
      if ((this.newGamesInfo != null) && (bool))
      {
        newGameFlag = !this.newGamesInfo.hasClear;
        if ((this.newGamesInfo.gameids == null) || (this.newGamesInfo.gameids.size() < 1) || (this.newGamesInfo.gameids.get(0).longValue() < 1L))
          newGameFlag = false;
      }
    }
    // Later calls repeat this check from memory, but only when the flag is still set.
    if ((newGameFlag) && (this.newGamesInfo != null) && (bool))
    {
      newGameFlag = !this.newGamesInfo.hasClear;
      if ((this.newGamesInfo.gameids == null) || (this.newGamesInfo.gameids.size() < 1) || (this.newGamesInfo.gameids.get(0).longValue() < 1L))
        newGameFlag = false;
    }
    // A logged-in user with no saved row never sees the new-game flag.
    if ((this.newGamesInfo == null) && (bool))
      newGameFlag = false;
  }

  @Table(version = 1)
  public static class NewGamesInfo extends OrderEntity
    implements Parcelable
  {
    public static final Parcelable.Creator<NewGamesInfo> CREATOR = new Parcelable.Creator<NewGamesInfo>()
    {
      public SwitchGameHelper.NewGamesInfo createFromParcel(Parcel paramParcel)
      {
        return new SwitchGameHelper.NewGamesInfo(paramParcel);
      }

      public SwitchGameHelper.NewGamesInfo[] newArray(int paramInt)
      {
        return new SwitchGameHelper.NewGamesInfo[paramInt];
      }
    };

    @Id(strategy = 3)
    public int id;

    @Column
    public ArrayList<Long> gameids;

    /**
     * Defaults to true, so a fresh row shows no new-game mark until saveGameIds sets it false.
     */
    @Column
    public boolean hasClear = true;

    public NewGamesInfo()
    {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: id, list, then a flag byte.
     */
    protected NewGamesInfo(Parcel paramParcel)
    {
      this.id = paramParcel.readInt();
      this.gameids = new ArrayList<Long>();
      paramParcel.readList(this.gameids, Long.class.getClassLoader());
      this.hasClear = paramParcel.readByte() != 0;
    }

    public int describeContents()
    {
      return 0;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
      paramParcel.writeInt(this.id);
      paramParcel.writeList(this.gameids);
      byte b = this.hasClear ? (byte) 1 : (byte) 0;
      paramParcel.writeByte(b);
    }
  }
}
