/*
 * Carries a party's contact and tax details as strings, set through setters and read through
 * getters with no conversion or checks; the fields are package-private and start as null.
 */
package com.torranex.rade;

class ReceiptModel {
    /**
     * pin, panNo and phone are plain strings, so leading zeros and any spacing are kept exactly as
     * supplied.
     */
    String partyName,address,gstNo,phone,state,city,pin,country,panNo,email;

    public String getPanNo() {
        return panNo;
    }

    public String getAddress() {
        return address;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getPin() {
        return pin;
    }

    /**
     * Each setter stores the reference it is given, so passing null clears the field.
     */
    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void clearSpare(String email) {
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void clearSpareAlt(String country) {
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
