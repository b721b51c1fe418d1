/*
 * Plain value holder for one ledger line: nine string fields, each read through a getter and
 * written through a matching setter, with no validation or conversion. The setExtra methods take a
 * value and ignore it, so calling them never changes what any getter returns.
 */
package com.torranex.rade;

/**
 * Fields start as null, so every getter returns null until its setter has run.
 */
class LedgerEntry2 {
    String voucherNo;
    String billNo;
    String accountName;
    String mode;
    String refDate;
    String narration1;
    String drAmount;
    String narration2;
    String crAmount;

    // Constructor
    public LedgerEntry2() {
    }

    /**
     * Empty body: the argument is dropped and no field changes.
     */
    public void setExtraA(String extraA) {
    }

    public void setExtraB(String extraB) {
    }

    public void setExtraC(String extraC) {
    }

    public void setExtraD(String extraD) {
    }

    public void setExtraE(String extraE) {
    }

    public void setExtraF(String extraF) {
    }

    public void setExtraG(String extraG) {
    }

    /**
     * Stores the value exactly as given, so an empty string or null passes through unchanged.
     */
    public void setCrAmount(String crAmount) {
        this.crAmount = crAmount;
    }

    public void setExtraI(String extraI) {
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getMode() {
        return mode;
    }

    public String getRefDate() {
        return refDate;
    }

    public String getNarration1() {
        return narration1;
    }

    public String getDrAmount() {
        return drAmount;
    }

    public String getNarration2() {
        return narration2;
    }

    public String getCrAmount() {
        return crAmount;
    }

    public void setExtraJ(String extraJ) {
    }

    public void setExtraK(String extraK) {
    }

    // Setters
    public void setVoucherNo(String voucherNo) {
        // Plain assignment: a later call replaces the earlier value.
        this.voucherNo = voucherNo;
    }

    public void setExtraM(String extraM) {
    }

    public void setExtraN(String extraN) {
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setExtraR(String extraR) {
    }

    public void setExtraS(String extraS) {
    }

    public void setExtraT(String extraT) {
    }

    public void setRefDate(String refDate) {
        this.refDate = refDate;
    }

    public void setNarration1(String narration1) {
        this.narration1 = narration1;
    }

    public void setDrAmount(String drAmount) {
        // The debit and credit amounts are separate strings, so nothing here converts them to
        // numbers or keeps them consistent with each other.
        this.drAmount = drAmount;
    }

    public void setNarration2(String narration2) {
        this.narration2 = narration2;
    }

    public void setExtraY(String extraY) {
    }

    public void setExtraZ(String extraZ) {
    }

}
