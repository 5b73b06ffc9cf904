// Stand-in for the Hyphenate (Easemob) IM SDK's EMMessage: a text message with attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final String to;
    private final Direct direct;
    private final EMTextMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    /** Set on messages received and not yet read. */
    boolean unread;

    private EMMessage(String to, Direct direct, String text) {
        this.to = to;
        this.direct = direct;
        this.body = new EMTextMessageBody(text);
    }

    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(toChatUsername, Direct.SEND, content);
    }

    /**
     * Always TXT in this stub, while the SDK also reports image, voice, location and other message
     * types.
     */
    public Type getType() {
        return Type.TXT;
    }

    public Direct direct() {
        return direct;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
