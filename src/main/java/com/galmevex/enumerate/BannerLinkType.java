package com.galmevex.enumerate;

public enum BannerLinkType {
    /**
     * Matches BannerInfo.link_type. GOODS and SHOP carry an id in link, OTHER a web address. Codes
     * are lowercase words, as in PayType.
     */
    GOODS("商品", "goods"), SHOP("店铺", "shop"), OTHER("网页", "other");

    //定义私有变量
    private String nStatusValue;
    //定义私有变量
    private String mStatusName;

    private BannerLinkType(String strName, String nValue) {
        mStatusName = strName;
        nStatusValue = nValue;
    }

    public String getName() {
        return mStatusName;
    }

    public String getValue() {
        return nStatusValue;
    }
}
