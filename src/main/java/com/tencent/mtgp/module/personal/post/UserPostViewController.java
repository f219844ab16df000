/*
 * Builds the tabbed post-list screen for one user. onCreate fills fragmentBundles with four or
 * five tabs that share one arguments bundle holding the user id. It feeds them to a
 * FragmentStatePagerAdapter and binds the sliding tab strip to the ViewPager. Selecting a page
 * lazy-loads that tab, and tab clicks report an exposure event with the bundle's key. hideTabs and
 * showTabs let the activity hide the tab strip's container.
 */
package com.tencent.mtgp.module.personal.post;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.BaseViewController;
import com.tencent.mtgp.module.personal.FramgmentBundle;
import com.tencent.mtgp.module.personal.R;

import java.util.ArrayList;
import java.util.List;

public class UserPostViewController extends BaseViewController implements ViewPager.OnPageChangeListener {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Tab order equals list order; the developer tab, when present, is index 0.
     */
    private List<FramgmentBundle> fragmentBundles = new ArrayList<>();
    private long userId;
    private boolean showDeveloperTab;

    public UserPostViewController(long userId, boolean showDeveloperTab) {
        this.userId = userId;
        this.showDeveloperTab = showDeveloperTab;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.personal_user_post_list);

        findView(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findView(R.id.tab_layout);

        Bundle args = new Bundle();
        // Every tab receives this same bundle, so each fragment is built with the user id under
        // __user_id__.
        args.putLong("__user_id__", userId);
        if (showDeveloperTab) {
            fragmentBundles.add(FramgmentBundle.of(args, DeveloperPostListFragment.class).setTitleResId(R.string.title_developer_post_list).setExposureKey("PERSONAL_DEVELOPER_POST_CLICK"));
        }
        fragmentBundles.add(FramgmentBundle.of(args, QAPostListFragment.class).setTitleResId(R.string.title_qa_post_list).setExposureKey("PERSONAL_QA_POST_CLICK"));
        fragmentBundles.add(FramgmentBundle.of(args, ShowPostListFragment.class).setTitleResId(R.string.title_show_post_list).setExposureKey("PERSONAL_SHOW_POST_CLICK"));
        fragmentBundles.add(FramgmentBundle.of(args, ArticlePostListFragment.class).setTitleResId(R.string.title_article_post_list).setExposureKey("PERSONAL_ARTICEL_POST_CLICK"));
        fragmentBundles.add(FramgmentBundle.of(args, UserForumPostListFragment.class).setTitleResId(R.string.title_user_forum_post_list).setExposureKey("PERSONAL_FORUM_POST_CLICK"));
        pagerAdapter = new FragmentStatePagerAdapter(((ActionBarActivity) getActivity()).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentStatePagerAdapter asks for pages on demand and may destroy and rebuild
                // them, so each is created from its bundle here.
                return fragmentBundles.get(position).build(getActivity());
            }

            @Override
            public int getCount() {
                return fragmentBundles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getActivity().getString(fragmentBundles.get(position).titleResId);
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // The tab strip is bound only when there is more than one page; otherwise it is hidden.
        if (fragmentBundles.size() > 1) {
            tabLayout.setViewPager(viewPager);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(this);
        // Setting the current item to its existing index does not fire onPageSelected, so the
        // first page's load is posted to the view's message queue.
        viewPager.setCurrentItem(0);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageSelected(viewPager.getCurrentItem());
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The cast assumes the hosting activity is an ActionBarActivity.
                fragmentBundles.get(position).reportExposure((ActionBarActivity) getActivity());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only tabs that are PostListContainerFragment get lazyLoad; UserForumPostListFragment
        // starts loading through its own controller when its view is created.
        Fragment fragment = fragmentBundles.get(position).build(getActivity());
        if (fragment instanceof PostListContainerFragment) {
            ((PostListContainerFragment) fragment).lazyLoad();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy arriving before onCreate has assigned viewPager.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    void hideTabs() {
        // Hiding applies only when the developer-tab flag is set, and it hides the tab strip's
        // parent view, not just the strip.
        if (showDeveloperTab) {
            ((View) tabLayout.getParent()).setVisibility(View.GONE);
        }
    }

    void showTabs() {
        // Mirrors hideTabs under the same flag condition.
        if (showDeveloperTab) {
            ((View) tabLayout.getParent()).setVisibility(View.VISIBLE);
        }
    }
}
