/*
 * Adds nothing to Umeng's WXCallbackActivity; all behaviour is inherited.
 */
package com.fenbevio.community.act.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
