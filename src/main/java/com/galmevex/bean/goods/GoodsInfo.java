/*
 * Describes one goods item in full detail: it adds description, seller, review counts and ratings,
 * stock and packaging, spec names, shipping, brand and media to the listing fields inherited from
 * SimpleGoodsInfo. It has no constructors or setters of its own, so its fields are set from
 * outside by field-level mapping, such as the Gson mapping the base class is annotated for, and
 * callers only read them. Three nested types carry its list entries: gallery images, applicable
 * regions, and applicable car models, which can also travel through an Android Parcel.
 */
package com.galmevex.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested element type is Serializable, which Java serialization of a GoodsInfo requires; the
 * List objects held at runtime must be serializable as well.
 */
public class GoodsInfo extends SimpleGoodsInfo implements Serializable {

    private String goods_content;
    private int update_time;//更新时间
    private int dp_count;
    private int uid;//卖家id
    private int is_spec;//是否多规格
    private List<CarstylesArr> carstyles_arr;//适用车型数据
    private String video_url;//视频路径
    private String video_thumbnail;//视频缩略图
    private String avg_score;//评分
    /**
     * The three review counts are strings here, while dp_count and shop_dp_count are ints, so
     * numeric use needs a parse.
     */
    private String dp_count_1;//全部评价数量
    private String dp_count_2;//图片评价数量
    private String dp_count_3;//差评
    private String shop_city;//商品所在地
    private int create_time;//创建时间
    private String freight;//运费（0表示卖家包邮
    private int stock;//库存
    private int packet_num;//包裹数量
    private String packet_unit;//包裹单位
    private int min_sellnum;//最低起售数量
    private String spec_name1;//第一规格名称
    private String spec_name2;//第二规格名称
    private String brand_name;//品牌名称
    private int brand_id;//品牌Id
    /**
     * Each entry is a GoodsSpecInfo; the getter hands out this same list, so a caller that edits
     * it changes this object.
     */
    private List<GoodsSpecInfo> spec_info;//规格数据
    private int increase;//递增数量

    /**
     * The three shop ratings are doubles and default to 0.0 when unset, unlike avg_score, which is
     * a string that stays null.
     */
    private double desc_score;//描述相符分数
    private double service_score;//服务态度评分
    private double logistics_score;//物流速度评分
    private int shop_dp_count;

    private List<CityInfos> city_infos;//适用区域
    private List<Gallery> gallery;//商品相册图片
    /**
     * Every getter returns the raw field: null for an unset string or list, 0 for an unset number.
     */
    public int getShop_dp_count() {
        return shop_dp_count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public int getCreate_time() {
        return create_time;
    }

    public double getDesc_score() {
        return desc_score;
    }

    public int getDp_count() {
        return dp_count;
    }

    public String getDp_count_1() {
        return dp_count_1;
    }

    public String getDp_count_2() {
        return dp_count_2;
    }

    public String getDp_count_3() {
        return dp_count_3;
    }

    public String getFreight() {
        return freight;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public int getIncrease() {
        return increase;
    }

    public int getIs_spec() {
        return is_spec;
    }

    public double getLogistics_score() {
        return logistics_score;
    }

    public int getMin_sellnum() {
        return min_sellnum;
    }

    public int getPacket_num() {
        return packet_num;
    }

    public String getPacket_unit() {
        return packet_unit;
    }

    public double getService_score() {
        return service_score;
    }

    public String getShop_city() {
        return shop_city;
    }

    public String getSpec_name1() {
        return spec_name1;
    }

    public String getSpec_name2() {
        return spec_name2;
    }

    public int getStock() {
        return stock;
    }

    public int getUid() {
        return uid;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public List<CarstylesArr> getCarstyles_arr() {
        return carstyles_arr;
    }

    public List<CityInfos> getCity_infos() {
        return city_infos;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    public List<GoodsSpecInfo> getSpec_info() {
        return spec_info;
    }

    /**
     * Has only a public field, so the item is filled by direct field access and needs no
     * accessors.
     */
    public static class Gallery implements Serializable {
        public String goods_img;
    }

    public static class CityInfos implements Serializable{

        public int goods_id;
        public int city_id;
        public String city_name;
        public String name;
    }

    /**
     * Is both Serializable and Parcelable, so it can ride inside a serialized GoodsInfo or be put
     * into a Bundle or Intent on its own.
     */
    public static class CarstylesArr implements Serializable,Parcelable{
        public int goods_id;
        public int carbrand_id;
        public String carbrand_name;
        public int carseries_id;
        public String carseries_name;
        public int carstyle_id;
        public String carstyle_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order (brand, series, style, then goods_id last) differs from the
            // declaration order; the Parcel constructor must read in exactly this sequence, or
            // values land in the wrong fields.
            dest.writeInt(this.carbrand_id);
            dest.writeString(this.carbrand_name);
            dest.writeInt(this.carseries_id);
            dest.writeString(this.carseries_name);
            dest.writeInt(this.carstyle_id);
            dest.writeString(this.carstyle_name);
            dest.writeInt(this.goods_id);
        }

        /**
         * The public no-arg constructor allows plain creation and field-by-field filling.
         */
        public CarstylesArr() {
        }

        /**
         * Mirrors writeToParcel step for step; an extra or reordered read shifts every later
         * field.
         */
        protected CarstylesArr(Parcel in) {
            this.carbrand_id = in.readInt();
            this.carbrand_name = in.readString();
            this.carseries_id = in.readInt();
            this.carseries_name = in.readString();
            this.carstyle_id = in.readInt();
            this.carstyle_name = in.readString();
            this.goods_id = in.readInt();
        }

        /**
         * Android unparcels this type through a public static field that must be named CREATOR.
         */
        public static final Parcelable.Creator<CarstylesArr> CREATOR = new Parcelable.Creator<CarstylesArr>() {
            @Override
            public CarstylesArr createFromParcel(Parcel source) {
                return new CarstylesArr(source);
            }

            @Override
            public CarstylesArr[] newArray(int size) {
                // Returns an array of nulls of the given size, for the Parcel to fill.
                return new CarstylesArr[size];
            }
        };
    }
}
