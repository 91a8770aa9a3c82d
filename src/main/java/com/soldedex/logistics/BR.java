/*
 * Data-binding id class whose only id, _all, is 0.
 */
package com.soldedex.logistics;

public class BR {
  public static final int _all = 0;
}
