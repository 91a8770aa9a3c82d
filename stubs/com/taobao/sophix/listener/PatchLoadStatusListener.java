package com.taobao.sophix.listener;

/** Sophix plain stand-in: told how loading a patch went. */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
