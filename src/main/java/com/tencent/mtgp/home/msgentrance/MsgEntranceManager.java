package com.tencent.mtgp.home.msgentrance;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.bible.app.BaseActivity;
import com.tencent.bible.app.BaseUILifecycleManager;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.msgcenter.MsgCenterManager;
import com.tencent.mtgp.msgcenter.MsgCenterReportHelper;
import com.tencent.mtgp.network.FalconPushManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.tgpmobile.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页标题栏的消息入口：有未读消息时显示红点
 */
public class MsgEntranceManager {

    private static volatile MsgEntranceManager instance;

    private final MsgCenterManager msgCenterManager = new MsgCenterManager();

    /**
     * Weak so an entrance never keeps a closed page alive.
     */
    private final List<WeakReference<View>> redDots = new ArrayList<WeakReference<View>>();

    private boolean hasNewMsg;

    /**
     * 新消息推送(1002)到达时刷新红点
     */
    private final FalconPushManager.IPushCallback pushCallback = new FalconPushManager.IPushCallback() {
        @Override
        public void onPush(int type, byte[] bytes) {
            if (type == 1002) {
                refreshEntrance();
            }
        }
    };

    public static MsgEntranceManager getInstance() {
        if (instance == null) {
            synchronized (MsgEntranceManager.class) {
                if (instance == null) {
                    instance = new MsgEntranceManager();
                }
            }
        }
        return instance;
    }

    private MsgEntranceManager() {
    }

    /**
     * 重新拉取未读消息数，未登录时隐藏红点
     */
    public void refreshEntrance() {
        if (!LoginManager.getInstance().isLogined()) {
            setHasNewMsg(false);
            return;
        }
        msgCenterManager.requestNewMsgCount(new UIManagerCallback<MsgCenterManager.NewMsgCount>(null) {
            @Override
            protected void onResult(int handle, RequestType requestType, MsgCenterManager.NewMsgCount newMsgCount, Object... args) {
                setHasNewMsg(newMsgCount != null && newMsgCount.total() > 0);
            }
        });
    }

    private void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
        Iterator<WeakReference<View>> iterator = redDots.iterator();
        while (iterator.hasNext()) {
            View redDot = iterator.next().get();
            if (redDot == null) {
                iterator.remove();
            } else {
                redDot.setVisibility(hasNewMsg ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void addRedDot(View redDot) {
        redDots.add(new WeakReference<View>(redDot));
        redDot.setVisibility(hasNewMsg ? View.VISIBLE : View.GONE);
    }

    private void onEntranceClick(Context context) {
        if (!LoginManager.getInstance().isLogined()) {
            LoginManager.startLogin(context, null);
            return;
        }
        MsgCenterReportHelper.reportEntranceClick();
        Schemas.MsgCenter.openMsgCenter(context);
        // 进入消息中心即视为已读
        setHasNewMsg(false);
    }

    public static class Tools {

        /**
         * 页面可见期间刷新入口，并接收新消息推送
         */
        public static void registerActivityLifecycle(BaseActivity activity) {
            activity.addLifecycleCallbacks(new BaseUILifecycleManager.SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    getInstance().refreshEntrance();
                    FalconPushManager.getInstance().subscribe(getInstance().pushCallback, 1002);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    FalconPushManager.getInstance().unsubscribe(getInstance().pushCallback);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ((BaseActivity) activity).removeLifecycleCallbacks(this);
                }
            });
        }

        /**
         * 在标题栏的按钮容器里加入消息入口(图标和未读红点)
         */
        public static void registerActivityLifecycle(ViewGroup actionContainer) {
            final Context context = actionContainer.getContext();
            FrameLayout entrance = new FrameLayout(context);
            int padding = DensityUtil.dip2px(context, 8.0F);
            entrance.setPadding(padding, padding, padding, padding);

            ImageView icon = new ImageView(context);
            icon.setImageResource(R.drawable.tab_msg_normal);
            entrance.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            View redDot = new View(context);
            redDot.setBackgroundResource(R.drawable.red_point_bg);
            int dotSize = DensityUtil.dip2px(context, 8.0F);
            entrance.addView(redDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT));

            entrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInstance().onEntranceClick(v.getContext());
                }
            });
            actionContainer.addView(entrance, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            getInstance().addRedDot(redDot);
        }
    }
}
