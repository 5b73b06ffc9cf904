// Stand-in for Tencent Bugly (crash reporting + Beta upgrade init): no reporting service here.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
