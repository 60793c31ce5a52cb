/*
 * Shows a screen titled as waiting for certification, using the act_write layout, with no further
 * behaviour.
 */
package com.fenbevio.community.act;

import android.os.Bundle;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;

/**
 * 描述：等待认证
 */
public class WriteAct extends BaseAct{
    @Override
    public void setLayout() {
        setContentView(R.layout.act_write);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("等待认证");
    }
}
