package com.soldedex.library.net;

/**
 * Three states of a load: started, failed and succeeded.
 */
public enum LiveDataStatus {
    START,//开始加载
    ERROR,//加载错误
    SUCCESS//加载成功
}
