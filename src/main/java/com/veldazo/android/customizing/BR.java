/*
 * Integer ids for data-binding property names, the same ids the binder mapper resolves.
 */
package com.veldazo.android.customizing;

public class BR {
  public static final int _all = 0;

  public static final int busySpace = 1;

  public static final int busySpacePercent = 2;

  public static final int item = 3;

  public static final int path = 4;

  public static final int totalSpace = 5;
}
