/*
 * Holds one trial-balance line as six strings that TrialBalanceAdapter shows as they are: name,
 * account number, opening, debit, credit and closing. Each setter stores its value unchanged, and
 * each getter returns it, or null before any set.
 */
package com.torranex.rade;

class TrialBalanceItem {
    String name,accountNo,openingAmt,drAmt,crAmt,closing;

    public String getName() {
        return name;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getCrAmt() {
        return crAmt;
    }

    public String getClosing() {
        return closing;
    }

    public String getDrAmt() {
        return drAmt;
    }

    public String getOpeningAmt() {
        return openingAmt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public void setCrAmt(String crAmt) {
        this.crAmt = crAmt;
    }

    public void setDrAmt(String drAmt) {
        this.drAmt = drAmt;
    }

    public void setOpeningAmt(String openingAmt) {
        this.openingAmt = openingAmt;
    }
}
