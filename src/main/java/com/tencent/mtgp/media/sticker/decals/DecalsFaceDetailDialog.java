/*
 * Bottom-anchored, full-width dialog that pages through decal packages with a sliding tab strip
 * and opens on a chosen package. show keeps at most one instance in a static field, and
 * onDetachedFromWindow clears it so the next show builds a new dialog. onCreate wires the close
 * button, pager and tabs to an adapter over an empty list. loadPackages then fetches packages with
 * status 10 on a worker thread and returns to the UI thread to fill the list and select the given
 * package.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.dialog.BaseDialog;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.adapter.DecalsFaceDetailPagerAdapter;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsDataManager;
import com.tencent.mtgp.media.sticker.decals.widget.DecalPagerSlidingTab;

import java.util.ArrayList;
import java.util.List;

public class DecalsFaceDetailDialog extends BaseDialog implements Observer {

  private static final String logTag = DecalsFaceDetailDialog.class.getSimpleName();

  /**
   * Volatile so the unlocked null check in show sees a dialog published by another thread.
   */
  private static volatile DecalsFaceDetailDialog  instance = null;

  private OnOperationListener operationListener;

  private ViewPager viewPager;

  private DecalPagerSlidingTab tabs;

  private Context context;

  private DecalsFaceDetailPagerAdapter pagerAdapter;

  private ArrayList<DecalPackageInfo> packageList = new ArrayList<>();

  private DecalPackageInfo selectedPackage;

  ImageView closeButton;


  private DecalsFaceDetailDialog(Context context, int width, int height, int layoutId, int defStyle) {
    super(context, defStyle);
    setContentView(layoutId);
    Window window = getWindow();
    window.setWindowAnimations(R.style.decal_Theme_dialog);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // Width is forced to match the parent and gravity to bottom-center, overriding the window's
    // defaults.
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    window.setAttributes(layoutParams);
  }

  public static void show(Context context, DecalPackageInfo packageInfo, OnOperationListener operationListener) {

    if (context == null) {
      return;
    }

    // Double-checked creation, locked on the logTag string; only a newly created dialog gets
    // setCanceledOnTouchOutside here before showing.
    if (instance == null) {
      LogUtil.debug(logTag, "showDecalsLibDialog mShowDecalsLibDialog is null");
      synchronized (logTag) {
        if (instance == null) {
          instance = new DecalsFaceDetailDialog(context, packageInfo, operationListener);
        }
      }
      instance.setCanceledOnTouchOutside(true);
      instance.show();
    } else {
      if (instance.isShowing()) {
        LogUtil.debug(logTag, "showDecalsLibDialog mShowDecalsLibDialog isShowing");
      } else {
        LogUtil.debug(logTag, "showDecalsLibDialog mShowDecalsLibDialog is not null and now show");
        instance.show();
      }
    }
  }

  public static void dismissDialog() {
    if (instance != null) {
      instance.dismiss();
    }
  }


  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    LogUtil.debug(logTag, "scan game act list da onAttachedToWindow ");
  }

  private static void setInstance(DecalsFaceDetailDialog dialog) {
    instance = dialog;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clearing the static instance makes the next show create a fresh dialog with its new
    // arguments.
    setInstance(null);
    LogUtil.debug(logTag, "scan game act list da onDetachedFromWindow ");
  }

  public DecalsFaceDetailDialog(Context context, DecalPackageInfo info, OnOperationListener listener) {
    this(context, 274, 384,
            R.layout.decals_face_lib_layout, R.style.decal_Theme_dialog);
    this.context = context;
    this.selectedPackage = info;
    this.operationListener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCanceledOnTouchOutside(true);
    closeButton = (ImageView) findViewById(R.id.decals_face_lib_top);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    viewPager = (ViewPager) findViewById(R.id.decals_face_lib_pager);
    tabs = (DecalPagerSlidingTab) findViewById(R.id.decals_face_lib_slid);
    tabs.tabStyle = 2;

    pagerAdapter = new DecalsFaceDetailPagerAdapter(getContext(), packageList, operationListener);
    viewPager.setAdapter(pagerAdapter);
    tabs.setViewPager(viewPager);
    loadPackages();
  }

  private void loadPackages() {
    ThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        // Runs on a worker thread; results go back through runOnUiThread because packageList feeds
        // the adapter and the pager, which belong to the UI thread.
        final List<DecalPackageInfo> packages = DecalsDataManager.getInstance().getAllPackagesByStatus(10);
        ThreadPool.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // A null result leaves the list empty, yet the adapter is still reset and page 0
            // selected.
            if (packages != null) {
              packageList.addAll(packages);
            }
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setPackages(packageList);
            viewPager.setCurrentItem(findSelectedIndex());
          }
        });
      }
    });
  }

  /**
   * Null entries and non-matching dpIds each advance the index, so it equals the position of the
   * first match; with [A, null, B] and B selected it returns 2. It returns 0 with no selection or
   * an empty dpId, and the list size when nothing matches.
   */
  private int findSelectedIndex() {
    int index = 0;
    if (selectedPackage == null || TextUtils.isEmpty(selectedPackage.dpId)) {
      return index;
    }

    if (packageList != null && packageList.size() > 0) {
      for (DecalPackageInfo info : packageList) {
        if (info == null) {
          index++;
          continue;
        }
        if (!selectedPackage.dpId.equals(info.dpId)) {
          index++;
          continue;
        } else {
          return index;
        }
      }
    }
    return index;
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void onNotify(Event event) {
  }

}
