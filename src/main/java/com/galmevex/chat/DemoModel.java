package com.galmevex.chat;

/**
 * Chat settings.
 */
public class DemoModel {

    /**
     * Whether a chat loads its history from the chat server. Messages are kept on the device only,
     * so there is none to load.
     */
    public boolean isMsgRoaming() {
        return false;
    }
}
