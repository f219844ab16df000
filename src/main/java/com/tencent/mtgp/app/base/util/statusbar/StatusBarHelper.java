/*
 * An empty public class: it declares no fields or methods and holds no state.
 */
package com.tencent.mtgp.app.base.util.statusbar;

public class StatusBarHelper {
}
