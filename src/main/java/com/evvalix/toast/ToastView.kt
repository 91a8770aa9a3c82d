/*
 * Implements ToastViewListener: whoever shows the toast sets the text and style, places
 * getShowView(), and calls onShow and onHide around the display. setStyle draws a fresh coloured
 * circle for the icon each time. onShow starts the content layout's animation on that icon only
 * for the progress style, and onHide always clears it.
 */
package com.evvalix.toast

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation

import com.evvalix.toast.impl.ToastViewListener

/**
 * The toast's content: a ContentLayout with an icon and a text. Each style gives the icon its own
 * colour; the progress style turns the icon while it shows.
 */
class ToastView(context: Context?) : ToastViewListener {

    /**
     * Inflated without a parent, so each ToastView owns one ContentLayout, which getShowView hands
     * out.
     */
    private val contentLayout: ContentLayout =
            LayoutInflater.from(context).inflate(R.layout.toast_view_layout, null) as ContentLayout
    /**
     * Default until setStyle is called; onShow reads it to decide whether to animate.
     */
    private var toastStyle: ToastStyle = ToastStyle.TOAST_INFO

    override fun setText(text: String?) {
        // Null text shows as empty.
        contentLayout.text!!.text = text ?: ""
    }

    override fun setStyle(toastStyle: ToastStyle) {
        this.toastStyle = toastStyle
        val icon = GradientDrawable()
        icon.shape = GradientDrawable.OVAL
        // 48 by 48 pixels is the drawable's intrinsic size.
        icon.setSize(48, 48)
        icon.setColor(when (toastStyle) {
            ToastStyle.TOAST_INFO -> 0xFF2196F3.toInt()
            ToastStyle.TOAST_ERROR -> 0xFFF44336.toInt()
            ToastStyle.TOAST_SUCCESS -> 0xFF4CAF50.toInt()
            ToastStyle.TOAST_PROGRESS -> 0xFFFFC107.toInt()
        })
        contentLayout.image!!.setImageDrawable(icon)
    }

    // Stays in the dialog that placed it once (ToastDialog.onCreate runs only on the first show).
    override fun getShowView(): View = contentLayout

    override fun onShow() {
        if (toastStyle == ToastStyle.TOAST_PROGRESS) {
            contentLayout.animator.duration = 1000
            contentLayout.animator.repeatCount = Animation.INFINITE
            contentLayout.image!!.startAnimation(contentLayout.animator)
        }
    }

    override fun onHide() {
        contentLayout.image!!.clearAnimation()
    }
}
