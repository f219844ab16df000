/*
 * Describes a fragment to be created later: its class, optional arguments, an exposure-report key
 * and a title resource id, filled in through of() and the chained setters. build() creates the
 * fragment once and caches it, and reportExposure starts exposure reporting only when a key was
 * given.
 */
package com.tencent.mtgp.module.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

/**
 * Fragment 包装参数
 */
public class FramgmentBundle {
    Class<? extends Fragment> fragmentClass;
    Bundle arguments;
    Fragment fragment;
    public String exposureKey;
    public int titleResId;

    public void reportExposure(IExposureableUI exposureableUI) {
        if (!TextUtils.isEmpty(exposureKey)) {
            ReportManager.getUserBehaviorReportAgent().startExposure(exposureableUI, exposureKey);
        }
    }


    /**
     * fragmentClass must be non-null, since build() reads its name; exposureKey stays null and
     * titleResId 0 until they are set.
     */
    public static FramgmentBundle of(Bundle arguments, Class<? extends
            Fragment> fragmentClass) {
        FramgmentBundle framgmentBundle = new FramgmentBundle();
        framgmentBundle.arguments = arguments;
        framgmentBundle.fragmentClass = fragmentClass;
        return framgmentBundle;
    }

    public FramgmentBundle setExposureKey(String exposureKey) {
        this.exposureKey = exposureKey;
        return this;
    }

    public FramgmentBundle setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    /**
     * Later calls return the cached fragment and ignore context, so arguments are applied only on
     * the first call; creating the fragment by class name needs a public no-argument constructor.
     */
    public Fragment build(Context context) {
        if (fragment != null) {
            return fragment;
        }
        fragment = Fragment.instantiate(context, fragmentClass.getName());
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }
}
