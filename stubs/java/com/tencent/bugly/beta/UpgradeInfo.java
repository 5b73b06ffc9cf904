// Stand-in for Tencent Bugly Beta's UpgradeInfo (an offered upgrade); never created here.
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
