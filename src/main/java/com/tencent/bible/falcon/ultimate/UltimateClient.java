/*
 * Configures a Client with push turned off and UltimateAlarmManager as its alarm handler, and adds
 * a job-scheduler flag that defaults to true. The flag travels through a Parcel as one byte
 * written after the parent's fields.
 */
package com.tencent.bible.falcon.ultimate;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.falcon.alive.alarm.UltimateAlarmManager;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.utils.log.LogUtil;

public class UltimateClient extends Client implements Parcelable {
    private boolean jobSchedulerEnabled = true;

    public UltimateClient(){
        //1.设置推送服务
        setPushEnabled(false);

        //2.设置Alarm回调处理器
        setAlarmManagerClass(UltimateAlarmManager.class);
    }

    /**
     * Reads in the same order writeToParcel writes: parent fields first, then the flag byte, where
     * any nonzero byte means enabled.
     */
    protected UltimateClient(final Parcel in) {
        readFromParcel(in);
        jobSchedulerEnabled = in.readByte() != 0;
    }

    public void setJobSchedulerEnabled(boolean enable){
        LogUtil.info("UltimateClient", "setJobSchedulerEnable =>" + enable);
        this.jobSchedulerEnabled = enable;
    }

    public boolean getJobSchedulerEnabled(){
        return  this.jobSchedulerEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (jobSchedulerEnabled ? 1 : 0));
    }

    /**
     * Lets Parcel rebuild instances through the parcel constructor above.
     */
    public static final Creator<UltimateClient> CREATOR = new Creator<UltimateClient>() {
        @Override
        public UltimateClient createFromParcel(final Parcel source) {
            return new UltimateClient(source);
        }

        @Override
        public UltimateClient[] newArray(final int size) {
            return new UltimateClient[size];
        }
    };
}
