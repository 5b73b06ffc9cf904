package com.galmevex.bean;

public class BannerInfo {
    private String pic;

    /**
     * A BannerLinkType value.
     */
    private String link_type;

    /**
     * Goods id, shop id or web address, as link_type says.
     */
    private String link;

    private String name;

    public String getPic() {
        return pic;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
