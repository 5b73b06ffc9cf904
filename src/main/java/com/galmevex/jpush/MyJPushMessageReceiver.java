/*
 * Receives JPush's asynchronous tag and alias results; tag results pass straight to the
 * superclass, while alias results are logged and, for three error codes, retried after five
 * seconds. Retries re-check the login state when they run, so a logout in the meantime turns a
 * retry into a stop, and a retry that fails again schedules another, repeating every five seconds
 * while the error persists.
 */
package com.galmevex.jpush;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.galmevex.global.BaseApp;
import com.galmevex.util.PrefereUtils;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "MyJPushMessageReceiver";
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the receiver, and the
     * delayed retries run there.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, " setAlias---> sequence:"+sequence+",alise:"+jPushMessage.getAlias());
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify tag Success,sequence:" + sequence);
        }else if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014 || jPushMessage.getErrorCode() == 6022){
            retrySetAlias(sequence);
        }else{
            String logs = "Failed to , errorCode:" + jPushMessage.getErrorCode() ;
            Log.e(TAG, logs);
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

    private void retrySetAlias(int sequence) {
         // A failed set-alias while logged in is redone with the last saved phone; any other
         // sequence, or a logged-out user, is resolved at run time, e.g. a failed delete (sequence
         // 2) after logout ends in stopPush.
         if (BaseApp.isLogin() && sequence == JPushUtil.SET_ALIAS_SEQUENCE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BaseApp.isLogin()) {
                        JPushUtil.startPush(BaseApp.getContext().getApplicationContext(), PrefereUtils.getInstance().getLastPhone());
                    }
                }
            }, 5*1000);
        }else{
             mHandler.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     if (!BaseApp.isLogin()) {
                         JPushUtil.stopPush(BaseApp.getContext().getApplicationContext());
                     }else{
                         JPushUtil.startPush(BaseApp.getContext().getApplicationContext(), PrefereUtils.getInstance().getLastPhone());
                     }
                 }
             }, 5*1000);
         }
    }
}
