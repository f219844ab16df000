/*
 * Base fragment that forwards each lifecycle callback to the AppUILifecycleManager singleton after
 * the framework call, and passes itself to LeakHelper once destroyed. It owns a Handler on the
 * main looper with itself as callback. Messages reach handleMessage, which drops them when the
 * host activity is gone or finishing or the fragment is removing or detached, and otherwise hands
 * them to onServiceMessage for subclasses. It also offers delayed tasks on that handler and view
 * lookup through the host activity.
 */
package com.tencent.bible.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tencent.bible.LeakHelper;
import com.tencent.bible.utils.log.LogUtil;

/**
 * <B>类名称</B>：基类Fragment <B>类描述</B>：Fragment 的基类，加上统一的基础模块
 *
 */
public class BaseFragment extends Fragment implements Handler.Callback {
    /**
     * UI线程
     */
    private Thread mainThread;
    /**
     * 主线程Handler
     */
    protected Handler handler;

    /**
     * 初始化
     */
    public BaseFragment() {
        mainThread = Looper.getMainLooper().getThread();
        // Bound to the main looper with this fragment as callback, so messages sent from any
        // thread are handled on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attach is forwarded only for a non-null activity; every other callback is forwarded
        // without checks.
        if (activity != null) {
            AppUILifecycleManager.getInstance().onFragmentAttach(this, activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUILifecycleManager.getInstance().onFragmentCreate(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUILifecycleManager.getInstance().onFragmentStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUILifecycleManager.getInstance().onFragmentResume(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppUILifecycleManager.getInstance().onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUILifecycleManager.getInstance().onFragmentPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUILifecycleManager.getInstance().onFragmentStop(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppUILifecycleManager.getInstance().onFragmentSaveInstanceState(this, outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUILifecycleManager.getInstance().onFragmentDestroy(this);
        // Watching starts after the lifecycle manager has seen the destroy, so the fragment is
        // expected to become unreachable from here on.
        LeakHelper.getInstance().watch(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUILifecycleManager.getInstance().onFragmentDetach(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUILifecycleManager.getInstance().onFragmentActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
        AppUILifecycleManager.getInstance().onFragmentActivityCreated(this, outState);
    }

    /**
     * 延迟Runnable
     *
     * @param r 要执行的任务
     * @param delayMillis 延迟的毫秒数
     */
    public final void postDelayedTask(Runnable r, long delayMillis) {
        // The task runs on the main thread after at least delayMillis, whatever thread posts it.
        handler.postDelayed(r, delayMillis);
    }

    /**
     * @return 当前的Activity是否处于正在销毁或者已经销毁
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        // True when there is no host activity, the host is finishing, or the fragment is being
        // removed or is detached; any one of these is enough.
        return activity == null || activity.isFinishing() || isRemoving() || isDetached();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        Activity activity = getActivity();
        // Returning false marks the message as not handled; the check order means a missing or
        // finishing host is reported before the fragment's own state.
        if (activity == null || activity.isFinishing()) {
            LogUtil.error(BaseFragment.class.getSimpleName(), "recevie service callback but activity is null or finished!"
                           + "(" + getClass().getName() + ")");
            return false;
        }
        if (isRemoving() || isDetached()) {
            LogUtil.error(BaseFragment.class.getSimpleName(), "recevie service callback but fragment is isRemoving or isDetached!"
                           + "(" + getClass().getName() + ")");
            return false;
        }
        return onServiceMessage(msg);
    }

    /**
     * 处理service回调的消息前判断Fragment的状态
     *
     * @param msg 消息
     * @return 是否已处理
     */
    protected boolean onServiceMessage(Message msg) {
        // Default leaves every message unhandled; subclasses override it and can count on the host
        // activity and fragment state checked by handleMessage.
        return false;
    }

    /**
     * 查找控件
     *
     * @param id 控件id
     * @return 所属Activity为空时返回null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        Activity activity = getActivity();
        // Searches the whole host activity's views, not only this fragment's layout; the unchecked
        // cast means a wrong T fails at the caller with ClassCastException.
        return activity != null ? (T) activity.findViewById(id) : null;
    }

}
