/*
 * Base type for the items of the operation dialog's menu. It declares a listener through which a
 * menu can report a named event with its properties.
 */
package com.lanvevan.appfeeds.feeddetail.base.operatemenu;

import com.tencent.mtgp.app.base.dialog.OperateDialog;

import java.util.Properties;

public class BaseOperateMenu extends OperateDialog.Menu {


    public interface  ReportListener {

        /**
         * 上报事件
         * @param eventName 事件名称
         * @param propertys 事件属性
         */
        void onReportEvent(String eventName, Properties propertys);
    }
}
