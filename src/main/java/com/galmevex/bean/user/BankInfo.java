/*
 * A bank card with bank name, card number, bank image and card type, all strings, passed between
 * components as a Parcelable.
 */
package com.galmevex.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class BankInfo implements Parcelable {
    private String bank_name;

    private String bank_no;

    private String bankimage;

    private String cardtype;

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-arg constructor.
     */
    public BankInfo() {
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getBankimage() {
        return bankimage;
    }

    public String getCardtype() {
        return cardtype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in a fixed order: name, number, image, type. The Parcel constructor reads
        // by position, so both lists must match.
        dest.writeString(this.bank_name);
        dest.writeString(this.bank_no);
        dest.writeString(this.bankimage);
        dest.writeString(this.cardtype);
    }

    /**
     * A null string written by writeToParcel is read back as null.
     */
    protected BankInfo(Parcel in) {
        this.bank_name = in.readString();
        this.bank_no = in.readString();
        this.bankimage = in.readString();
        this.cardtype = in.readString();
    }

    /**
     * Android finds this CREATOR field by name to rebuild a BankInfo from a Parcel.
     */
    public static final Parcelable.Creator<BankInfo> CREATOR = new Parcelable.Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
