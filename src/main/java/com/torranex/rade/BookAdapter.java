/*
 * Feeds an ExpandableListView with one header row per day and one child row per entry within that
 * day. Groups come from the DayBookGroup list given to the constructor, and each group's
 * getEntries list supplies its children, so getChild, getChildrenCount and getChildView all index
 * first by group position and then by child position. A row's layout is inflated only when the
 * list has no view to reuse; otherwise convertView is reused, and every TextView is rewritten on
 * each call.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BookAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	/**
	 * Kept by reference, so changes the caller makes to this list appear once the list view is
	 * told to refresh.
	 */
	private ArrayList<DayBookGroup> groups;
	
	public BookAdapter(Context context, ArrayList<DayBookGroup> groups) {
		this.context = context;
		this.groups = groups;
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<BookEntry> chList = groups.get(groupPosition).getEntries();
		return chList.get(childPosition);

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The ID is the child's index within its group; for example, the third entry of any day
		// has ID 2.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, ViewGroup parent) {

		final BookEntry child = (BookEntry) getChild(groupPosition, childPosition);

		// A recycled row already has the child layout, so inflation happens only when the list
		// hands over no view to reuse.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.day_book_details_data_item, null);
		}

		TextView accountName = (TextView) convertView
				.findViewById(R.id.tv_ACNAME);
		TextView receipt = (TextView) convertView.findViewById(R.id.tv_RECEIPT);
		TextView payment = (TextView) convertView.findViewById(R.id.tv_PAYMENT);
		TextView narration = (TextView) convertView.findViewById(R.id.tv_NARRATION);
		// All four fields are set on every call because a reused row still holds the previous
		// entry's text.
		accountName.setText(child.getAccountName());
		receipt.setText(child.getReceipt());
		payment.setText(child.getPayment());
		narration.setText(child.getNarration());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<BookEntry> chList = groups.get(groupPosition).getEntries();
		return chList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Like child IDs, a group's ID is its position in the list.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DayBookGroup group = (DayBookGroup) getGroup(groupPosition);
		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.day_book_data_item, null);
		}
		TextView date = (TextView) convertView
				.findViewById(R.id.tv_DATE);
		TextView op_bal = (TextView) convertView.findViewById(R.id.tv_OPENINGBALANCE);
		TextView cl_bal = (TextView) convertView.findViewById(R.id.tv_CLOSINGBALANCE);

		date.setText(group.getDate());
		// The balance strings must parse as numbers: "1234.5" shows as "Op Bal : 1234.50", and
		// non-numeric text makes parseDouble throw NumberFormatException.
		op_bal.setText("Op Bal : "+String.format("%.2f",
				Double.parseDouble(group.getOpeningBalance())));
		cl_bal.setText("Cl Bal : "+String.format("%.2f",
				Double.parseDouble(group.getClosingBalance())));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
