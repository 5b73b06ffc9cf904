/*
 * Holds one share_url string, read through its getter.
 */
package com.galmevex.bean.user;

public class ShareInfo {
    private String share_url;

    public String getShare_url() {
        return share_url;
    }
}
