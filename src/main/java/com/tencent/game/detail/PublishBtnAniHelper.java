/*
 * Controls a publish-entry button. A click opens PublishEntranceActivity for the game and reports
 * the click. The button is shown only when GameRoleManager reports the role, the mode is 0 and
 * showEntry was requested. The role is fetched on construction and again on each login_manager
 * event 1, while event 3 hides the button. Callers must call unregister to drop the EventCenter
 * observer added in the constructor.
 */
package com.tencent.game.detail;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.GameReportHelper;
import com.tencent.game.publish.PublishEntranceActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;

/**
 * 发帖按钮动画的帮助器
 */

public class PublishBtnAniHelper implements Observer, UIRequester {

    private View view;
    private long gameId;
    private GameRoleManager roleManager;
    private int mode;
    private boolean showEntry;
    private boolean hasRole;

    /**
     * Each role reply recomputes visibility from hasRole, mode and showEntry. Errors are only
     * logged and leave both visibility and hasRole unchanged.
     */
    private UIManagerCallback roleCallback = new UIManagerCallback<Boolean>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, Boolean data, Object... params) {
            hasRole = data;
            if(hasRole && mode == 0 && showEntry)
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.GONE);
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultType, String msg, Object... params) {
            DLog.debug("PublishBtnAniHelper", "onRequestGameInfoError:" + requestId + ", requestType:" + requestType
                    + ", errorCode:" + resultType + ", errorMessage:" + msg);
        }
    };

    public PublishBtnAniHelper(final Context context, @NonNull View v, long gameid, int fragMode, boolean showEntry)
    {
        view = v;
        gameId = gameid;
        mode = fragMode;
        // Clicks go through the debounced listener, and each accepted click both starts the
        // entrance screen and reports it.
        v.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v)
            {
                PublishEntranceActivity.start(context, gameId);
                GameReportHelper.reportPublishEntranceClick(context, gameId);
            }
        });

        // showEntry must be set before requestRole, because roleCallback reads it when the reply
        // arrives.
        this.showEntry = showEntry;
        roleManager = new GameRoleManager();
        requestRole();
        // Subscribes to login_manager events 1 and 3. The observer stays registered until
        // unregister is called.
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
    }

    /**
     * Changing the mode does not re-evaluate visibility. The new value takes effect on the next
     * role reply.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private void requestRole()
    {
        roleManager.fetchRoleInfo(gameId, roleCallback);
    }

    @Override
    public boolean isFinishing()
    {
        // A view whose context is not an Activity counts as finishing, which makes onNotify ignore
        // every event.
        Context context = view.getContext();
        if (!(context instanceof Activity))
        {
            return true;
        }
        return ((Activity) context).isFinishing();

    }

    @Override
    public void onNotify(Event event)
    {
        if (isFinishing()) {
            return;
        }

        if (event != null)
        {
            Object eventSrc = event.source.name;
            if ("login_manager".equals(eventSrc))
            {
                switch (event.what)
                {
                    // Event 1 fetches the role again. Event 3 hides the button but leaves hasRole
                    // as it was.
                    case 1:
                        requestRole();
                        break;
                    case 3:
                        view.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void unregister()
    {
        EventCenter.getInstance().removeObserver(this);
    }

    /**
     * Sets visibility directly, outside the hasRole, mode and showEntry rule, until the next role
     * reply overrides it.
     */
    public void setVisibility(int visibility)
    {
        view.setVisibility(visibility);
    }

    /**
     * Last successful role reply; false until one arrives.
     */
    public boolean getHasRole() {
        return hasRole;
    }
}
