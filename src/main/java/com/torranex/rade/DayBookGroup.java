/*
 * Holds one day of the book: the date and the opening and closing balances as strings, plus that
 * day's entries, all fixed at construction and read back by BookAdapter.
 */
package com.torranex.rade;

import java.util.ArrayList;

public class DayBookGroup {

	private String date, openingBalance, closingBalance;

	private ArrayList<BookEntry> entries;

	public DayBookGroup(String date, String openingBalance, String closingBalance, ArrayList<BookEntry> entries) {

		this.date = date;
		this.openingBalance = openingBalance;
		this.closingBalance = closingBalance;
		this.entries = entries;

	}

	public String getClosingBalance() {
		return closingBalance;
	}

	public String getDate() {
		return date;
	}

	public ArrayList<BookEntry> getEntries() {
		return entries;
	}

	public String getOpeningBalance() {
		return openingBalance;
	}
}
