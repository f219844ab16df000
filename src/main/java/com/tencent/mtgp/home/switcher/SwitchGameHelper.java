/*
 * Tracks whether the user has newly followed games to flag, using a static in-memory flag backed
 * by one NewGamesInfo row in the new_game_need_add_tab table. loadNewGamesInfo opens the entity
 * manager lazily, reads the first row and recomputes the flag from login state, hasClear and the
 * stored ids; hasNewGame, containsNewGames and clearNewGameFlag all call it first.
 * updateFollowGames replaces the stored row when a follow-game response brings unseen ids, and
 * clearIfFollowed and refreshNewGameFlag mark the row cleared. resetEntityManager drops the
 * manager so the next call reads the table again.
 */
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
  private static boolean newGameFlag = false;
  /**
   * Double-checked locking: volatile makes the fully built instance visible to threads that skip
   * the lock.
   */
  private static volatile SwitchGameHelper instance = null;
  /**
   * Null until loadNewGamesInfo runs; saveGameIds and clearIfFollowed skip persistence while it is
   * null.
   */
  private EntityManager<NewGamesInfo> entityManager;
  private NewGamesInfo newGamesInfo;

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

  public void resetEntityManager()
  {
    this.entityManager = null;
  }

  public boolean hasNewGame()
  {
    loadNewGamesInfo();
    return newGameFlag;
  }

  public void updateFollowGames(TGetUserFollowGameRsp rsp)
  {
    if (containsNewGames(rsp))
    {
      saveGameIds(rsp);
      newGameFlag = true;
    }
  }

  /**
   * Returns false for a null response. An empty id array counts as new, as does any response when
   * nothing is saved or when the response is longer than the saved list. Otherwise only positive
   * ids missing from the saved list count. Example: with [5, 7] saved, [7] gives false, [7, 9]
   * gives true because 9 is unsaved, [0] gives false, and [1, 2, 3] gives true without any lookup.
   */
  private boolean containsNewGames(TGetUserFollowGameRsp rsp)
  {
    boolean result = true;
    loadNewGamesInfo();
    if (rsp != null)
    {
      long[] gameIds = rsp.gameIds;
      if ((gameIds.length != 0) && (this.newGamesInfo != null) && (this.newGamesInfo.gameids != null) && (!this.newGamesInfo.gameids.isEmpty()) && (gameIds.length <= this.newGamesInfo.gameids.size()))
      {
        result = false;
        // any positive id not yet saved counts as a new game
        for (long gameId : gameIds)
        {
          if (gameId > 0L)
          {
            boolean found = false;
            if ((this.newGamesInfo != null) && (this.newGamesInfo.gameids != null))
            {
              for (Long savedId : this.newGamesInfo.gameids)
              {
                if ((savedId != null) && (gameId == savedId.longValue()))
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
   * Returns at the first non-null saved id missing from followGames, so the row is marked cleared
   * and saved only when every saved id is followed and the flag is set. The static flag is not
   * reset here; a later hasNewGame call while logged in turns it off from hasClear.
   */
  public void clearIfFollowed(ArrayList<FollowGameInfo> followGames)
  {
    if ((this.newGamesInfo != null) && (this.newGamesInfo.gameids != null) && (this.newGamesInfo.gameids.size() > 0))
    {
      Iterator savedIterator = this.newGamesInfo.gameids.iterator();
      while (savedIterator.hasNext())
      {
        Long savedId = (Long)savedIterator.next();
        if (savedId == null)
          continue;
        boolean followed = false;
        Iterator followIterator = followGames.iterator();
        while (followIterator.hasNext())
        {
          FollowGameInfo followGame = (FollowGameInfo)followIterator.next();
          if ((followGame == null) || (followGame.gameid != savedId.longValue()))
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

  /**
   * Only positive ids are stored, so [0, 4, -1, 8] saves [4, 8]. hasClear is false so that the
   * flag survives a reload.
   */
  private void saveGameIds(TGetUserFollowGameRsp rsp)
  {
    if ((rsp == null) || (rsp.gameIds == null))
      return;
    EntityManager<NewGamesInfo> manager = this.entityManager;
    if (manager != null)
    {
      NewGamesInfo info = new NewGamesInfo();
      info.hasClear = false;
      info.gameids = new ArrayList<Long>(0);
      long[] gameIds = rsp.gameIds;
      int count = gameIds.length;
      for (int j = 0; j < count; j++)
      {
        long gameId = gameIds[j];
        if (gameId <= 0L)
          continue;
        info.gameids.add(Long.valueOf(gameId));
      }
      this.newGamesInfo = info;
      // Deleting everything first keeps the table to a single row, which matters because
      // loadNewGamesInfo reads only the first row.
      manager.deleteAll();
      manager.saveOrUpdate(info);
    }
  }

  public void refreshNewGameFlag()
  {
    // When logged out, only the in-memory flag is cleared and the stored row is kept.
    if (LoginManager.getInstance().isLogined())
      clearNewGameFlag();
    else
      newGameFlag = false;
    DLog.debug("SwitchGameHelper", "SwitchGameHelper hasNewGame =" + newGameFlag);
  }

  private void clearNewGameFlag()
  {
    loadNewGamesInfo();
    newGameFlag = false;
    // Deletes all rows and then saves the cached info again with hasClear true, which leaves one
    // cleared row; with nothing cached, the table is left empty.
    this.entityManager.deleteAll();
    if (this.newGamesInfo != null)
    {
      this.newGamesInfo.hasClear = true;
      this.entityManager.saveOrUpdate(this.newGamesInfo);
    }
  }

  private void loadNewGamesInfo()
  {
    List<NewGamesInfo> rows = null;
    boolean isLogined = LoginManager.getInstance().isLogined();
    if (this.entityManager == null)
    {
      // Created on the first load or after resetEntityManager, and the cached row is reset along
      // with it.
      this.entityManager = BibleEntityManagerFactory.createFactory(ComponentContext.getAppContext()).getEntityManager(NewGamesInfo.class, "new_game_need_add_tab");
      this.newGamesInfo = null;
      // Read failures are swallowed and treated as an empty table.
      try
      {
        rows = this.entityManager.findAll();
      }
      catch (Exception e)
      {
      }
      if ((rows != null) && (rows.size() > 0))
        this.newGamesInfo = rows.get(0);
      // A fresh load defaults the flag to true, so when logged out it stays true until
      // refreshNewGameFlag clears it.
      newGameFlag = true;
      if ((this.newGamesInfo != null) && (isLogined))
      {
        newGameFlag = !this.newGamesInfo.hasClear;
        // Only the first stored id is checked against 1, so a row with hasClear false and ids [0,
        // 12] still gives false.
        if ((this.newGamesInfo.gameids == null) || (this.newGamesInfo.gameids.size() < 1) || (this.newGamesInfo.gameids.get(0).longValue() < 1L))
          newGameFlag = false;
      }
    }
    // Applied again on every call, so a row marked cleared since the first load turns the flag
    // off.
    if ((newGameFlag) && (this.newGamesInfo != null) && (isLogined))
    {
      newGameFlag = !this.newGamesInfo.hasClear;
      if ((this.newGamesInfo.gameids == null) || (this.newGamesInfo.gameids.size() < 1) || (this.newGamesInfo.gameids.get(0).longValue() < 1L))
        newGameFlag = false;
    }
    // Logged in with no stored row means there is nothing to flag.
    if ((this.newGamesInfo == null) && (isLogined))
      newGameFlag = false;
  }

  /**
   * Persisted and parcelled form of the saved ids. hasClear starts true, so a freshly created
   * instance counts as already cleared.
   */
  @Table(version = 1)
  public static class NewGamesInfo extends OrderEntity
    implements Parcelable
  {
    public static final Parcelable.Creator<NewGamesInfo> CREATOR = new Parcelable.Creator<NewGamesInfo>()
    {
      public SwitchGameHelper.NewGamesInfo createFromParcel(Parcel source)
      {
        return new SwitchGameHelper.NewGamesInfo(source);
      }

      public SwitchGameHelper.NewGamesInfo[] newArray(int size)
      {
        return new SwitchGameHelper.NewGamesInfo[size];
      }
    };

    @Id(strategy = 3)
    public int id;

    @Column
    public ArrayList<Long> gameids;

    @Column
    public boolean hasClear = true;

    public NewGamesInfo()
    {
    }

    /**
     * Reads in the order writeToParcel writes: id, then the list, then hasClear as one byte.
     */
    protected NewGamesInfo(Parcel in)
    {
      this.id = in.readInt();
      this.gameids = new ArrayList<Long>();
      in.readList(this.gameids, Long.class.getClassLoader());
      this.hasClear = in.readByte() != 0;
    }

    public int describeContents()
    {
      return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
      dest.writeInt(this.id);
      dest.writeList(this.gameids);
      byte flag = this.hasClear ? (byte) 1 : (byte) 0;
      dest.writeByte(flag);
    }
  }
}
