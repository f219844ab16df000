/*
 * Invocation handler that forwards each call on a proxy to a target object. When enabled, a call
 * passes through the HookedMethodHandler matched by method name. Thrown exceptions are normalized.
 * Throwables that MyProxy counts as declared are rethrown as they are. Others are wrapped in
 * RuntimeException, since a proxy throwing them would surface as UndeclaredThrowableException.
 * IllegalArgumentException gets a message naming the method and arguments. setTarget must be
 * called before the proxy is used.
 */
package com.tencent.biblex.app.hack;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public abstract class ProxyHook extends Hook implements InvocationHandler {

    /**
     * Receives every forwarded call; it is null until setTarget.
     */
    protected Object target;

    public ProxyHook(Context context) {
        super(context);
    }

    public void setTarget(Object target) {
        this.target = target;
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            // A disabled hook skips the handler lookup and calls the target directly.
            if (!isEnabled()) {
                return method.invoke(this.target, args);
            }
            HookedMethodHandler handler = this.hookHandle.findHandler(method);
            if (handler != null) {
                // The handler gets the target, not the proxy, so the real method runs on the
                // target object.
                return handler.doHook(target, method, args);
            } else {
                return method.invoke(this.target, args);
            }
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the target's own exception.
            Throwable tt = e.getTargetException();
            if (tt != null && MyProxy.isDeclaredException(method, tt)) {
                throw tt;
            }
            // The cause is undeclared here: it is wrapped with its message kept and chained
            // through initCause.
            if (tt != null) {
                final RuntimeException re;
                if (!TextUtils.isEmpty(tt.getMessage())) {
                    re = new RuntimeException(tt.getMessage());
                } else {
                    re = new RuntimeException();
                }
                re.initCause(tt);
                throw re;
            } else {
                final RuntimeException re;
                if (!TextUtils.isEmpty(e.getMessage())) {
                    re = new RuntimeException(e.getMessage());
                } else {
                    re = new RuntimeException();
                }
                re.initCause(e);
                throw re;
            }
        } catch (IllegalArgumentException e) {
            IllegalArgumentException excep;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(" DROIDPLUGIN{");
                if (method != null) {
                    sb.append("method[").append(method.toString()).append("]");
                } else {
                    sb.append("method[").append("NULL").append("]");
                }
                if (args != null) {
                    sb.append("args[").append(Arrays.toString(args)).append("]");
                } else {
                    sb.append("args[").append("NULL").append("]");
                }
                sb.append("}");
                String msg = e.getMessage() + sb.toString();
                excep = new IllegalArgumentException(msg, e);
            } catch (Throwable tt) {
                throw e;
            }
            throw excep;
        } catch (Throwable e) {
            if (MyProxy.isDeclaredException(method, e)) {
                throw e;
            }
            final RuntimeException re;
            if (!TextUtils.isEmpty(e.getMessage())) {
                re = new RuntimeException(e.getMessage());
            } else {
                re = new RuntimeException();
            }
            re.initCause(e);
            throw re;
        }
    }
}
