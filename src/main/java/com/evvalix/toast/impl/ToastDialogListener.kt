/*
 * Declares a contract that supplies a Dialog and accepts a View to set on it.
 */
package com.evvalix.toast.impl

import android.app.Dialog
import android.view.View

interface ToastDialogListener {

    fun getDialog(): Dialog
    
    fun setView(view: View)

}
