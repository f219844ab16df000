package com.tencent.bible.router.method;

import android.os.Bundle;

/**
 * 执行一个登记的模块方法
 */
public interface ModuleInterfaceInvoker {

    /**
     * @param extras   URI中的参数和调用方传入的参数
     * @param callback 异步结果回调，可为null
     * @return 同步结果：基本类型、String、byte[]直接返回，其它对象包装为ParcelableResult
     */
    Object invoke(Bundle extras, AsyncInvokeMethodCallback callback);
}
