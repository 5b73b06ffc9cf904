// Stand-in for Tencent Bugly Beta (in-app upgrade): no upgrade service, so no upgrade is ever offered.
package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.download.DownloadListener;

import java.util.ArrayList;
import java.util.List;

public class Beta {

    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int upgradeDialogLayoutId;
    public static DownloadListener downloadListener;

    /** The upgrade on offer, null when there is none (always, here). */
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static void checkUpgrade() {
    }

    public static void startDownload() {
    }
}
