package com.torranex.rade;

/**
 * Plain holder for one line of a purchase bill; quantity, rate, discount and total are kept as
 * Strings, exactly as received.
 */
public class PurchaseInvoiceItem {
    String itemName;
    /**
     * Nothing here parses these values. Parse them before summing or comparing, since as text "10"
     * sorts before "9". Unset fields stay null.
     */
    String quantity;
    String rate;
    String discount;
    String total;

    public String getItemName() {
        return itemName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRate() {
        return rate;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotal() {
        return total;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
