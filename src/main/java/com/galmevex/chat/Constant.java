/*
 * Extends the EaseUI constant set with app-specific string keys: identifiers for list items,
 * broadcast action names, account-state codes, conference extras and message attribute names.
 * EmUtils uses MESSAGE_EXTRA_GOODS_DATA as the attribute key under which goods messages carry
 * their goods JSON.
 */
package com.galmevex.chat;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    /**
     * Action strings for group and contact changes; a sender and a receiver only match when both
     * use these exact values.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

//    挤下线
    public static final String ACCOUNT_CONFLICT = "conflict";
//    账号被封号
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
//    账号被删除
    public static final String ACCOUNT_REMOVED = "account_removed";
//    同一个设备修改密码
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
//    不同设备修改密码
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";

    /**
     * Keys under which conference-related values are put into and read from extras.
     */
    public static final String EXTRA_CONFERENCE_ID = "confId";
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";

//    商品数据
    public static String MESSAGE_EXTRA_GOODS_DATA = "goods_info";

    // 消息字段
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

}
