/*
 * Holds the header of one bill as plain strings: account name, bill number and date, amount,
 * freight, and a reference number and date. Each value is set and read one by one, with no parsing
 * or validation.
 */
package com.torranex.rade;

class BillSummary {
    /**
     * All seven fields start null, and a getter returns null for any field whose setter was never
     * called.
     */
    String accountName,billDate,billNo,amount,freight,refNo,refDate;

    public String getBillDate() {
        return billDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAmount() {
        return amount;
    }

    public String getFreight() {
        return freight;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getRefDate() {
        return refDate;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setRemarks(String remarks) {
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setNote(String note) {
    }

    public void setRefDate(String refDate) {
        this.refDate = refDate;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }
}
