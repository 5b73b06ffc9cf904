/*
 * Holds a chat user whose username is lowercased before the base constructor receives it.
 */
package com.galmevex.chat.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username){
        super(username.toLowerCase());
    }
}
