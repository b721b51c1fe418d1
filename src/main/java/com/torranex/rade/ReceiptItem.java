/*
 * Plain holder of String fields for receipts: a receipts-list row fills customer name, number,
 * mode, amount, narration, date and details, while a row of the bills one receipt settles fills
 * bill number, date, bill amount and received amount. Each object therefore uses only part of the
 * fields and leaves the rest null.
 */
package com.torranex.rade;

/**
 * One receipt (ReceiptAdapter) or one bill it settles (ReceiptDetailAdapter).
 */
class ReceiptItem {
    /**
     * All ten fields start null and change only through the setters; date serves both uses and
     * holds dd-MMM-yyyy text.
     */
    String customerName, receiptNo, mode, amount, narration, date, details, billNo, billAmt, receiptAmt;

    public String getCustomerName() {
        return customerName;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getMode() {
        return mode;
    }

    public String getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillAmt() {
        return billAmt;
    }

    public String getReceiptAmt() {
        return receiptAmt;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillAmt(String billAmt) {
        this.billAmt = billAmt;
    }

    public void setReceiptAmt(String receiptAmt) {
        this.receiptAmt = receiptAmt;
    }
}
