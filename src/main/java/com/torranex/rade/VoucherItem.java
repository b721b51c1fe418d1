package com.torranex.rade;

/**
 * Voucher record holding text fields. Category, code, note, remark, tag and status are accepted by
 * their setters but discarded.
 */
class VoucherItem {
    String id;
    String receiptNo;
    String voucherDate;
    String customerName;
    String narration;
    String mode;
    String bankName;
    String amount;
    String reference;
    String cid;

    public String getCustomerName() {
        return customerName;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public String getNarration() {
        return narration;
    }

    public String getMode() {
        return mode;
    }

    public String getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The argument is ignored, so a later getter for it cannot exist without adding storage here.
     */
    public void setCategory(String category) {
        // value is not stored
    }

    public void setCode(String code) {
        // value is not stored
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setNote(String note) {
        // value is not stored
    }

    public void setRemark(String remark) {
        // value is not stored
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setTag(String tag) {
        // value is not stored
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMode(String mode) {
        // the Mode view reads getNarration()
        this.narration = mode;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(String status) {
        // value is not stored
    }

    // Ledger_details' values, each into the field that LedgerDetailsAdapter reads for its view:
    // RefDate, Billno, Narr1 and Narr2 (one view), VNo, DrAmt, AccountName; AccountCode is searched.
    public void setRefDate(String refDate) {
        this.reference = refDate;
    }

    public void setBillNo(String billNo) {
        this.receiptNo = billNo;
    }

    public void setNarration1(String narration1) {
        this.mode = narration1;
    }

    public void setNarration2(String narration2) {
        this.amount = narration2;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.id = voucherNumber;
    }

    public void setDrAmount(String drAmount) {
        this.voucherDate = drAmount;
    }

    public void setAccountName(String accountName) {
        this.customerName = accountName;
    }

    public void setAccountCode(String accountCode) {
        this.cid = accountCode;
    }

    // Opening, voucher type, credit amount and date have no view in a row.
    public void setOpening(String opening) {
        // value is not stored
    }

    public void setVoucherType(String voucherType) {
        // value is not stored
    }

    public void setCrAmount(String crAmount) {
        // value is not stored
    }

    public void setDate(String date) {
        // value is not stored
    }
}
