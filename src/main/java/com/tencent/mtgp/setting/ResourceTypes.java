/*
 * Empty nested holder classes named after Android resource kinds; none declares a member, so
 * nothing can be looked up here.
 */
package com.tencent.mtgp.setting;

public final class ResourceTypes {

  public static final class array {
  }

  public static final class attr {
  }

  public static final class bool {
  }

  public static final class color {
  }

  public static final class dimen {
  }

  public static final class drawable {
  }

  public static final class id {
  }

  public static final class integer {
  }

  public static final class string {
  }
}
