/*
 * Callback that receives the entered password once the password view reports that input is
 * finished.
 */
package com.soldedex.logistics.utils;

public interface OnPasswordInputFinish {
    void inputFinish(String password);
}
