/*
 * Plain holder for one account row: name, title, code, type, credit, debit and balance are all
 * kept as strings and returned exactly as set, with no parsing, checks or defaults, so an unset
 * field reads back as null.
 */
package com.torranex.rade;

class AccountItem {
    /**
     * Amounts stay text here, so any caller that does arithmetic on credit, debit or balance must
     * parse them itself.
     */
    String name,title,code,type,credit,debit,balance;

    public String getName() {
        return name;
    }
    public String getTitle() {
        return title;
    }

    public String getCode() { return code; }

    public String getType() {
        return type ;
    }
    public String getCredit() {
        return credit;
    }

    public String getDebit() { return debit; }

    public String getBalance() {
        return balance ;
    }
    public void setName(String name) {
        this.name=name;
    }
    public void setRemarks(String remarks) {
    }


    public void setTitle(String title) {

        this.title = title;
    }

    public void setCode(String code) {

        this.code = code;
    }


    public void setType(String type) {

        this.type = type;
    }
    public void setCredit(String credit) {

        this.credit = credit;
    }
    public void setNotes(String notes) {
    }


    public void setDebit(String debit) {

        this.debit = debit;
    }

    public void setBalance(String balance) {

        this.balance = balance;
    }

}
