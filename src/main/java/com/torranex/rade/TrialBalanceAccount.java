/*
 * Holds one account's six display strings, set once in the constructor and only read back through
 * getters, with no setters.
 */
package com.torranex.rade;

/**
 * One account of a trial balance group, its amounts already formatted by GroupTrialBalance.
 */
public class TrialBalanceAccount {

	private String name, acNo, opening, credit, debit, closing;

	/**
	 * Credit comes before debit in the parameter list, so a caller that passes them in Dr, Cr
	 * order shows them swapped.
	 */
	public TrialBalanceAccount(String name, String acNo, String opening, String credit, String debit, String closing) {
		this.name = name;
		this.acNo = acNo;
		this.opening = opening;
		this.credit = credit;
		this.debit = debit;
		this.closing = closing;
	}

	public String getName() {
		return name;
	}

	public String getAcNo() {
		return acNo;
	}

	public String getOpening() {
		return opening;
	}

	public String getCredit() {
		return credit;
	}

	public String getDebit() {
		return debit;
	}

	public String getClosing() {
		return closing;
	}
}
