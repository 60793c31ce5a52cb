/*
 * Displays a fixed title and fills the version text with a label followed by the version name that
 * CommUtils reports for this app.
 */
package com.fenbevio.community.act.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.util.CommUtils;

/**
 * 关于我们
 */
public class AboutAct extends BaseAct {

    @InjectView(R.id.tv_versionCode)
    TextView tvVersionCode;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_about);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("关于我们");

        //获取软件当前版本号，并显示
        String versionName = CommUtils.getVersionName(this);
        // The label and the version name are joined with no separator beyond the label's own
        // colon.
        tvVersionCode.setText("版本号：" + versionName);

    }
}
