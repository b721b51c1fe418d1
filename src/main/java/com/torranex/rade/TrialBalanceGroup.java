/*
 * Holds one group of the group trial balance: four total strings, the group name and its account
 * list, set only by the constructor.
 */
package com.torranex.rade;

import java.util.ArrayList;

/**
 * One group of the group trial balance: its name, the totals of its accounts and the accounts.
 */
public class TrialBalanceGroup {

	private String group, totalCredit, totalDebit, totalOpening, totalClosing;

	private ArrayList<TrialBalanceAccount> accounts;

	/**
	 * As in TrialBalanceAccount, credit precedes debit, so argument order decides which total is
	 * shown as which.
	 */
	public TrialBalanceGroup(String group, String totalCredit, String totalDebit, String totalOpening,
			String totalClosing, ArrayList<TrialBalanceAccount> accounts) {
		this.group = group;
		this.totalCredit = totalCredit;
		this.totalDebit = totalDebit;
		this.totalOpening = totalOpening;
		this.totalClosing = totalClosing;
		// The list is stored by reference and getAccounts returns that same object, so a caller
		// that later changes the list also changes this group's accounts.
		this.accounts = accounts;
	}

	public String getGroup() {
		return group;
	}

	public String getTotalCredit() {
		return totalCredit;
	}

	public String getTotalDebit() {
		return totalDebit;
	}

	public String getTotalOpening() {
		return totalOpening;
	}

	public String getTotalClosing() {
		return totalClosing;
	}

	public ArrayList<TrialBalanceAccount> getAccounts() {
		return accounts;
	}
}
