/*
 * Holds one ledger account's name, number, balance, area and debit/credit mode as strings, filled
 * by setters and read by getters.
 */
package com.torranex.rade;

/**
 * One ledger account with its closing balance, as Ledger fills it and LedgerAdapter shows it.
 */
class LedgerModel {
    /**
     * id is written by setId but has no getter; every field is null until set.
     */
    String id, accountName, accountNo, balance, area, drCr;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBalance() {
        return balance;
    }

    public String getArea() {
        return area;
    }

    public String getDrCr() {
        return drCr;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The setter names differ from the getters: setAcName feeds getAccountName and setAcNo feeds
     * getAccountNo.
     */
    public void setAcName(String accountName) {
        this.accountName = accountName;
    }

    public void setAcNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * The mode passed here is what getDrCr returns.
     */
    public void setMode(String drCr) {
        this.drCr = drCr;
    }
}
