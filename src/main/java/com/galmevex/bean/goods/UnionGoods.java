/*
 * Describes a group-buy offer and carries it between Android components as a Parcelable.
 * writeToParcel puts the plain fields, the spec list, the joined users and the nested
 * CommonGoodsInfo into a Parcel. The protected Parcel constructor, called by CREATOR, reads them
 * back. Because a Parcel is read by position only, the two must handle the fields in the same
 * order and with matching types. UnionUser, CommonGoodsInfo and Gallery follow the same pattern,
 * each writing itself inside the parent's parcel. is_collect is the only field that can be changed
 * after the object is built.
 */
package com.galmevex.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group-buy ("union") offer on a goods of a shop.
 */
public class UnionGoods implements Parcelable {
    private int id;

    private int goods_id;

    private int shop_id;

    private String shop_name;

    private String shop_username;

    private String goods_name;

    private String goods_pic;

    private String brand_name;

    /**
     * Prices stay Strings, so they must be parsed before any arithmetic.
     */
    private String price;

    private String market_price;

    /**
     * Deposit per piece.
     */
    private String presell;

    private String presell_tip;

    private String union_notice;

    private String content;

    private int min_sellnum;

    /**
     * Pieces needed to start the group.
     */
    private int num;

    /**
     * Pieces booked.
     */
    private int sign_num;

    /**
     * People who joined.
     */
    private int order_num;

    private int is_start;

    /**
     * This is a long, so it is written with writeLong and read with readLong; reading it as an int
     * would shift every later value.
     */
    private long expire_time;

    private int is_collect;

    private int is_spec;

    private int status;

    private String freight;

    /**
     * Parcelled with writeList and readList, unlike the typed form used for user_order_list.
     */
    private List<GoodsSpecInfo> spec_info;

    private List<UnionUser> user_order_list;

    private CommonGoodsInfo common_goods_info;

    public UnionGoods() {
    }

    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_username() {
        return shop_username;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPresell() {
        return presell;
    }

    public String getPresell_tip() {
        return presell_tip;
    }

    public String getUnion_notice() {
        return union_notice;
    }

    public String getContent() {
        return content;
    }

    public int getMin_sellnum() {
        return min_sellnum;
    }

    public int getNum() {
        return num;
    }

    public int getSign_num() {
        return sign_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public int getIs_start() {
        return is_start;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * This is the only setter in the class, so a caller can update this flag in place without
     * rebuilding the object.
     */
    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_spec() {
        return is_spec;
    }

    public int getStatus() {
        return status;
    }

    public String getFreight() {
        return freight;
    }

    public List<GoodsSpecInfo> getSpec_info() {
        return spec_info;
    }

    public List<UnionUser> getUser_order_list() {
        return user_order_list;
    }

    public CommonGoodsInfo getCommon_goods_info() {
        return common_goods_info;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field by field. For example, if a String
        // were added after price here but not there, market_price would read the new value and
        // every later read would shift by one. writeString accepts null and readString returns it
        // as null, so unset Strings survive the trip.
        dest.writeInt(this.id);
        dest.writeInt(this.goods_id);
        dest.writeInt(this.shop_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_username);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_pic);
        dest.writeString(this.brand_name);
        dest.writeString(this.price);
        dest.writeString(this.market_price);
        dest.writeString(this.presell);
        dest.writeString(this.presell_tip);
        dest.writeString(this.union_notice);
        dest.writeString(this.content);
        dest.writeInt(this.min_sellnum);
        dest.writeInt(this.num);
        dest.writeInt(this.sign_num);
        dest.writeInt(this.order_num);
        dest.writeInt(this.is_start);
        // The one long in the sequence; it must stay paired with readLong on the other side.
        dest.writeLong(this.expire_time);
        dest.writeInt(this.is_collect);
        dest.writeInt(this.is_spec);
        dest.writeInt(this.status);
        dest.writeString(this.freight);
        // writeList tags each element with its type, unlike the typed lists below, which is why
        // the read side needs a class loader.
        dest.writeList(this.spec_info);
        // Each UnionUser writes itself with no type tag. A null list is written as a length of -1,
        // and createTypedArrayList turns that back into null.
        dest.writeTypedList(this.user_order_list);
        // Writes the nested object's class name before its fields; a null is written as a null
        // name and read back as null.
        dest.writeParcelable(this.common_goods_info, flags);
    }

    protected UnionGoods(Parcel in) {
        this.id = in.readInt();
        this.goods_id = in.readInt();
        this.shop_id = in.readInt();
        this.shop_name = in.readString();
        this.shop_username = in.readString();
        this.goods_name = in.readString();
        this.goods_pic = in.readString();
        this.brand_name = in.readString();
        this.price = in.readString();
        this.market_price = in.readString();
        this.presell = in.readString();
        this.presell_tip = in.readString();
        this.union_notice = in.readString();
        this.content = in.readString();
        this.min_sellnum = in.readInt();
        this.num = in.readInt();
        this.sign_num = in.readInt();
        this.order_num = in.readInt();
        this.is_start = in.readInt();
        this.expire_time = in.readLong();
        this.is_collect = in.readInt();
        this.is_spec = in.readInt();
        this.status = in.readInt();
        this.freight = in.readString();
        // The list must exist before readList, which adds into it. A null written on the other
        // side therefore comes back as an empty list, not null.
        this.spec_info = new ArrayList<>();
        // The class loader lets readList find GoodsSpecInfo when it rebuilds each tagged element.
        in.readList(this.spec_info, GoodsSpecInfo.class.getClassLoader());
        // Uses UnionUser.CREATOR to rebuild each entry, and returns null where a null list was
        // written.
        this.user_order_list = in.createTypedArrayList(UnionUser.CREATOR);
        // readParcelable reads the class name that writeParcelable wrote and uses this loader to
        // build the object.
        this.common_goods_info = in.readParcelable(CommonGoodsInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * sizes an array of nulls.
     */
    public static final Parcelable.Creator<UnionGoods> CREATOR = new Parcelable.Creator<UnionGoods>() {
        @Override
        public UnionGoods createFromParcel(Parcel source) {
            return new UnionGoods(source);
        }

        @Override
        public UnionGoods[] newArray(int size) {
            return new UnionGoods[size];
        }
    };

    /**
     * An entry of user_order_list with an avatar, a nickname, a city and a count. It is parcelled
     * as three Strings and then an int, in the same order on both sides.
     */
    public static class UnionUser implements Parcelable {
        private String avatar;

        private String user_nickname;

        private String city;

        private int num;

        /**
         * Leaves every field at its default; the Parcel constructor is the other way to build one.
         */
        public UnionUser() {
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getCity() {
            return city;
        }

        public int getNum() {
            return num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.avatar);
            dest.writeString(this.user_nickname);
            dest.writeString(this.city);
            dest.writeInt(this.num);
        }

        protected UnionUser(Parcel in) {
            this.avatar = in.readString();
            this.user_nickname = in.readString();
            this.city = in.readString();
            this.num = in.readInt();
        }

        public static final Parcelable.Creator<UnionUser> CREATOR = new Parcelable.Creator<UnionUser>() {
            @Override
            public UnionUser createFromParcel(Parcel source) {
                return new UnionUser(source);
            }

            @Override
            public UnionUser[] newArray(int size) {
                return new UnionUser[size];
            }
        };
    }

    /**
     * Fields of the goods the offer is made on.
     */
    public static class CommonGoodsInfo implements Parcelable {
        private List<Gallery> gallery;

        private String video_url;

        private String video_thumbnail;

        private String unit;

        private String goods_content;

        private List<GoodsInfo.CarstylesArr> carstyles_arr;

        public CommonGoodsInfo() {
        }

        public List<Gallery> getGallery() {
            return gallery;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_thumbnail() {
            return video_thumbnail;
        }

        public String getUnit() {
            return unit;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public List<GoodsInfo.CarstylesArr> getCarstyles_arr() {
            return carstyles_arr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gallery entries go in as a typed list and come back through Gallery.CREATOR in the
            // constructor.
            dest.writeTypedList(this.gallery);
            dest.writeString(this.video_url);
            dest.writeString(this.video_thumbnail);
            dest.writeString(this.unit);
            dest.writeString(this.goods_content);
            // This list is read back through GoodsInfo.CarstylesArr.CREATOR, so that type must
            // stay Parcelable and keep its own write and read orders matched.
            dest.writeTypedList(this.carstyles_arr);
        }

        protected CommonGoodsInfo(Parcel in) {
            // The reads mirror writeToParcel: a list, four Strings, then a list.
            this.gallery = in.createTypedArrayList(Gallery.CREATOR);
            this.video_url = in.readString();
            this.video_thumbnail = in.readString();
            this.unit = in.readString();
            this.goods_content = in.readString();
            this.carstyles_arr = in.createTypedArrayList(GoodsInfo.CarstylesArr.CREATOR);
        }

        public static final Parcelable.Creator<CommonGoodsInfo> CREATOR = new Parcelable.Creator<CommonGoodsInfo>() {
            @Override
            public CommonGoodsInfo createFromParcel(Parcel source) {
                return new CommonGoodsInfo(source);
            }

            @Override
            public CommonGoodsInfo[] newArray(int size) {
                return new CommonGoodsInfo[size];
            }
        };
    }

    /**
     * Wraps one image address as a String, parcelled with a single writeString and readString.
     */
    public static class Gallery implements Parcelable {
        private String goods_img;

        public Gallery() {
        }

        public String getGoods_img() {
            return goods_img;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goods_img);
        }

        protected Gallery(Parcel in) {
            this.goods_img = in.readString();
        }

        public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
            @Override
            public Gallery createFromParcel(Parcel source) {
                return new Gallery(source);
            }

            @Override
            public Gallery[] newArray(int size) {
                return new Gallery[size];
            }
        };
    }
}
