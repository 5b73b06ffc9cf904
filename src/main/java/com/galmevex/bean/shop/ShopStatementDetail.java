/*
 * Pairs one shop statement with its related order so the pair can pass through an Android Parcel.
 * Each half is written with writeParcelable, which stores the object's class name before its data.
 * It is read back with readParcelable using that class's class loader. A null half is written as a
 * null marker and read back as null.
 */
package com.galmevex.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmevex.bean.order.Order;

public class ShopStatementDetail implements Parcelable {
    private ShopStatement statement_info;

    private Order order_info;

    public ShopStatement getStatement_info() {
        return statement_info;
    }

    public void setStatement_info(ShopStatement statement_info) {
        this.statement_info = statement_info;
    }

    public Order getOrder_info() {
        return order_info;
    }

    public void setOrder_info(Order order_info) {
        this.order_info = order_info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The statement goes first, then the order, and the Parcel constructor reads them in the
        // same sequence.
        dest.writeParcelable(this.statement_info, flags);
        dest.writeParcelable(this.order_info, flags);
    }

    public ShopStatementDetail() {
    }

    protected ShopStatementDetail(Parcel in) {
        this.statement_info = in.readParcelable(ShopStatement.class.getClassLoader());
        this.order_info = in.readParcelable(Order.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShopStatementDetail> CREATOR = new Parcelable.Creator<ShopStatementDetail>() {
        @Override
        public ShopStatementDetail createFromParcel(Parcel source) {
            return new ShopStatementDetail(source);
        }

        @Override
        public ShopStatementDetail[] newArray(int size) {
            return new ShopStatementDetail[size];
        }
    };
}
