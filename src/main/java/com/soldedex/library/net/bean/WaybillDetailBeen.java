/*
 * Read-only waybill detail filled from JSON, with the express log as a nested list of entries.
 */
package com.soldedex.library.net.bean;

import java.util.List;

/**
 * One waybill in full: its data, the end point (lat/lon as received), status (10 taken, 20
 * loaded) and its express log entries.
 */
public class WaybillDetailBeen {
    private int orderId;
    private String expressSn;
    private String beginDate;
    private String beginAddr;
    private String endAddr;
    /**
     * A boxed Double, unlike expressFee: it is null when the JSON has no weight, so unboxing it
     * needs a check.
     */
    private Double weight;
    private double expressFee;
    private String goodsName;
    private String remark;
    private String consignorTel;
    private String consigneeTel;
    /**
     * The coordinates stay strings as received, so they must be parsed before use and may be null
     * when absent.
     */
    private String lat;
    private String lon;
    /**
     * An int absent from the JSON reads as 0, which is neither listed status.
     */
    private int status;
    /**
     * Null when the JSON has no expressLogs key, rather than an empty list.
     */
    private List<ExpressLogsBean> expressLogs;

    public int getOrderId() {
        return orderId;
    }

    public String getExpressSn() {
        return expressSn;
    }

    /**
     * Unix seconds as a string.
     */
    public String getBeginDate() {
        return beginDate;
    }

    public String getBeginAddr() {
        return beginAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public Double getWeight() {
        return weight;
    }

    public double getExpressFee() {
        return expressFee;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getRemark() {
        return remark;
    }

    public String getConsignorTel() {
        return consignorTel;
    }

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public int getStatus() {
        return status;
    }

    public List<ExpressLogsBean> getExpressLogs() {
        return expressLogs;
    }

    /**
     * A log entry: what happened and when ("yyyy-MM-dd HH:mm:ss").
     */
    public static class ExpressLogsBean {
        /**
         * Filled by Gson like the outer class; it is static, so it can be built without an outer
         * instance.
         */
        private String log;
        private String date;

        public String getLog() {
            return log;
        }

        public String getDate() {
            return date;
        }
    }
}
