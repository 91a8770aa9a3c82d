/*
 * Declares just one int constant, _all, set to zero.
 */
package com.soldedex.library;

public class BR {
  public static final int _all = 0;
}
