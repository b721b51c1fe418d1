/*
 * Each field has two setters: setAcName and setName write name, setAcNo and setCode write code,
 * and setGroup and setAmount write amount, so the later call wins.
 */
package com.torranex.rade;

/**
 * Holder for a name, code and amount triple.
 */
class GroupRecord {

    String name;
    String code;
    String amount;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroup(String group) {
        this.amount = group;
    }

    public void setAcName(String acName) {
        this.name = acName;
    }

    public void setAcNo(String acNo) {
        this.code = acNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
