package com.bigkoo.pickerview.listener;

import android.view.View;

/** PickerView working replacement: receives the inflated custom layout to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
