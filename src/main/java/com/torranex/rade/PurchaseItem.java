package com.torranex.rade;

/**
 * One row of the date-wise purchase list: a day, its number of bills and their amount, as text.
 */
class PurchaseItem {
    /**
     * billCount and amount stay text, so sorting or summing them needs a parse first.
     */
    String billCount;
    String date;
    String amount;

    public String getBillCount() {
        return billCount;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public void setBillCount(String billCount) {
        this.billCount = billCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
