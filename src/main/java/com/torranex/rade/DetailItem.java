/*
 * Holds one bill header row as plain strings. Setters fill it and getters with shorter names read
 * it back. setAccountName fills the customer name, and the CGST, SGST, IGST and bill amount
 * setters fill cgst, sgst, igst and billAmt.
 */
package com.torranex.rade;

/**
 * One bill header row of view_item_detail (DetailAdapter); all values are kept as Strings.
 */
public class DetailItem {
    /**
     * The fields are package-visible, so code in com.torranex.rade can read them without getters;
     * serviceCharge has only a setter. A field whose setter was never called stays null, and its
     * getter returns null.
     */
    String billNo, voucherDate, customerName, refNo, refDate, freight, cgst, sgst, igst, serviceCharge, billAmt;

    public String getBillNo() {
        return billNo;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRefDate() {
        return refDate;
    }

    public String getFreight() {
        return freight;
    }

    public String getCgst() {
        return cgst;
    }

    public String getSgst() {
        return sgst;
    }

    public String getIgst() {
        return igst;
    }

    public String getBillAmt() {
        return billAmt;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    /**
     * The value goes into customerName, so getCustomerName returns it.
     */
    public void setAccountName(String accountName) {
        this.customerName = accountName;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRefDate(String refDate) {
        this.refDate = refDate;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * The three tax setters store into the short fields that getCgst, getSgst and getIgst return.
     */
    public void setCgstAmount(String cgstAmount) {
        this.cgst = cgstAmount;
    }

    public void setSgstAmount(String sgstAmount) {
        this.sgst = sgstAmount;
    }

    public void setIgstAmount(String igstAmount) {
        this.igst = igstAmount;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    /**
     * Kept in billAmt, which getBillAmt returns.
     */
    public void setBillAmount(String billAmount) {
        this.billAmt = billAmount;
    }
}
