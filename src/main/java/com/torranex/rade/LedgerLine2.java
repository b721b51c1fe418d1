/*
 * Holds one ledger line as text: name, voucher date, amount, balance, reference and remarks. Each
 * of these six is set and read back unchanged, and its getter returns null until its setter runs.
 * No conversion or validation is done, so amounts and dates stay in whatever string form they were
 * given.
 */
package com.torranex.rade;

class LedgerLine2 {
    String name;
    String voucherDate;
    String amount;
    String balance;
    String reference;
    String remarks;
    public String getName() {
        return name;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getReference() {
        return reference;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setCode(String code) {
        // value is not stored
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        // value is not stored
    }

    public void setStatus(String status) {
        // value is not stored
    }

    public void setKind(String kind) {
        // value is not stored
    }

    public void setNote(String note) {
        // value is not stored
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setMode(String mode) {
        // value is not stored
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
