package com.tencent.bible.falcon.statistics;

import android.content.SharedPreferences;

import com.tencent.bible.falcon.ipc.Client;

public class AccessCollector implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static volatile AccessCollector instance = null;
    private Client client;

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance.
     */
    public static AccessCollector getInstance() {
        if (instance == null) {
            synchronized (AccessCollector.class) {
                if (instance == null) {
                    instance = new AccessCollector();
                }
            }
        }

        return instance;
    }


    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    public void setSampleRate(int rate) {

    }

    public void reportStatistic(Statistic statistic) {

    }


    /**
     * Reuses a recycled instance from Statistic's pool when one is there, otherwise allocates.
     */
    public Statistic obtainStatistic() {
        return Statistic.obtain();
    }

    public static interface Filter {

    }
}
