/*
 * Shows or hides a game-detail operation entry (entry view, title and subtitle) from a
 * GameHeadInfo.OperationEntryInfo, and keeps one GamePrivilegeInfo row per entry id in a local
 * table to remember when the entry was dismissed. bind runs four steps in a fixed order, and later
 * steps can hide views that an earlier step made visible, so the last hide wins. bindPrivilege
 * creates the row or raises its privilegeTime. dismissPrivilege stamps privilegeClearTime, so
 * later binds keep the entry hidden until privilegeTime leads that stamp by more than 1000.
 */
package com.tencent.game.detail;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.game.detail.gamehead.GameHeadInfo;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactory;
import com.tencent.mtgp.cache.db.OrderEntity;

public class GamePrivilegeHelper
{
	private Context mContext;
	private View mEntryView;
	private TextView mTitleView;
	private TextView mSubtitleView;
	private EntityManager<GamePrivilegeInfo> privilegeManager;

	public GamePrivilegeHelper(Context context, View entryView, TextView titleView, TextView subtitleView)
	{
		mContext = context;
		mEntryView = entryView;
		mTitleView = titleView;
		mSubtitleView = subtitleView;

		// bindPrivilege and dismissPrivilege both rely on this manager. If it is null, the entry
		// is shown from sortOrder alone and dismissPrivilege does nothing.
		privilegeManager = BibleEntityManagerFactory.createFactory(context)
				.getEntityManager(GamePrivilegeInfo.class, "GAME_PRIVILEGE_INFO_TAB");
	}

	public void bind(GameHeadInfo.OperationEntryInfo info)
	{
		// Every step below writes to all three views, so a missing view turns bind into a no-op.
		if (mEntryView == null || mTitleView == null || mSubtitleView == null)
		{
			return;
		}

		bindVisibility(info);

		bindTitle(info);

		bindSubtitle(info);

		bindPrivilege(info);

	}

	private void bindVisibility(GameHeadInfo.OperationEntryInfo info)
	{
		// A null info or an empty subtitle hides all three views. Otherwise only the title is made
		// visible here, and the other two views are left to the later steps.
		if (info != null && !TextUtils.isEmpty(info.subtitle))
		{
			mTitleView.setVisibility(View.VISIBLE);
		}
		else
		{
			mTitleView.setVisibility(View.GONE);
			mEntryView.setVisibility(View.GONE);
			mSubtitleView.setVisibility(View.GONE);
		}
	}

	private void bindTitle(GameHeadInfo.OperationEntryInfo info)
	{
		if (info != null)
		{
			// Falls back to the treasure_box string resource when the title is empty.
			if (TextUtils.isEmpty(info.title))
			{
				mTitleView.setText(mContext.getResources().getString(R.string.treasure_box));
			}
			else
			{
				mTitleView.setText(info.title);
			}
		}
	}

	private void bindSubtitle(GameHeadInfo.OperationEntryInfo info)
	{
		if (info != null)
		{
			// The subtitle view shows jumpUrl, not info.subtitle. An empty jumpUrl hides it.
			if (TextUtils.isEmpty(info.jumpUrl))
			{
				mSubtitleView.setVisibility(View.GONE);
			}
			else
			{
				mSubtitleView.setText(info.jumpUrl);
				mSubtitleView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void bindPrivilege(GameHeadInfo.OperationEntryInfo info)
	{
		if (info != null)
		{
			// A sortOrder of zero or less hides the entry without touching the database.
			if (info.sortOrder < 1)
			{
				mEntryView.setVisibility(View.GONE);
			}
			else if (privilegeManager == null)
			{
				mEntryView.setVisibility(View.VISIBLE);
			}
			else
			{
				// 有特权且没有过期
				GamePrivilegeInfo privilege = privilegeManager.findById(info.entryId);
				// The first bind for an entry id stores sortOrder as privilegeTime with a clear
				// time of 0. A later, larger sortOrder raises the stored value, and a smaller one
				// is ignored.
				if (privilege == null)
				{
					privilege = new GamePrivilegeInfo();
					privilege.gameid = info.entryId;
					privilege.privilegeTime = info.sortOrder;
					privilegeManager.saveOrUpdate(privilege);
				}
				else if (info.sortOrder > privilege.privilegeTime)
				{
					privilege.privilegeTime = info.sortOrder;
					privilegeManager.saveOrUpdate(privilege);
				}

				// Shown only while privilegeTime leads privilegeClearTime by more than 1000. For
				// example, privilegeTime 5000 with clear time 3500 gives 1500 and shows the entry,
				// while clear time 4500 gives 500 and hides both entry and subtitle.
				if (privilege.privilegeTime > 0 && privilege.privilegeTime - privilege.privilegeClearTime > 1000)
				{
					mEntryView.setVisibility(View.VISIBLE);
					// 尝试更新新的特权
					privilege.privilegeTime = info.sortOrder;
				}
				else
				{
					mEntryView.setVisibility(View.GONE);
					mSubtitleView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 当前用户使用特权
	 *
	 * @param gameid
	 */
	public void dismissPrivilege(long gameid)
	{
		if(mEntryView == null)
			return;

		// 游戏没有特权信息或特权入口早已消失
		if(privilegeManager == null || mEntryView.getVisibility() != View.VISIBLE)
		{
			return;
		}

		// The views are hidden before the lookup, so the entry disappears even when no row exists
		// for gameid.
		mEntryView.setVisibility(View.GONE);
		mSubtitleView.setVisibility(View.GONE);

		if (privilegeManager != null)
		{
			GamePrivilegeInfo privilege = privilegeManager.findById(gameid);
			if (privilege != null)
			{
				// The stamp is in seconds since the epoch, and bindPrivilege subtracts it from
				// privilegeTime.
				privilege.privilegeClearTime = System.currentTimeMillis() / 1000;
				privilegeManager.saveOrUpdate(privilege);
			}
		}
	}

	/**
	 * One persisted row per entry id, also Parcelable. The three longs are written and read back
	 * in the same order.
	 */
	@Table(version = 1)
	public static class GamePrivilegeInfo extends OrderEntity implements Parcelable
	{
		@Id(strategy = 1)
		public long gameid;
		@Column
		public long privilegeTime;
		@Column
		public long privilegeClearTime;

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeLong(this.gameid);
			dest.writeLong(this.privilegeTime);
			dest.writeLong(this.privilegeClearTime);
		}

		public static final Creator<GamePrivilegeHelper.GamePrivilegeInfo> CREATOR = new Creator<GamePrivilegeHelper.GamePrivilegeInfo>()
		{
			@Override
			public GamePrivilegeHelper.GamePrivilegeInfo createFromParcel(Parcel source)
			{
				return new GamePrivilegeHelper.GamePrivilegeInfo(source);
			}

			@Override
			public GamePrivilegeHelper.GamePrivilegeInfo[] newArray(int size)
			{
				return new GamePrivilegeHelper.GamePrivilegeInfo[size];
			}
		};

		public GamePrivilegeInfo()
		{
		}

		/**
		 * Must read the fields in exactly the order writeToParcel writes them.
		 */
		protected GamePrivilegeInfo(Parcel in)
		{
			this.gameid = in.readLong();
			this.privilegeTime = in.readLong();
			this.privilegeClearTime = in.readLong();
		}
	}
}
