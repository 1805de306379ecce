/*
 * A plain data holder for an order, with string fields starting empty and payment flags starting
 * false. Only some of its fields have accessors.
 */
package com.fast.secure.unlimited.model;

import java.util.ArrayList;

/**
 * 订单信息
 */
public class OrderInfo {

    private String orderId = "";   // 订单id

    private String description = "";  // 描述

    private String title = "";  // 标题

    /**
     * The price is kept as a string, and ChannelInfo passes it on unchanged.
     */
    private String price = "";  // 价格

    private String currency = "";  // 币种

    private long timestamp;  // 时间戳

    /**
     * These flags are boxed Booleans, so the setters accept null. After that the getters return
     * null, and unboxing that value throws NullPointerException.
     */
    private Boolean paid = false; // 支付状态

    private Boolean autoRenew = false; // 是否自动扣费

    private ArrayList<OrderInfo> subItems = null; // 子项

    private ArrayList<?> extras = null; // 其他信息

    public OrderInfo() {

    }

    public Boolean getAutoRenew() {
        return autoRenew;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderId() {
        return orderId;
    }


    public Boolean getPaid() {
        return paid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAutoRenew(Boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public void setPaid(Boolean paid) {
        this.paid = paid;
    }
}
