/*
 * Holds one voucher's amounts, dates and text as strings, set and read through plain accessors
 * with no arithmetic; netTotal, balance and paid are stored as given, not computed from amount,
 * discount and tax.
 */
package com.torranex.rade;

public class Voucher2 {
    /**
     * All fields are package-private and null until set.
     */
    String title, amount, netTotal, discount, tax, paid, dueDate, reference, balance, note;

    public String getAmount() {
        return amount;
    }

    public String getNetTotal() {
        return netTotal;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTax() {
        return tax;
    }

    public String getPaid() {
        return paid;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getReference() {
        return reference;
    }

    public String getBalance() {
        return balance;
    }

    public String getNote() {
        return note;
    }

    /**
     * Each setter stores the string as given, without parsing or formatting it.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNetTotal(String netTotal) {
        this.netTotal = netTotal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void clearSpare(String city) {
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
