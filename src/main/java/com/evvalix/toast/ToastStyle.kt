/*
 * Names the four toast styles: info, error, success and progress.
 */
package com.evvalix.toast

enum class ToastStyle{
    TOAST_INFO,TOAST_ERROR,TOAST_SUCCESS,TOAST_PROGRESS
}
