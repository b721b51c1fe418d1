/*
 * Holds one day-book line as four strings, as DayBook.parseDayBook fills them from ACNAME,
 * RECEIPT, PAYMENT and NARR; nothing is checked or converted, so receipt and payment stay text
 * exactly as they arrived, and any field may be null until set.
 */
package com.torranex.rade;

/**
 * One cash or bank entry of a day in the day book (BookAdapter).
 */
class BookEntry {
    String accountName, receipt, payment, narration;

    public String getAccountName() {
        return accountName;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getPayment() {
        return payment;
    }

    public String getNarration() {
        return narration;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }
}
