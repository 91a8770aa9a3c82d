/*
 * Describes one waybill, with its route, coordinates, goods, weight, fee and status, and lets it
 * be passed between Android components through Parcelable. writeToParcel and the Parcel
 * constructor move the eleven fields in one fixed order, and the framework uses CREATOR to rebuild
 * instances from that stream. Only getBeginDate transforms its value on the way out; every other
 * accessor reads or writes a field directly.
 */
package com.soldedex.library.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldedex.library.weight.DateUtil;

public class WaybillBeen implements Parcelable {

    /**
     * beginDate : 起运时间
     * orderId : 订单id
     * endAddr : 终点地址
     * weight : 运货重量（吨）
     * lon : 终点经度
     * goodsName : 货物名称
     * expressFee : 货物金额
     * lat : 终点纬度
     * beginAddr : 起点地址
     * expressId : 运单id
     */

    private String beginDate;
    private int orderId;
    private String endAddr;
    private double weight;
    private String lon;
    private String goodsName;
    private double expressFee;
    private String lat;
    private String beginAddr;
    private long expressId;

    /**
     * status : 状态
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An empty string is returned as is; any other value goes through DateUtil.timedate, so
     * callers get the formatted form while the field keeps the raw one.
     */
    public String getBeginDate() {
        return beginDate.equals("")?beginDate: DateUtil.timedate(beginDate);
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(double expressFee) {
        this.expressFee = expressFee;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getBeginAddr() {
        return beginAddr;
    }

    public void setBeginAddr(String beginAddr) {
        this.beginAddr = beginAddr;
    }

    public long getExpressId() {
        return expressId;
    }

    public void setExpressId(long expressId) {
        this.expressId = expressId;
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, not getter results, so beginDate keeps its unformatted value across a
     * parcel. This order must match the Parcel constructor exactly; a field added or moved in one
     * place must change in the other, or every later read picks up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.beginDate);
        dest.writeInt(this.orderId);
        dest.writeString(this.endAddr);
        dest.writeDouble(this.weight);
        dest.writeString(this.lon);
        dest.writeString(this.goodsName);
        dest.writeDouble(this.expressFee);
        dest.writeString(this.lat);
        dest.writeString(this.beginAddr);
        dest.writeLong(this.expressId);
        dest.writeInt(this.status);
    }

    /**
     * Used when a waybill is built from its fields; strings start null and numbers 0.
     */
    public WaybillBeen() {
    }

    /**
     * Reads in the same order writeToParcel wrote, ending with status.
     */
    protected WaybillBeen(Parcel in) {
        this.beginDate = in.readString();
        this.orderId = in.readInt();
        this.endAddr = in.readString();
        this.weight = in.readDouble();
        this.lon = in.readString();
        this.goodsName = in.readString();
        this.expressFee = in.readDouble();
        this.lat = in.readString();
        this.beginAddr = in.readString();
        this.expressId = in.readLong();
        this.status = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR; newArray only allocates the array and leaves its
     * entries null.
     */
    public static final Parcelable.Creator<WaybillBeen> CREATOR = new Parcelable.Creator<WaybillBeen>() {
        @Override
        public WaybillBeen createFromParcel(Parcel source) {
            return new WaybillBeen(source);
        }

        @Override
        public WaybillBeen[] newArray(int size) {
            return new WaybillBeen[size];
        }
    };
}
