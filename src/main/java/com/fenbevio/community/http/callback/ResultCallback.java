/*
 * Callback pair for RequestManager. Its type argument decides how the reply is parsed, and onError
 * receives -1 for local network or parse failures.
 */
package com.fenbevio.community.http.callback;

/**
 * 请求回调。T 由匿名子类的泛型参数给出，RequestManager 按它解析返回的数据；
 * 两个方法都在主线程执行。
 */
public abstract class ResultCallback<T> {

    public abstract void onError(int status, String errorMsg);

    public abstract void onResponse(T response);
}
