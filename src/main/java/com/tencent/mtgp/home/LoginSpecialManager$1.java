package com.tencent.mtgp.home;

import com.tencent.bible.event.EventCenter;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;

/*
 *首次选择游戏的结果回调
 */
class LoginSpecialManager$1 extends UIManagerCallback
{
    LoginSpecialManager manager;

    /**
     * Any successful result marks the game as selected globally, then posts "choose_game" with
     * what 1 and the value 0.
     */
    @Override
    protected void onResult(int requestId, RequestType requestType, Object result, Object... contextData)
    {
        // manager must be assigned before a result arrives, because it is used here without a null
        // check.
        manager.markGameSelected();
        EventCenter.getInstance().post("choose_game", 1, Integer.valueOf(0));
    }

    protected LoginSpecialManager$1()
    {
        super(null);
    }
}
