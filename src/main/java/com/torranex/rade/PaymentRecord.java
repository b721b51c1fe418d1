/*
 * Holds one payment row as strings, each storing setter keeping its value unchanged in the field
 * of the same name. Only customer name, receipt number, date, amount, mode and remark have
 * getters, so those six are what a reader of this class can take back out, with null for any never
 * set.
 */
package com.torranex.rade;

class PaymentRecord {

    String remark;
    String mode;
    String date;
    String amount;
    String receiptNo;
    String customerName;

    public String getCustomerName() {
        return customerName;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getMode() {
        return mode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setBalance(String balance) {
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setNote(String note) {

    }

    public void setCode(String code) {

    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * id, acNo and ledgerBalance are written through their setters only.
     */
    String id, acNo, ledgerBalance;

    public void setId(String id) {
        this.id = id;
    }

    public void setAcNo(String acNo) {
        this.acNo = acNo;
    }

    public void setLedgerBalance(String ledgerBalance) {
        this.ledgerBalance = ledgerBalance;
    }
}
