// Stand-in for the push client (cn.jpush.android.api.JPushInterface), which no registry serves:
// no push service here; setAlias answers the callback with 0 (success) and the alias it was given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;

public class JPushInterface {

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, Collections.<String>emptySet());
        }
    }
}
