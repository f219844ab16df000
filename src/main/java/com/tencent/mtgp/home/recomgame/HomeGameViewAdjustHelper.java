package com.tencent.mtgp.home.recomgame;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.DLog;

public class HomeGameViewAdjustHelper {
    private int baseHeight = 60;
    private int maxHeight = 60;
    private int adjustCount = 0;
    private SharedPreferences prefs=null;
    private int adjustHeight = 0;
    public HomeGameViewAdjustHelper(Context context){
        prefs = PreferenceUtil.getDefaultPreferences(context);
        adjustHeight = prefs.getInt("HOME_GAME_ADJUST_H_V3", 0);
        adjustCount = prefs.getInt("HOME_GAME_ADJUST_H_TIME",0);

        // The base cap is 20dp. A stored adjustment above it raises the cap by a third plus 5px,
        // for example 60px stored with a 40px base gives 40 + 20 + 5 = 65.
        baseHeight = DensityUtil.dip2px(context, 20.0F);
        maxHeight = baseHeight;
        if(adjustHeight > baseHeight){
            maxHeight = baseHeight + (int)(adjustHeight / 3) + 5;
        }
    }


    public int getAdjustHeight(){
        return adjustHeight;
    }

    public void saveAdjustHeight(int setAdjustH){
        DLog.debug("HomeGameViewAdjustHelper", "adjustHeigt adjustCardParam setAdjustH=" + setAdjustH + ",maxHpix=" + maxHeight);
        // On the third save the stored values are reset instead, but the in-memory adjustHeight
        // and maxHeight stay as they were until the next construction.
        ++adjustCount;
        if(adjustCount>=3){
            resetAdjust();
        }else{
            adjustHeight = setAdjustH;
            maxHeight = baseHeight + (int)(setAdjustH/3) + 5;
            if(prefs!=null) {
                prefs.edit().putInt("HOME_GAME_ADJUST_H_TIME", adjustCount).commit();
                prefs.edit().putInt("HOME_GAME_ADJUST_H_V3", adjustHeight).commit();
            }
        }
    }

    private void resetAdjust(){
        if(prefs!=null) {
            prefs.edit().putInt("HOME_GAME_ADJUST_H_TIME", 0).commit();
            prefs.edit().putInt("HOME_GAME_ADJUST_H_V3", 0).commit();
        }
    }


    /**
     * @param setAdjusHeight
     * @return true if adjusting the height is necessary;
     */
    public boolean adjustIfNeeded(int setAdjusHeight){
        // Only heights above the cap, or below -1, are considered. The adjustment is saved only
        // when it moves more than 10px from the stored value.
        if(setAdjusHeight>maxHeight || setAdjusHeight<(-1)){
            int currentNeedAdjust = (setAdjusHeight-maxHeight);
            // 大于10误差才进行计算
            if( currentNeedAdjust-adjustHeight > 10 || currentNeedAdjust-adjustHeight < -10 ){
                saveAdjustHeight((setAdjusHeight-maxHeight));
                return true;
            }
        }
        return false;
    }
}
