/*
 * Carries one customer's profile as plain strings that are set one field at a time. Values are
 * read back through the getters or, from code in the same package, straight from the
 * package-private fields. No value is checked or converted, and a field that was never set reads
 * as null.
 */
package com.torranex.rade;

class CustomerDetails {
    /**
     * These six fields share one declaration, and each has its own getter and setter below.
     */
    String id, name, code, area, mobile, email;

    String address1;
    String address2;
    String address3;
    /**
     * The opening debit and credit are stored as text, so any arithmetic needs the caller to parse
     * them first.
     */
    String openingDebit;
    String openingCredit;
    String branch;
    String ledgerGroup;
    String ifscCode;
    /**
     * Account number, IFSC code, bank and branch are separate strings, with nothing here tying
     * them together.
     */
    String accountNo;
    String phone;
    String remark;
    String bank;
    String note;
    String contact;
    String gstNo;
    String panNo;
    String category;


    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setOpeningCredit(String openingCredit) {
        this.openingCredit = openingCredit;
    }

    public void setOpeningDebit(String openingDebit) {
        this.openingDebit = openingDebit;
    }

    /**
     * Takes a value and discards it; no field stores it and no getter returns it.
     */
    public void setReserved1(String reserved1) {
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLedgerGroup(String ledgerGroup) {
        this.ledgerGroup = ledgerGroup;
    }

    /**
     * Like setReserved1, this setter drops its argument.
     */
    public void setReserved2(String reserved2) {
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCode() {
        return code;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getArea() {
        return area;
    }

    public String getBranch() {
        return branch;
    }

    public String getOpeningCredit() {
        return openingCredit;
    }

    public String getOpeningDebit() {
        return openingDebit;
    }

    public String getEmail() {
        return email;
    }

    public String getLedgerGroup() {
        return ledgerGroup;
    }


    public String getIfscCode() {
        return ifscCode;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getBank() {
        return bank;
    }

    public String getNote() {
        return note;
    }

    public String getContact() {
        return contact;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getCategory() {
        return category;
    }

    /**
     * setCode sits apart from the other setters, but it is still the only setter for the field
     * that getCode returns.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
