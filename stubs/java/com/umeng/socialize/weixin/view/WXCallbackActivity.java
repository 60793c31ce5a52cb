// Stand-in for the share SDK's WeChat callback Activity (com.umeng.socialize), which no registry
// serves: a plain Activity so WXEntryActivity builds and opens.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
