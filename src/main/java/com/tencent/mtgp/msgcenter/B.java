package com.tencent.mtgp.msgcenter;

/**
 * Every nested class is empty and declares no members.
 */
public final class B {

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

  public static final class attr {

  }

  public static final class array {

  }
}
