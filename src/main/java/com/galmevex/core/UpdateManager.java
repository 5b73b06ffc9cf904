/*
 * Keeps a context and a download folder path under external storage for app updates. Its one step
 * with a body reads upgrade info from the Bugly Beta API and logs an error when none is available.
 */
package com.galmevex.core;

import android.content.Context;
import android.os.Environment;

import com.galmevex.util.LogKw;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.io.File;

public class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * This is evaluated once when the class loads, so it holds the external storage directory of
     * that moment. It ends with a separator so a file name can be appended directly.
     */
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "huichejian" + File.separator;
    private Context mContext;

    public UpdateManager(Context context) {

        this.mContext = context;
    }


    private void loadUpgradeInfo() {

        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if(upgradeInfo == null){

            LogKw.e("无升级信息");
        }

    }

    private void showUpdateInfo(){

    }

    private void upDataApp(String apkUrl){

    }


}
