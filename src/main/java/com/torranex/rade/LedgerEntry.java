/*
 * Carries one ledger line as plain strings with getters and setters and no computation: account
 * name, voucher, type, debit, credit, balance, bill number and date, remark and ledger code.
 */
package com.torranex.rade;

class LedgerEntry {
    String accountName;

    String voucher;
    String ledgerCode;
    /**
     * Debit, credit and balance are text, and the balance is stored as given rather than worked
     * out from the other two.
     */
    String debit;
    String type;
    String credit;
    String billDate;
    String remark;
    String billNo;
    String balance;

    public String getRemark() {
        return remark;
    }
    public String getAccountName() {
        return accountName;
    }
    public String getLedgerCode() {

        return ledgerCode;
    }

    public String getBalance() {
        return balance;
    }


    public String getDebit() {
        return debit;
    }

    public String getType() {
        return type;
    }


    public String getCredit() {
        return credit;
    }

    public String getVoucher() {
        return voucher;
    }


    public String getBillNo() {
        return billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setRemark(String remark) {

        this.remark = remark;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    public void setLedgerCode(String ledgerCode) {

        this.ledgerCode = ledgerCode;
    }

    /**
     * Takes a note and discards it; there is no field or getter for it.
     */
    public void setNote(String note) {
    }

    public void setBalance(String balance) {

        this.balance = balance;
    }


    public void setDebit(String debit) {

        this.debit = debit;
    }

    public void setType(String type) {

        this.type = type;
    }

    /**
     * Like setNote, this setter drops the memo.
     */
    public void setMemo(String memo) {
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setVoucher(String voucher) {

        this.voucher = voucher;
    }


    /**
     * Also does nothing and drops its argument.
     */
    public void setSpare(String spare) {
    }


    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillDate(String billDate) {

        this.billDate = billDate;
    }

}
