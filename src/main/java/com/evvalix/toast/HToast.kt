package com.evvalix.toast

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.TextUtils

import com.evvalix.toast.impl.ToastDialogListener
import com.evvalix.toast.impl.ToastViewListener

class HToast(private var context: Context?, toastStyle: ToastStyle) {
    private var toastDialog: ToastDialogListener? = null
    private var toastView: ToastViewListener? = null
    /**
     * Handler() binds to the Looper of the creating thread, so delayed hide and dismiss run on
     * that thread.
     */
    private val handler = Handler()

    /**
     * toastView must be assigned before setStyle, because setStyle dereferences it with !!.
     */
    init {
        this.toastDialog = getToastDialog()
        this.toastView = getToastView()
        setStyle(toastStyle)
    }


    companion object {
        /**
         * Create h toast.
         *
         * @param context the context
         * @return the h toast
         */
        fun create(context: Context?): HToast {
            return create(context,ToastStyle.TOAST_INFO)
        }
        fun create(context: Context?, toastStyle: ToastStyle): HToast {
            return HToast(context, toastStyle)
        }
    }

    /**
     * Gets toast dialog.
     *
     * @return the toast dialog
     */
    fun getToastDialog(): ToastDialogListener {
        return ToastDialog(context)
    }

    /**
     * Gets toast view.
     *
     * @return the toast view
     */
    fun getToastView(): ToastViewListener {
        return ToastView(context)
    }

    /**
     * Sets text.
     *
     * @param text the text
     * @return the text
     */
    fun setText(text: String): HToast {
        // Empty text is ignored, so the previous text stays on screen.
        if (!TextUtils.isEmpty(text) && toastView != null)
            toastView!!.setText(text)
        return this
    }

    /**
     * Sets style.
     *
     * @param toastStyle the toast style
     * @return the style
     */
    fun setStyle(toastStyle: ToastStyle): HToast {
        toastView!!.setStyle(toastStyle)
        return this
    }

    /**
     * Is showing boolean.
     *
     * @return the boolean
     */
    fun isShowing(): Boolean {
        return toastDialog!!.getDialog().isShowing
    }

    /**
     * Hide.
     */
    fun hide() {
        hide(0)
    }

    /**
     * Hide.
     *
     * @param delayMillis the delay millis
     */
    fun hide(delayMillis: Long) {
        hide(delayMillis, null)
    }

    /**
     * 隐藏Dialog
     *
     * @param delayMillis       delayMillis
     * @param onDismissListener onDismissListener
     */
    fun hide(delayMillis: Long, onDismissListener: DialogInterface.OnDismissListener?) {
        // With zero delay the dialog hides at once. The listener is called directly after dismiss
        // and is never registered on the dialog.
        if (delayMillis == 0L) {
            toastView!!.onHide()
            toastDialog!!.getDialog().dismiss()
            if (onDismissListener != null) {
                onDismissListener.onDismiss(toastDialog!!.getDialog())
            }
        } else
            handler.postDelayed({
                toastView!!.onHide()
                toastDialog!!.getDialog().dismiss()
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(toastDialog!!.getDialog())
                }
        }, delayMillis)
    }

    /**
     * Show.
     */
    fun show() {
        show(0)
    }

    /**
     * Show.
     *
     * @param delayMillis the delay millis
     */
    fun show(delayMillis: Long) {
        show(delayMillis, null)
    }

    /**
     * 显示Dialog
     *
     * @param delayMillis       delayMillis
     * @param onDismissListener onDismissListener
     */
    fun show(delayMillis: Long, onDismissListener: DialogInterface.OnDismissListener?) {
        // The view must be handed over before the first show, since ToastDialog places it in
        // onCreate.
        if (toastView != null)
            toastDialog!!.setView(toastView!!.getShowView())
        toastView!!.onShow()
        // Both branches show immediately. A non-zero delay means auto-dismiss after delayMillis,
        // and the listener then runs before dismiss.
        if (delayMillis == 0L) {
            toastDialog!!.getDialog().show()
        } else {
            toastDialog!!.getDialog().show()
            handler.postDelayed({
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(toastDialog!!.getDialog())
                }
                toastDialog!!.getDialog().dismiss()
            }, delayMillis)
        }
    }

}
