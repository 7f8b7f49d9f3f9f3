/*
 * Gates console output on one static mode flag: print and println write to System.out only while
 * MODE equals DEBUG, which is its initial value, and setMODE changes this for every caller.
 */
package com.jalritec.common.util;

/**
 * 功能说明： 调试模式
 */
public class Print {
  public static final int INFO = 0;
  public static final int DEBUG = 1;
  private static int MODE = DEBUG;

  public static int getMODE() {
    return MODE;
  }

  public static void setMODE(int mODE) {
    MODE = mODE;
  }

  /**
   * 功能：等同System.out.print
   * @param obj
   */
  public static void print(Object obj) {
    if (getMODE() == DEBUG) {
      System.out.print(obj);
    }
  }

  /**
   * 功能：等同System.out.println
   * @param obj
   */
  public static void println(Object obj) {
    if (getMODE() == DEBUG) {
      System.out.println(obj);
    }
  }

}
