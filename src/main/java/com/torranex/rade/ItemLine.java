/*
 * Holds one line of an item summary, with item name, quantity, discount, rate and total kept as
 * unparsed strings behind plain getters and setters; any field never set reads as null.
 */
package com.torranex.rade;

public class ItemLine {
    String itemName;
    String qnty;
    String discount;
    String rate;
    /**
     * The total is stored as given; nothing here derives it from rate, quantity or discount.
     */
    String total;


    public String getDiscount() {
        return discount;
    }
    public String getItemName() {
        return itemName;
    }

    public String getQnty() {
        return qnty;
    }

    public String getRate() {
        return rate;
    }


    public String getTotal() {
        return total;
    }


    public void setDiscount(String discount) {
        this.discount = discount;
    }


    public void setItemName(String itemName) {
        this.itemName = itemName;
    }


    public void setQnty(String qnty) {
        this.qnty = qnty;
    }


    public void setRate(String rate) {
        this.rate = rate;
    }


    public void setTotal(String total) {
        this.total = total;
    }




}
