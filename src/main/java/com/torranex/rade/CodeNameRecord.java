/*
 * Holds an id, code and name, plus the ledger and bill-by-bill balances used for supplier rows,
 * all as strings. getAccountName and getName read the same name field, so one setName call feeds
 * both.
 */
package com.torranex.rade;

class CodeNameRecord {

    String id;
    String name;
    String code;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {


    }


    public void setName(String name) {
        this.name = name;
    }

    // Supplier_Outstanding fills the name and the two balances that SupplierOutstandingAdapter shows.
    String ledgerBalance, billByBillBalance;

    /**
     * Alias of getName, so any change to how name is filled shows through both readers.
     */
    public String getAccountName() { return name; }
    public String getLedgerBalance() { return ledgerBalance; }
    public String getBillByBillBalance() { return billByBillBalance; }
    public void setLedgerBalance(String ledgerBalance) { this.ledgerBalance = ledgerBalance; }
    public void setBillByBillBalance(String billByBillBalance) { this.billByBillBalance = billByBillBalance; }
}
