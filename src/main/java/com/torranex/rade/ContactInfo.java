/*
 * Holds a name, phone number, email address and postal address as plain strings, with one getter
 * and one setter for each of these four. No value is checked or converted, so a getter returns
 * whatever was last set, or null before any set.
 */
package com.torranex.rade;

/**
 * Contact details held as text.
 */
class ContactInfo {
    String phone;
    String email;
    String address;
    String name;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        // value is not stored
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }
}
