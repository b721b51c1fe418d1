/*
 * Feeds an ExpandableListView with one header per trial balance group and one child row per
 * account of that group. Group and child counts and lookups index straight into the list passed to
 * the constructor, so the adapter sees changes to that list. Each header shows the group's four
 * totals with labels. Its Details link turns the group's accounts back into a JSON array string
 * and starts Group_Trial_Balance_details with that string and the group name.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Expandable group trial balance. Each TrialBalanceGroup is a header row with its totals and a
 * "Details" link that opens Group_Trial_Balance_details; its TrialBalanceAccount list supplies the
 * child rows underneath.
 */
public class GroupTrialBalanceAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * The caller's list is kept as passed, not copied; positions index it directly.
	 */
	private ArrayList<TrialBalanceGroup> groups;

	public GroupTrialBalanceAdapter(Context context, ArrayList<TrialBalanceGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Reaches through the group to its accounts list; a position outside either list throws
		// IndexOutOfBoundsException.
		return groups.get(groupPosition).getAccounts().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child's position inside its group serves as its id, and the group position serves as
		// the group id.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		TrialBalanceAccount child = (TrialBalanceAccount) getChild(groupPosition, childPosition);
		// A recycled row is reused as is; every TextView is set again below, so no old values
		// remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_trial_detail_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_trialbal_name)).setText(child.getName());
		((TextView) convertView.findViewById(R.id.tv_trialbal_ACNO)).setText(child.getAcNo());
		((TextView) convertView.findViewById(R.id.tv_trialbal_OPNAmt)).setText(child.getOpening());
		((TextView) convertView.findViewById(R.id.tv_trialbal_DRAmt)).setText(child.getDebit());
		((TextView) convertView.findViewById(R.id.tv_trialbal_CRAmt)).setText(child.getCredit());
		((TextView) convertView.findViewById(R.id.tv_trialbal_Closing)).setText(child.getClosing());
		// The child rows have no click listener here; selection is left to the list
		// (isChildSelectable returns true).
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getAccounts().size();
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
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final TrialBalanceGroup group = (TrialBalanceGroup) getGroup(groupPosition);
		if (convertView == null) {
			// The header layout is inflated only when there is no view to recycle.
			convertView = LayoutInflater.from(context).inflate(R.layout.group_trial_balance_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.getGroup());
		((TextView) convertView.findViewById(R.id.tv_group_opening)).setText("Opening : " + group.getTotalOpening());
		((TextView) convertView.findViewById(R.id.tv_group_dr)).setText("Dr : " + group.getTotalDebit());
		((TextView) convertView.findViewById(R.id.tv_group_cr)).setText("Cr : " + group.getTotalCredit());
		((TextView) convertView.findViewById(R.id.tv_group_closing)).setText("Closing : " + group.getTotalClosing());
		// The listener is replaced on every bind and captures this call's group. A recycled header
		// therefore opens the group it now shows, not the one it was first made for.
		convertView.findViewById(R.id.tv_group_details).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The details screen reads the group's accounts as the JSON the server sent.
				JSONArray details = new JSONArray();
				try {
					// Keys ACNAME, ACNO, OPNAmt, DRAmt, CRAmt and Closing are the ones the details
					// screen reads. A group with no accounts sends "[]".
					for (TrialBalanceAccount account : group.getAccounts()) {
						JSONObject row = new JSONObject();
						row.put("ACNAME", account.getName());
						row.put("ACNO", account.getAcNo());
						row.put("OPNAmt", account.getOpening());
						row.put("DRAmt", account.getDebit());
						row.put("CRAmt", account.getCredit());
						row.put("Closing", account.getClosing());
						details.put(row);
					}
				} catch (JSONException e) {
					// If a put fails, the rows already added are kept, and the details screen
					// still opens with them.
					e.printStackTrace();
				}
				Intent intent = new Intent(context, Group_Trial_Balance_details.class);
				intent.putExtra("Group", group.getGroup());
				// The array travels as its string form, so the receiver must parse it again.
				intent.putExtra("Details", details.toString());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, as getGroupId and getChildId return them.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
