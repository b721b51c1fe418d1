/*
 * Holds one report row as five strings: name, bill number, date, amount and remark. Each has a
 * getter and a setter that stores the value unchanged, and each getter returns null until its
 * setter runs.
 */
package com.torranex.rade;

class ReportRow2 {
    String name;
    String billNo;
    String date;
    String amount;
    String remark;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getBillNo() {
        return billNo;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
