/*
 * Display modes for ViewToast, read by its setStyle.
 */
package com.bridavel.lib.widget.viewtoast;

/**
 * STYLE_TEXT shows the text alone; STYLE_PROGRESS_CIR adds a turning circle before it.
 */
public enum Style {
    STYLE_TEXT, STYLE_PROGRESS_CIR
}
