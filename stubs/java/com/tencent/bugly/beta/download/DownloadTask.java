// Stand-in for Tencent Bugly Beta's upgrade download task.
package com.tencent.bugly.beta.download;

public abstract class DownloadTask {

    public abstract int getStatus();
}
