package com.torranex.rade;

/**
 * One month's total of the monthly sales and monthly purchase lists; all values are Strings.
 */
public class MonthlyRecord {
    /**
     * Year, month and amount stay as text; sorting or summing them needs parsing first.
     */
    String year, month, amount;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getAmount() {
        return amount;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
