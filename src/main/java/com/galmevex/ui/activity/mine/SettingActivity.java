/*
 * Runs the settings screen: it shows the app version name, the size of Glide's photo cache and
 * whether the update service reports a pending upgrade, and it routes taps on five rows. initUI
 * only wires listeners through initEvent, while initData fills the three labels and caches the
 * upgrade info that the version row later consults. Clearing the cache and signing out each go
 * through a confirmation dialog first. Clearing runs off the main thread and then reruns initData
 * on the UI thread so the size label updates.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.FileUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    @Bind(R.id.rl_login_account)
    RelativeLayout rl_login_account;
    @Bind(R.id.rl_chat_setting)
    RelativeLayout rl_chat_setting;
    @Bind(R.id.rl_clear_cache)
    RelativeLayout mRlClearCache;
    @Bind(R.id.rl_current_version)
    RelativeLayout mRlCurrentVersion;
    @Bind(R.id.rl_exit)
    RelativeLayout mRlExit;
    @Bind(R.id.tv_versionName)
    TextView mTvVersionName;
    @Bind(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @Bind(R.id.has_new_version)
    TextView mHasNewVersion;

    /**
     * Upgrade info captured by initData; null means no pending upgrade, and the version row
     * branches on this stored value.
     */
    private UpgradeInfo mUpgradeInfo;

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initUI() {
        initEvent();
    }

    @Override
    protected void initData() {
        String versionName = BaseUtils.getVersionName(SettingActivity.this);
        mTvVersionName.setText(versionName);

        // The label reflects Glide's photo cache directory only, while clearCache also deletes the
        // picture selector's cache files.
        String file_size_to_string = FileUtils.size(FileUtils.getDirLength(Glide.getPhotoCacheDir(SettingActivity.this)));
        mTvCacheSize.setText(file_size_to_string);

        mUpgradeInfo = Beta.getUpgradeInfo();
        if (mUpgradeInfo == null) {
            mHasNewVersion.setText("已是最新版本");
        } else {
            mHasNewVersion.setText("有新版本");
        }
    }

    private void initEvent() {
        vip_common_title_bar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_login_account.setOnClickListener(this);
        rl_chat_setting.setOnClickListener(this);
        mRlClearCache.setOnClickListener(this);
        mRlCurrentVersion.setOnClickListener(this);
        mRlExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any handling the base class gives these ids happens before
        // the switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_login_account:// 账户信息
                SettingAccountInfoActivity.start(this);
                break;
            case R.id.rl_chat_setting:// 聊天设置
                ConversationSettingActivity.start(this);
                break;
            case R.id.rl_clear_cache:// 清除缓存
                // The confirmation prompt quotes the size text last written by initData.
                new AlertView.Builder()
                        .setContext(this)
                        .setTitle("温馨提示")
                        .setMessage("缓存大小为" + mTvCacheSize.getText().toString() + ",您确认要清空缓存吗？")
                        .setStyle(AlertView.Style.Alert)
                        .setCancelText("取消")
                        .setDestructive("清空缓存")
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int pos) {
                                // Any position other than the cancel position starts the clear.
                                if (pos != AlertView.CANCELPOSITION) {
                                    clearCache();
                                }
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.rl_current_version:// 检测当前版本信息
                // checkUpgrade is triggered, but the branch below reads mUpgradeInfo from the last
                // initData rather than anything this call returns.
                Beta.checkUpgrade();
                if (mUpgradeInfo == null) {
                    showToastSuccess("已是最新版本");
                } else {
                    // The listener is stored in Beta's static field before startDownload so
                    // progress updates reach these toasts; it replaces any listener set earlier.
                    Beta.downloadListener = new DownloadListener() {
                        @Override
                        public void onReceive(DownloadTask downloadTask) {
                            // Status 1 shows the install message, statuses 0, 4 and 5 show the
                            // downloading message, and any other status shows nothing.
                            switch (downloadTask.getStatus()) {
                                case 1:
                                    showToastWarring("正在准备安装！");
                                    break;
                                case 0:
                                case 4:
                                case 5:
                                    showToastWarring("正在下载新版本！");
                                    break;
                            }
                        }

                        @Override
                        public void onCompleted(DownloadTask downloadTask) {
                        }

                        @Override
                        public void onFailed(DownloadTask downloadTask, int i, String s) {
                        }
                    };
                    Beta.startDownload();
                }
                break;
            case R.id.rl_exit:// 退出
                new AlertView.Builder()
                        .setContext(this)
                        .setTitle("温馨提示")
                        .setMessage("您确定要退出登录吗？")
                        .setStyle(AlertView.Style.Alert)
                        .setCancelText("取消")
                        .setDestructive("退出登录")
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int pos) {
                                if (pos != AlertView.CANCELPOSITION) {
                                    // Sign-out is delegated to BaseApp.loginOut once the user
                                    // confirms; cancel leaves the session untouched.
                                    BaseApp.loginOut();
                                }
                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Glide's clearDiskCache must not run on the main thread, so both deletions happen on a
        // new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(SettingActivity.this).clearDiskCache();
                    PictureFileUtils.deleteCacheDirFile(SettingActivity.this);
                    // The label refresh and the toast go back to the UI thread because views may
                    // only be touched there; initData recomputes the cache size after deletion.
                    SettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                            showToastSuccess("清除成功");
                        }
                    });
                } catch (Exception e) {
                    // A failure in either deletion is only logged: no toast appears and the size
                    // label is not refreshed.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
