/*
 * Carries image addresses for the home-page entry icons, the shop-list hint and the login
 * background, all as strings behind read-only getters.
 */
package com.galmevex.bean.goods;

public class IndexIcon {

    /*启动页入口(无图片隐藏)*/
    private String icon_qijian;

    /*启动页入口(无图片隐藏)*/
    private String icon_sign;

    /*启动页入口(无图片隐藏)*/
    private String icon_new;
    /*启动页入口(无图片隐藏)*/
    private String icon_union;
    /*开卡店铺提示图片(未登录隐藏)*/
    private String icon_shoplist;
//    登录页背景图
    private String login_bg;

    /**
     * Each getter returns its field unchanged, null if it was never set; the field comments tie an
     * empty image to hiding the entry.
     */
    public String getIcon_qijian() {
        return icon_qijian;
    }

    public String getIcon_sign() {
        return icon_sign;
    }

    public String getIcon_new() {
        return icon_new;
    }

    public String getIcon_union() {
        return icon_union;
    }

    public String getIcon_shoplist() {
        return icon_shoplist;
    }

    public String getLogin_bg() {
        return login_bg;
    }
}
