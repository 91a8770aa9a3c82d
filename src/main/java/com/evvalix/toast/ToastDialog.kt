/*
 * Shows a caller-supplied view in an untitled, centered dialog with a transparent window and no
 * dimming. setView only stores the view. onCreate, which Dialog runs once on first show, puts it
 * into rootLayout, so setView must come before the first show.
 */
package com.evvalix.toast

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import com.evvalix.toast.impl.ToastDialogListener

class ToastDialog(context: Context?) : Dialog(context), ToastDialogListener {

    private var view: View? = null

    override fun getDialog(): Dialog {
        return this
    }


    override fun setView(view: View) {
        this.view = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_layout)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // FLAG_DIM_BEHIND is paired with dimAmount 0 below, so nothing behind the dialog is
        // darkened.
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) //全屏
        val lp = this.window!!.attributes
        lp.dimAmount = 0f //去背景遮盖
        lp.gravity = Gravity.CENTER
        this.window!!.attributes = lp
        setCanceledOnTouchOutside(false)
        if (view != null) {
            val rootLayout = findViewById(R.id.rootLayout) as FrameLayout
            // Clears the layout's own children first; addView throws if the view already has a
            // parent.
            rootLayout.removeAllViews()
            rootLayout.addView(view)
        }
    }

}
