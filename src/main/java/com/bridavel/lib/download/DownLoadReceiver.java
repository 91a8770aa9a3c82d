/*
 * Receives broadcasts and ignores every one, since onReceive has an empty body.
 */
package com.bridavel.lib.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownLoadReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
  }
}
