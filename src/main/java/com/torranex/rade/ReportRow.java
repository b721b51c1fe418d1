/*
 * Holds one report row as twelve string fields: title, code, group, email, phone, area, city,
 * date, quantity, rate, amount and total. Each field has one getter and one setter, and there is
 * no logic, so any field never set reads as null.
 */
package com.torranex.rade;

public class ReportRow {
    String city;
    String rate;
    String title;
    String email;
    String group;
    String phone;
    /**
     * Total and amount are separate fields, and neither is computed here from quantity and rate.
     */
    String total;
    String code;
    String area;
    String quantity;
    String amount;
    String date;


    public String getCity() {
        return city;
    }
    public String getArea() {
        return area;
    }
    public String getCode() {
        return code;
    }
    public String getTitle() {
        return title;
    }
    public String getDate() {
        return date;
    }
    public String getAmount() {
        return amount;
    }
    public String getRate() {
        return rate;
    }
    public String getPhone() {
        return phone;
    }
    public String getGroup() {
        return group;
    }
    public String getQuantity() {
        return quantity;
    }
    public String getEmail() {
        return email;
    }
    public String getTotal() {
        return total;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setTotal(String total) {
        this.total = total;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }


    public void setAmount(String amount) {
        this.amount = amount;
    }


    public void setDate(String date) {
        this.date = date;
    }


    /**
     * Takes a value and discards it, so nothing in the row changes.
     */
    public void setSpare(String spare) {
    }


    public void setCode(String code) {
        this.code = code;
    }


    public void setArea(String area) {
        this.area = area;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setRate(String rate) {
        this.rate = rate;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    public void setGroup(String group) {
        this.group = group;
    }



}
