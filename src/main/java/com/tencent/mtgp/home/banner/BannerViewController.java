/*
 * Shows a rotating banner strip on the home page. On creation it paints the banners cached by
 * BannerInfoManager, then after a 200 ms delay asks the server for type 1 banners and repaints
 * when they arrive. The banners list is shared by showBanners, which appends to it and hands it to
 * the Banner widget, and by onBannerClick, which maps a clicked position to an entry's jumpUrl.
 * Autoplay stops on pause and resumes on resume, and SimpleImageLoader fills each page with an
 * entry's image and title.
 */
package com.tencent.mtgp.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.banner.Banner;
import com.tencent.banner.listener.OnBannerClickListener;
import com.tencent.banner.loader.ImageLoaderInterface;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.List;

public class BannerViewController extends BaseRefreshableViewController implements OnBannerClickListener {

    Banner banner;
    /**
     * Holds entries in the order given to the widget, so a click position can index it directly.
     */
    List<BannerEntity> banners = new ArrayList<BannerEntity>();
    private BannerInfoManager bannerManager;
    UIManagerCallback callback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int cmdId, RequestType type, Object object, Object... params) {
            // A result is dropped only when an activity exists and is finishing; with no activity
            // at all, the result is still applied.
            if (getActivity() == null || !getActivity().isFinishing()) {
                switch (cmdId) {
                    case 1031: {
                        if (object != null) {
                            // Copying first keeps the items even if the result is the same list
                            // object as banners, which is cleared next.
                            List<BannerEntity> bannerEn = new ArrayList<BannerEntity>();
                            bannerEn.addAll((List<BannerEntity>) object);

                            banners.clear();
                            // An empty result clears banners but skips showBanners, so the widget
                            // is not restarted.
                            if (!bannerEn.isEmpty()) {
                                showBanners(bannerEn);
                            }
                        }
                        setRefreshing(true);
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        @Override
        protected void onCodedResult(int cmdId, RequestType type, int errCode, String errMsg, Object... params) {
            super.onCodedResult(cmdId, type, errCode, errMsg, params);
            // The error is handled by the base class first, then the refreshing flag is turned
            // off.
            setRefreshing(false);
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        //初始化manager
        bannerManager = new BannerInfoManager();
        inflateView(R.layout.fragment_home_page_banner);
        banner = ViewFindUtils.findView((View) getContent(), R.id.banner);

        //设置监听器
        banner.setOnBannerClickListener(this);

        //显示本地缓存banner
        showBanners(bannerManager.getBanners());

        //加载banner信息
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread 200 ms after creation, using the same banner type 1 that
                // refresh uses.
                bannerManager.loadBanners(1, callback);
            }
        }, 200);

        getManager();

    }

    void getManager() {

    }

    @Override
    public void refresh() {
        super.refresh();
        getManager();
        bannerManager.loadBanners(1, callback);
    }

    @Override
    public void onBannerClick(int position) {

        // Positions are treated as 1-based, so position 1 opens banners.get(0) and position 3
        // opens banners.get(2). Position 0 or below, or an empty list, does nothing.
        if (position - 1 < 0 || banners == null || banners.isEmpty()) {
            return;
        }

        Jumper.openSchema(getActivity(), banners.get(position - 1).jumpUrl);
    }

    //显示banner数据
    private void showBanners(List<BannerEntity> list) {
        // Returning here is how onCreate copes with an empty cache: the widget is never started
        // with no images.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Entries are appended rather than replaced. The callback clears banners before a fresh
        // result, and onCreate relies on the list starting empty.
        for (BannerEntity info : list) {
            banners.add(info);
        }

        // The whole list is passed again and start is called on every show. Style 1, gravity 7 and
        // delay 3 go to the Banner library unchanged.
        banner.setImages(banners)
                .setBannerStyle(1)
                .setIndicatorGravity(7)
                .setIndicatorMargin(UITools.dpToPxDefault(60.0F))
                .setImageLoader(new SimpleImageLoader())
                .setDelayTime(3).start();
    }

    @Override
    protected void onPause() {
        super.onStop();
        // banner is still null if this lifecycle call comes before onCreate has looked up the
        // view.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public class SimpleImageLoader implements ImageLoaderInterface {
        @Override
        public void displayImage(Context context, Object object, View view) {
            // Any object other than a BannerEntity leaves the page untouched.
            if (object instanceof BannerEntity) {
                AsyncImageView am = ViewFindUtils.findView(view, R.id.banner_imageview);
                am.setAsyncImageUrl(((BannerEntity) object).imageUrl);
                TextView tv = ViewFindUtils.findView(view, R.id.banner_title);
                tv.setText(((BannerEntity) object).title);
            }
        }

        @Override
        public View createImageView(Context context) {
            // The page is inflated with no parent, so its root layout params take effect only once
            // it is added to a container.
            return LayoutInflater.from(context).inflate(R.layout.banner_style_view, null);
        }
    }
}
