/*
 * Requests a verification code for a phone number through the user request manager and reports the
 * outcome twice: first a short toast, then a numeric status passed to the registered ICode
 * listener. Callers need to call setiCode before getCode, because both callbacks call the listener
 * directly.
 */
package com.fenbevio.community.util;

import com.fenbevio.community.MyApplication;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.tools.utils.MyToastUtils;

/**
 * 通用模块工具类
 */

public class GeneralUtils {
    public GeneralUtils() {
    }
    private ICode iCode;
    //获取验证码的方法
    public void getCode(String phoneNum,boolean isRegister){

        RequestManager.getUserManager().getCode(phoneNum, isRegister, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(MyApplication.getInstance(),errorMsg);
                // A status of -1 tells the listener that sending failed, after the error text has
                // been shown.
                iCode.isSucess(-1);
            }
            @Override
            public void onResponse(ResultBean<String> response) {
                MyToastUtils.showShortToast(MyApplication.getInstance(),"验证码发送成功，请注意查收");
                // A status of 1 tells the listener that the code was sent.
                iCode.isSucess(1);
            }
        });
    }
    /**
     * Receives 1 on success or -1 on failure from getCode.
     */
    public interface ICode{
        void isSucess(int type);
    }
    public void setiCode(ICode iCode) {
        this.iCode = iCode;
    }
}
