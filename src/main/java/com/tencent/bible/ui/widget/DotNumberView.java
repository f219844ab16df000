/*
 * Row of dot indicators for a pager. update rebuilds the row when the page count changes and
 * otherwise only moves the selected state between the existing dots. Each dot is an ImageView
 * whose selected state marks the current page, so the dot drawable must react to that state to
 * look different. The row is made invisible, keeping its space, when there is at most one page.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DotNumberView extends LinearLayout {

	private int dotCount;// 页数
	private int selectIndex;// 当前选中的页
	private LinearLayout dotContainer;// 容器
	private Context context;
	private int defaultDotDrawable = com.tencent.component.R.drawable.selector_default_dotview;
	private int dotImageDrawable = defaultDotDrawable;

	public DotNumberView(Context context) {
		super(context);
		dotContainer = new LinearLayout(context);
		this.context = dotContainer.getContext();
	}

	public void setDotImageDrawable(int dotImageRes) {
		this.dotImageDrawable = dotImageRes;
	}


	/**
	 * @param currentPage 当前页数
	 * @param totalPage 总页数
	 */
	public void update(int currentPage, int totalPage){
		// 设置底部原点指标
		if (dotCount != totalPage || dotContainer == null) {
			// Rebuild path, taken when the page count differs from the last build. dotCount starts
			// at 0, so update(0, 0) on a new view never adds the row.
			removeAllViews();
			dotContainer = new LinearLayout(context);
			dotContainer.setOrientation(HORIZONTAL);
			LayoutParams dotContainerLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			dotContainerLp.gravity = Gravity.RIGHT;
			dotContainer.setLayoutParams(dotContainerLp);
			for (int i = 0; i < totalPage; i++) {
				if (i == currentPage) {
					addDot(true);
				} else {
					addDot(false);
				}
			}
			dotCount = totalPage;
			addView(dotContainer);
		}else {
			// 更新点
			for (int page = 0; page < totalPage; page++) {
				// Indexes beyond the existing dots are ignored by the setters. A currentPage
				// outside 0..totalPage-1, such as -1, leaves every dot unselected.
				if (page == currentPage) {
					setDotSelected(page);
				} else {
					setDotUnSelect(page);
				}
			}
		}
		if(totalPage <= 1){
			dotContainer.setVisibility(View.INVISIBLE);
		}else {
			dotContainer.setVisibility(View.VISIBLE);
		}
		selectIndex = currentPage;
	}

	public int getCurrentSelectIndex() {
		return selectIndex;
	}


	/** 新加底部原点指标 **/
	private void addDot(boolean defaultSelect) {
		ImageView imageView = new ImageView(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, not scaled for density.
		params.setMargins(8, 0, 8, 0);
		imageView.setLayoutParams(params);
		try{
			// If the custom resource cannot be loaded, the built-in default dot is used instead.
			imageView.setImageDrawable(context.getResources().getDrawable(dotImageDrawable));
		}catch (Exception e){
			imageView.setImageResource(defaultDotDrawable);
		}

		if (defaultSelect) {
			imageView.setSelected(true);
		}
		dotContainer.addView(imageView);
	}


	private void setDotUnSelect(int posotion) {
		if (dotContainer != null)
			if (dotContainer.getChildAt(posotion) != null) {
				(dotContainer.getChildAt(posotion)).setSelected(false);
			}
	}

	private void setDotSelected(int posotion) {
		if (dotContainer != null)
			if (dotContainer.getChildAt(posotion) != null) {
				(dotContainer.getChildAt(posotion)).setSelected(true);
			}
	}
}
