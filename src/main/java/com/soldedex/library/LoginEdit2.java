/*
 * A TextInputEditText with no behaviour of its own. The three constructors pass through, so the
 * view can be inflated from XML or built in code.
 */
package com.soldedex.library;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

/**
 * The text field of the login-style forms, placed inside a TextInputLayout.
 */
public class LoginEdit2 extends TextInputEditText {

    public LoginEdit2(Context context) {
        super(context);
    }

    public LoginEdit2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginEdit2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
