/*
 * Popup subclass of BetterPopupWindow, constructed with a null argument and no other behaviour.
 */
package com.tencent.mtgp.home.switcher;

import com.tencent.bible.ui.widget.BetterPopupWindow;

public class SwitchGamePopWindow extends BetterPopupWindow
{
  protected SwitchGamePopWindow()
  {
    super(null);
  }
}
