/*
 * Holds one ledger account record as plain strings. Setters fill it field by field and getters
 * read it back, with no parsing, trimming or checks, so amounts and dates such as rate,
 * openingDebit and openingDate stay as text. The fields are package-private, so code in this
 * package can also read or assign them directly.
 */
package com.torranex.rade;

class PurchaseReturnItem {
    /**
     * Every field starts as null and stays null until its setter or a direct assignment runs, so a
     * getter called first returns null.
     */
    String ledgerId, name, type, openingDate, openingDebit, openingCredit, area, rate, code, address, state, remark, accountNumber, city, pincode, ledgerGroup,
            bankName, ifscCode, shortNarration, pan, gstin, mobile, branch, phone, status, email, country;

    public String getType() {
        return type;
    }

    /**
     * Stores the string as given, so "12.50" and "12.5" remain different values.
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Kept in whatever text format the caller supplies; nothing here converts it to a date.
     */
    public void setOpeningDate(String openingDate) {
        this.openingDate = openingDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The opening credit and opening debit are independent strings, and this class does not relate
     * one to the other.
     */
    public void setOpeningCredit(String openingCredit) {
        this.openingCredit = openingCredit;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void clearCity(String city) {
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

    public void setState(String state) {
        this.state = state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The ledger ID is text too, compared and displayed exactly as set.
     */
    public void setLedgerId(String ledgerId) {
        this.ledgerId = ledgerId;
    }

    public void setLedgerGroup(String ledgerGroup) {
        this.ledgerGroup = ledgerGroup;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setShortNarration(String shortNarration) {
        this.shortNarration = shortNarration;
    }

    public void setOpeningDebit(String openingDebit) {
        this.openingDebit = openingDebit;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRate() {
        return rate;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOpeningDate() {
        return openingDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getBranch() {
        return branch;
    }

    public String getGstin() {
        return gstin;
    }

    /**
     * pan has a getter but no setter in this class, so it gets a value only through direct
     * assignment to the field from within the package; otherwise this returns null.
     */
    public String getPan() {
        return pan;
    }

    public String getAddress() {
        return address;
    }

    public String getOpeningCredit() {
        return openingCredit;
    }

    public String getAccountNumber() {
        return accountNumber;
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

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCountry() {
        return country;
    }

    public String getLedgerId() {
        return ledgerId;
    }

    public String getLedgerGroup() {
        return ledgerGroup;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getShortNarration() {
        return shortNarration;
    }

    public String getOpeningDebit() {
        return openingDebit;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
