package com.tencent.mtgp.module.personal.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.widget.rowlist.RowListAdapter;
import com.tencent.mtgp.app.base.widget.rowlist.RowListViewController;

/**
 * Builds the settings list with placeholder rows as spacers between groups.
 */
public class PersonalSettingController extends RowListViewController {

  @Override
  protected void onCreate() {
    super.onCreate();
    adapter.addItem(RowListAdapter.newPlaceholderRow());
    adapter.addItem(RowListAdapter.newPlaceholderRow());
    adapter.addItem(RowListAdapter.newPlaceholderRow());
    adapter.addItem(
        RowListAdapter.newDefaultRow(0, 0, "清除缓存", StringUtils.formatSize(CacheManager.getCacheSize(getActivity()), 0), 1, false,
            new RowListAdapter.ClickCallback() {
              @Override public void onItemClick(final RowListAdapter.RowInfo info,
                  RecyclerView.ViewHolder holder, final int index) {
                // The cast assumes the host is a CommonControlActivity; any other host throws
                // ClassCastException on click.
                final CommonControlActivity activity = (CommonControlActivity) getActivity();
                activity.showDefaultLoading();
                ThreadPool.execute(new Runnable() {
                  @Override
                  public void run() {
                    // The work is only a 300 ms delay. Afterwards the cached-size subtitle is set
                    // to "0KB" and row index is redrawn; CacheManager is not cleared here.
                    ThreadPool.runOnUiThreadDelayed(new Runnable() {
                      @Override
                      public void run() {
                        // This checks the current activity, but the call still goes through the
                        // activity captured at click time.
                        if (getActivity() instanceof CommonControlActivity) {
                          activity.dismissLoading();
                          activity.showToastShort("哈哈哈 骗你的");

                          if (info instanceof RowListAdapter.DefaultRowInfo) {
                            ((RowListAdapter.DefaultRowInfo) info).subtitle = "0KB";
                            adapter.notifyItemChanged(index);
                          }
                        }
                      }
                    }, 300);
                  }
                });


              }
            }));
    adapter.addItem(RowListAdapter.newDefaultRow(0, 0, " 关于玩家派", "V1.0", 0, true, null));
    adapter.addItem(RowListAdapter.newPlaceholderRow());
    // The debug entry is added only in debug builds and opens an activity by intent action.
    if (DebugUtil.isDebuggable(getActivity())) {
      adapter.addItem(
          RowListAdapter.newDefaultRow(0, 0, " 开发调试", "",
              new RowListAdapter.ClickCallback() {
                @Override public void onItemClick(RowListAdapter.RowInfo info,
                    RecyclerView.ViewHolder holder,
                    int position) {
                  Intent intent = new Intent("GAMBIBLE.DEBUG.LIST");
                  startActivity(intent);
                }
              }));
    }
    adapter.addItem(RowListAdapter.newPlaceholderRow());
    adapter.addItem(
        RowListAdapter.newDefaultRow(0, 0, " 退出登录", "", 3,
            false,
            new RowListAdapter.ClickCallback() {
              @Override
              public void onItemClick(RowListAdapter.RowInfo info,
                  RecyclerView.ViewHolder holder, int position) {
              }
            }));

  }
}
