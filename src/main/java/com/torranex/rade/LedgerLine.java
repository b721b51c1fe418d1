/*
 * Carries one ledger entry's values as strings through paired setters and getters, and each
 * storing setter writes only the field of the same name. Nothing converts or checks the values, so
 * amounts and dates keep whatever text the caller supplied.
 */
package com.torranex.rade;

/**
 * Holder for one ledger line. Some setters discard their value.
 */
class LedgerLine {
    /**
     * Every field starts null, and its getter returns null until the matching setter has run; no
     * constructor fills them.
     */
    String accountName, accountCode, voucherId, voucherNo, voucherDate, voucherType, remarks, billNo, book, lineRef, partyName, extraInfo, reference, narration1,
            narration2, creditAmount, debitAmount, status;
    /**
     * Kept apart from the other strings but handled the same way: it is set and read as-is through
     * the last two methods.
     */
    String registrationType;

    /**
     * Credit and debit are separate fields, so a line can hold both; nothing here nets one against
     * the other.
     */
    public void setDebitAmount(String debitAmount) {
        this.debitAmount = debitAmount;
    }

    public void setMemo2(String memo) {
    }

    public void setNarration2(String narration2) {
        this.narration2 = narration2;
    }

    public void setNarration1(String narration1) {
        this.narration1 = narration1;
    }

    public void setLineRef(String lineRef) {
        this.lineRef = lineRef;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * Stored as text, so any arithmetic on credit or debit has to parse the string first.
     */
    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setAlias(String alias) {
    }

    public void setTag(String uniqueType) {
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getAccountCode() {
        return accountCode;
    }

    /**
     * Returned exactly as set; whatever date format the caller used is what comes back.
     */
    public String getVoucherDate() {
        return voucherDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getReference() {
        return reference;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public String getNarration2() {
        return narration2;
    }

    public String getNarration1() {
        return narration1;
    }

    public String getLineRef() {
        return lineRef;
    }

    public String getStatus() {
        return status;
    }

    /**
     * voucherNo and voucherId are distinct fields with separate setters, so setting one leaves the
     * other unchanged.
     */
    public String getVoucherNo() {
        return voucherNo;
    }

    public String getBook() {
        return book;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    // Customers stores a customer's area (shown through getReference) and registration type here.
    public void setReference(String reference) {
        this.reference = reference;
    }
    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }
    public String getRegistrationType() {
        return registrationType;
    }

}
