package com.torranex.rade;

/**
 * One sale bill of the date-wise sales list (SalesAdapter2); all values are Strings.
 */
class SaleRecord {
    /**
     * amount stays text as received. Parse it before summing or comparing, since as text "10"
     * comes before "9".
     */
    String billNo, date, amount;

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
