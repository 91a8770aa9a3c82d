/*
 * Builds and shows a two-button AlertDialog with the given message in one static call;
 * positiveClickListener is attached to the negative-slot button labelled 确定, and
 * negativeClickLisneter to the positive-slot button labelled 取消.
 */
package com.soldedex.logistics.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AllNotifyDialog {

    public static void showDalog(Context context, String message, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickLisneter) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setMessage(message).setNegativeButton("确定", positiveClickListener).setPositiveButton("取消", negativeClickLisneter).create();
        alertDialog.show();
    }

}
