/*
 * Wraps the Hyphenate chat SDK for the app. It signs the app user into the chat service, creates
 * the chat account when the server reports it missing, signs out, opens a chat screen, stores
 * nicknames and avatars, and builds goods messages. The chat user name is the value PrefereUtils
 * returns from getLastPhone, and login and account creation use the same fixed password constant.
 * Blocking SDK calls run on new threads, while login and logout results arrive through EMCallBack
 * callbacks. Because of this, startChat may only start a sign-in, and the chat opens on a later
 * call.
 */
package com.galmevex.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.chat.ui.ChatActivity;
import com.galmevex.chat.utils.PreferenceManager;
import com.galmevex.core.UIThread;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.util.LogKw;
import com.galmevex.util.PrefereUtils;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;

public class EmUtils {
    private static final String TAG = "EmUtils";
    private static final String em_pwd = "<EM_PASSWORD>";

    /**
     * Opens a chat with no goods attached.
     */
    public static void startChat(Activity context, String toUserName) {
        startChat(context, toUserName, null);
    }

    /**
     * The checks run in order, and at most one action happens per call. If the user is not logged
     * into the app, the login screen opens. If the chat SDK has no session, or a session for
     * someone else, a sign-in starts and the chat is not opened. Chatting with oneself shows an
     * error toast, and an empty target is only logged. Otherwise ChatActivity starts, with the
     * optional goods.
     */
    public static void startChat(Activity context, String toUserName, SimpleGoodsInfo simpleGoodsInfo) {
        if (!BaseApp.isLogin()) {
            LoginActivity.start(context);
        } else {
            String currentUserName = PrefereUtils.getInstance().getLastPhone();
            // With no chat session, login is started asynchronously and this call returns without
            // opening the chat.
            if (!DemoHelper.getInstance().isLoggedIn()) {
                EmUtils.loginOutEm();
                loginEaseAction(currentUserName);
            } else if (!EMClient.getInstance().getCurrentUser().equals(currentUserName)) {
                loginEase(currentUserName);
            } else if (currentUserName.equals(toUserName)) {
                Toasty.error(context, "不能和自己聊天").show();
            } else if (TextUtils.isEmpty(toUserName)) {
                LogKw.e(TAG, "// TODO:  聊天账号为空 ");
            } else {
                ChatActivity.start(context, toUserName, simpleGoodsInfo);
            }
        }
    }


    /**
     * Runs on a new thread because the SDK call blocks and throws HyphenateException on failure.
     * Errors are matched by code to a string resource and logged on the UI thread. Success is not
     * reported, and no login follows from here.
     */
    public static void createAccount(final String userName) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // call method in SDK
                    EMClient.getInstance().createAccount(userName, em_pwd);
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    UIThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            int errorCode = e.getErrorCode();
                            if (errorCode == EMError.NETWORK_ERROR) {
                                LogKw.e(TAG, BaseApp.getContext().getString(R.string.network_anomalies));
                            } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                                LogKw.e(TAG, BaseApp.getContext().getString(R.string.User_already_exists));
                            } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                                LogKw.e(TAG, BaseApp.getContext().getString(R.string.registration_failed_without_permission));
                            } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                                LogKw.e(TAG, BaseApp.getContext().getString(R.string.illegal_user_name));
                            } else {
                                LogKw.e(TAG, BaseApp.getContext().getString(R.string.Registration_failed));
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 登录环信, 并加载相关信息
     */
    public static void loginEase(final String currentUsername) {
        if (TextUtils.isEmpty(currentUsername)) {
            LogKw.e(TAG, "login,user is null");
        } else if (EMClient.getInstance().isLoggedInBefore()) {
            if (currentUsername.equals(DemoHelper.getInstance().getCurrentUsernName())) {
                LogKw.d(TAG, "login,user is login");
            } else {
                DemoHelper.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        loginEaseAction(currentUsername);
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogKw.e(TAG, "loginEase logout-->onError:code-" + i + ":message-" + s);
                        loginEaseAction(currentUsername);
                    }

                    @Override
                    public void onProgress(int i, String s) {
                        LogKw.d(TAG, "loginEase logout-->onProgress:code-" + i + ":message-" + s);
                    }
                });
            }
        } else {
            // There is no previous session, so login starts directly.
            loginEaseAction(currentUsername);
        }
    }

    /**
     * On success, all groups and conversations are loaded into memory and the current user's
     * profile is fetched asynchronously. On USER_NOT_FOUND the account is created but login is not
     * retried, so a later call is needed to sign in. Other errors are only logged.
     */
    private static void loginEaseAction(final String currentUsername) {
        LogKw.d(TAG, "loginEaseAction" + currentUsername);
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(currentUsername, em_pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogKw.e(TAG, "login: onSuccess");
                // 加载所有群组和会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onError(final int code, final String message) {
                LogKw.e(TAG, "login: onError: code is --->" + code + ". message is----->" + message);
                if (code == EMError.USER_NOT_FOUND) {
                    createAccount(currentUsername);
                }

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }
        });
    }


    // 登出环信
    public static void loginOutEm() {
        // Does nothing unless DemoHelper reports a session, and the callbacks only log.
        if (DemoHelper.getInstance().isLoggedIn()) {
            LogKw.d(TAG, "loginOutEm");
            DemoHelper.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogKw.d(TAG, "loginOutEm-->onSuccess");
                }

                @Override
                public void onError(int i, String s) {
                    LogKw.d(TAG, "loginOutEm-->onError:code-" + i + ":message-" + s);
                }

                @Override
                public void onProgress(int i, String s) {
                    LogKw.d(TAG, "loginOutEm-->onProgress:code-" + i + ":message-" + s);
                }
            });
        }
    }


    public static void saveCurrentUserInfo(String userNick, String headImg) {
        //save current user info
        PreferenceManager.getInstance().setCurrentUserNick(userNick);
        PreferenceManager.getInstance().setCurrentUserAvatar(headImg);
    }

    public static void saveEaseUser(String userName, String userNick) {
        // The default avatar is the mipmap resource id written as a decimal string, not a URL or a
        // path.
        saveEaseUser(userName, userNick, "" + R.mipmap.ease_default_avatar);
    }

    public static void saveEaseUser(String userName, String userNick, String userAcater) {
        // An empty user name is ignored. An empty avatar is replaced with the same default
        // resource-id string before the contact is saved through DemoHelper.
        if (!TextUtils.isEmpty(userName)) {
            DemoHelper.getInstance().saveContact(getEaseUser(userName, userNick, TextUtils.isEmpty(userAcater) ? "" + R.mipmap.ease_default_avatar : userAcater));
        }
    }

    @NonNull
    private static EaseUser getEaseUser(String userName, String userNick, String userAcater) {
        EaseUser easeUser = new EaseUser(userName);
        easeUser.setNickname(userNick);
        easeUser.setAvatar(userAcater);
        EaseCommonUtils.setUserInitialLetter(easeUser);
        return easeUser;
    }

    /**
     * A blank name is ignored. The profile nickname is updated on a background thread, and if that
     * update fails the nickname is still written to local preferences. The push nickname is
     * updated separately, and a failure there is only logged.
     */
    public static void updateCurrentUserNick(final String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            new Thread(new Runnable() {
                public void run() {
                    boolean updatenick = DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
                    if (!updatenick) {
                        LogKw.e(TAG, "更新昵称失败!");
                        PreferenceManager.getInstance().setCurrentUserNick(nickName);
                    } else {
                        LogKw.e(TAG, "更新昵称成功!!");
                    }

                    boolean updatenickApn = EMClient.getInstance().pushManager().updatePushNickname(nickName);
                    if (!updatenickApn) {
                        Log.e(TAG, "update current user nick fail");
                    }
                }
            }).start();
        }
    }


    /**
     * 修改当前用户头像
     */
    public static void updateCurrentUserAvatar(final Bitmap photo) {
        // Encodes the bitmap as PNG and hands the bytes to the byte-array overload below.
        updateCurrentUserAvatar(Bitmap2Bytes(photo));
    }

    /**
     * 上传当前用户头像
     */
    public static void updateCurrentUserAvatar(final byte[] data) {
        // The upload runs on a new thread. A non-null URL counts as success, and either outcome is
        // only logged.
        new Thread(new Runnable() {
            public void run() {
                String avatarUrl = DemoHelper.getInstance().getUserProfileManager().uploadUserAvatar(data);
                if (avatarUrl != null) {
                    LogKw.e(TAG,"更新头像成功!!");
                } else {
                    LogKw.e(TAG,"更新头像失败!!");
                }
            }
        }).start();
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here; the byte count depends on
        // the bitmap's size and content.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 创建待发送的商品消息
     */
    public static EMMessage createGoodsOnMessage(SimpleGoodsInfo goodsInfo, String toChatUsername) {
        // Builds a goods message that is not yet sent. Both the text body and the goods_info
        // attribute hold the same goods JSON, and the is_goods_wait_send flag marks the message.
        EMMessage message = EMMessage.createTxtSendMessage(new Gson().toJson(goodsInfo), toChatUsername);
        message.setAttribute("is_goods_wait_send", true);
        message.setAttribute(Constant.MESSAGE_EXTRA_GOODS_DATA, new Gson().toJson(goodsInfo));
        return message;
    }



    /**
     * 创建商品消息
     */
    public static EMMessage createGoodsMessage(SimpleGoodsInfo goodsInfo, String toChatUsername) {
        // Unlike the pending form above, the body here is only the goods name. The full goods JSON
        // is carried in the goods_info attribute, and the is_goods flag marks the message.
        EMMessage message = EMMessage.createTxtSendMessage(goodsInfo.getGoods_name(), toChatUsername);
        message.setAttribute("is_goods", true);
        message.setAttribute(Constant.MESSAGE_EXTRA_GOODS_DATA, new Gson().toJson(goodsInfo));
        return message;
    }

}
