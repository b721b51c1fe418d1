package com.torranex.rade;

/**
 * One row of the date-wise purchase list: a day, its number of bills and their amount, as text.
 */
class PurchaseItem {
    String billNo;
    String date;
    String amount;

    public String getBillNo() {
        return billNo;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
