/*
 * Card data filled from the server's JSON and passed between components as a Parcelable; its
 * fields are read-only from outside.
 */
package com.soldedex.library.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's bank card. Parcelable, so a picked card travels back in an Intent.
 */
public class BankCardBeen implements Parcelable {
    private int bankId;
    private String bankNum;
    private String bankName;
    private String shortName;
    private String accountName;
    private String openBank;

    public int getBankId() {
        return bankId;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getOpenBank() {
        return openBank;
    }

    public BankCardBeen() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must be
     * added at the same place in both.
     */
    protected BankCardBeen(Parcel in) {
        bankId = in.readInt();
        bankNum = in.readString();
        bankName = in.readString();
        shortName = in.readString();
        accountName = in.readString();
        openBank = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: the int first, then the five strings.
        dest.writeInt(bankId);
        dest.writeString(bankNum);
        dest.writeString(bankName);
        dest.writeString(shortName);
        dest.writeString(accountName);
        dest.writeString(openBank);
    }

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<BankCardBeen> CREATOR = new Creator<BankCardBeen>() {
        @Override
        public BankCardBeen createFromParcel(Parcel in) {
            return new BankCardBeen(in);
        }

        @Override
        public BankCardBeen[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new BankCardBeen[size];
        }
    };
}
