/*
 * Declares a contract that takes nullable text and a ToastStyle, returns the View to show, and is
 * notified on show and hide.
 */
package com.evvalix.toast.impl

import android.view.View
import com.evvalix.toast.ToastStyle

interface ToastViewListener {

    fun setText(text: String?)

    fun setStyle(toastStyle: ToastStyle)

    fun getShowView(): View

    fun onShow()

    fun onHide()

}
