/*
 * Tells the fragments of a paged list when their page starts or stops being exposed, addressing
 * them by index into fragmentList. Each method checks that the list is non-empty and that the
 * index is below its size before casting the fragment to IExprosureCallBack.
 */
package com.tencent.game.detail;

import android.support.v4.app.Fragment;

import com.tencent.game.gameinfo.IExprosureCallBack;

import java.util.List;

/**
 * Forwards exposure start and end to pages that implement IExprosureCallBack and whose getContext() is
 * not null.
 */
public class PageExposureUtil
{

	/**
	 * Calls reportExposureStart on the fragment at curPosition. A null or empty list, or an index
	 * at or past the end, does nothing.
	 */
	public static void exposePage(int curPosition, List<Fragment> fragmentList)
	{
		if (fragmentList != null && !fragmentList.isEmpty() && curPosition < fragmentList.size())
		{
			if (fragmentList.get(curPosition) instanceof IExprosureCallBack  &&
					fragmentList.get(curPosition).getContext()!=null)
			{
				((IExprosureCallBack) fragmentList.get(curPosition)).reportExposureStart();
			}
		}
	}

	/**
	 * Mirror of exposePage that calls reportExposureEnd instead.
	 */
	public static void hidePage(int curPosition, List<Fragment> fragmentList)
	{
		if (fragmentList != null && !fragmentList.isEmpty() && curPosition < fragmentList.size())
		{
			if (fragmentList.get(curPosition) instanceof IExprosureCallBack &&
					fragmentList.get(curPosition).getContext()!=null)
			{
				((IExprosureCallBack) fragmentList.get(curPosition)).reportExposureEnd();
			}
		}
	}

	public static void switchPage(int lastPosition, int curPosition, List<Fragment> fragmentList)
	{
		// Does nothing when both positions are equal, as when the same page is reselected, or when
		// either index is at or past the end.
		if (lastPosition == curPosition || fragmentList == null || fragmentList.isEmpty() ||
				lastPosition >= fragmentList.size() || curPosition >= fragmentList.size())
		{
			return;
		}

		if (fragmentList.get(lastPosition) instanceof IExprosureCallBack &&
				fragmentList.get(lastPosition).getContext()!=null)
		{
			((IExprosureCallBack) fragmentList.get(lastPosition)).reportExposureStart();
		}

		if (curPosition >= 0 && fragmentList.get(curPosition) instanceof IExprosureCallBack)
		{
			((IExprosureCallBack) fragmentList.get(curPosition)).reportExposureEnd();
		}
	}
}
