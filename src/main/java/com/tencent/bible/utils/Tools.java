/*
 * Static UI helpers: click debouncing with one shared timestamp, integer and color parsing, soft
 * keyboard control and screen size lookup.
 */
package com.tencent.bible.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;

public class Tools {
  private static final String TAG = Tools.class.getSimpleName();
  private Tools() {
  }

  /**
   * Shared by both double-click checks and by every caller, so a click accepted anywhere opens the
   * window for all of them.
   */
  private static long lastClickTime;
  /**
   * Returns true when less than 500 ms has passed since the last accepted click; in that case the
   * timestamp is not updated, so the window is measured from the accepted click. Example: calls at
   * 1000, 1300 and 1600 ms return false, true and false.
   */
  public static boolean isDoubleClick() {
    long now = System.currentTimeMillis();
    long timeD = now - lastClickTime;
    // A gap of 0 ms, meaning the same millisecond, counts as a new click.
    if (0 < timeD && timeD < 500) {
      return true;
    }
    lastClickTime = now;
    return false;
  }

  /**
   * Same rule as isDoubleClick, but with a window chosen by the caller.
   */
  public static boolean isDoubleClickWithin(int millissecond) {
    long now = System.currentTimeMillis();
    long timeD = now - lastClickTime;
    if (0 < timeD && timeD < millissecond) {
      return true;
    }
    lastClickTime = now;
    return false;
  }

  public static class BaseTool {
    private static final DecimalFormat decimalFormatTwoDigits = new DecimalFormat("##.##");
    private static final DecimalFormat integerFormat = new DecimalFormat("##");
    private static final DecimalFormat fixedTwoDecimalFormat = new DecimalFormat("##.00");
    private static final DecimalFormat fixedOneDecimalFormat = new DecimalFormat("##.0");

    private static final String[] UNIT_SYMBOLS = {"G", "M", "K", "B"};
    private static final long[] UNIT_SIZES = {1024 * 1024 * 1024, 1024 * 1024, 1024, 1};

    public static int parseInt(String value) {
      return parseIntOrDefault(value, 0);
    }

    /**
     * Null, empty or non-numeric input, or input out of int range, makes parseInt throw; the stack
     * trace is printed and defaultValue is returned.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
      int result = defaultValue;
      try {
        result = Integer.parseInt(value);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return result;
    }
  }

  public static class ImgTool {
  }

  public static final int dpToPx(float dp, Context context){
    return UITools.dpToPx(dp, context);
  }

  /**
   * Asks the input method to show the keyboard twice, first with no flags and then with
   * SHOW_IMPLICIT.
   */
  public static void showSoftInput(Context context, View et) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(et, 0);
    showSoftInputWithFlags(context,et,InputMethodManager.SHOW_IMPLICIT);
  }

  public static void showSoftInputWithFlags(Context context, View et, int flags) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(et, flags);
  }
  public static void hideSoftInput(Context context, View et) {
    // Does nothing if there is no context or view, which also covers an Activity with no focused
    // view.
    if (context != null && et != null) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
  }
  public static void hideSoftInputFromFocus(Context context) {
    // Only an Activity has a focused view to take the window token from; other contexts are
    // ignored.
    if (context instanceof Activity) {
      View view = ((Activity) context).getCurrentFocus();
      hideSoftInput(context, view);
    }
  }

  public static int getScreenWidth(Context ctx) {
    return ctx.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context ctx) {
    return ctx.getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * Accepts hex with or without a leading #. Up to 6 digits are forced fully opaque, 7 or 8 digits
   * carry their own alpha, and anything else, including null, returns defaultColor.
   */
  public static int parseColor(String color, int defaultColor) {
    int col = defaultColor;

    if (color != null && color.matches("^#[0-9a-fA-F]{1,6}$")) {
      // Short forms are not expanded: "#f" becomes 0xff00000f, and "#ff0000" becomes 0xffff0000.
      col = Integer.parseInt(color.substring(1), 16) | 0xff000000;
    } else if (color != null && color.matches("^#[0-9a-fA-F]{7,8}$")) {
      // Parsed as long because 8 digits can exceed Integer.MAX_VALUE; the cast keeps the low 32
      // bits, so "#80ff0000" gives 0x80ff0000, and 7 digits leave the top nibble of alpha at 0.
      col = (int) Long.parseLong(color.substring(1), 16);
    } else if (color != null && color.matches("^[0-9a-fA-F]{1,6}$")) {
      col = Integer.parseInt(color.substring(0), 16) | 0xff000000;
    } else if (color != null && color.matches("^[0-9a-fA-F]{7,8}$")) {
      col = (int) Long.parseLong(color, 16);
    }

    return col;
  }
}
