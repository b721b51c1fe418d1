/*
 * Plain holder for one account row: a name, a code, a narration and an amount, all kept as
 * strings. Two sets of setters fill the same four fields, so callers using either naming end up
 * with the same object state.
 */
package com.torranex.rade;

class AccountSummary {
    String accountName,accountCode, narration,amount;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getNarration() {
        return narration;
    }

    public String getAmount() {
        return amount;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setMemo(String memo) {

    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    String id;

    public void setId(String id) {
        this.id = id;
    }

    public void setAcName(String acName) {
        this.accountName = acName;
    }

    public void setAcNo(String acNo) {
        this.accountCode = acNo;
    }

    /**
     * The ledger balance lands in amount and the bill-by-bill balance in narration (next setter),
     * so getAmount and getNarration return them.
     */
    public void setLedgerBalance(String ledgerBalance) {
        this.amount = ledgerBalance;
    }

    public void setBillByBillBalance(String billByBillBalance) {
        this.narration = billByBillBalance;
    }
}
