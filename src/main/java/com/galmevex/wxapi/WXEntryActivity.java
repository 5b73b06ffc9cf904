/*
 * Empty subclass that inherits all behaviour from WXCallbackActivity unchanged.
 */
package com.galmevex.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
