// Stand-in for EaseUI's EaseCommonUtils.
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Locale;

public class EaseCommonUtils {

    /** The letter a contact list sorts the user under: the nickname's (or username's) first Latin letter, else "#". */
    public static void setUserInitialLetter(EaseUser user) {
        String name = !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getUsername();
        // A name starting with a Chinese character gets "#" here, whereas EaseUI's version sorts
        // it under the first letter of its pinyin.
        String letter = TextUtils.isEmpty(name) ? "#" : name.substring(0, 1).toUpperCase(Locale.US);
        user.setInitialLetter(letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#");
    }

    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return EMConversation.EMConversationType.ChatRoom;
    }
}
