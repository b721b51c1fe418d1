/*
 * Shows credit notes in a RecyclerView and narrows them by a search over all seven shown fields.
 * The Filter from getFilter rebuilds the shown list from allNotes, which it never alters, and
 * publishResults swaps that list in and redraws every row.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable list of credit-note rows backed by BillSummary, the twin of DebitNoteAdapter.
 * allNotes is the full list; filteredNotes is the list currently shown.
 */
class CreditNoteAdapter extends RecyclerView.Adapter<CreditNoteAdapter.CreditNoteViewHolder> implements Filterable {
    /**
     * Set on every bind to the note just bound, so it holds whichever row was drawn last, not a
     * row the user picked.
     */
    BillSummary selectedNote;
    List<BillSummary> filteredNotes, allNotes;

    public CreditNoteAdapter(List<BillSummary> creditNoteList, Context mContext) {
        allNotes = creditNoteList;
        // Both fields start as the same list object, so every note is shown until a search runs.
        filteredNotes = creditNoteList;
    }

    @Override
    public int getItemCount() {
        return filteredNotes.size();
    }

    @Override
    public CreditNoteAdapter.CreditNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.credit_note_item, parent, false);
        return new CreditNoteAdapter.CreditNoteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CreditNoteAdapter.CreditNoteViewHolder holder, int position) {
        // Each label is filled from the BillSummary getter that Credit_Note stored its value in.
        selectedNote = filteredNotes.get(position);
        // Getter names do not match label names here: the account-name label shows getBillDate and
        // the note-number label shows getFreight, so a change to which setter Credit_Note uses
        // must be mirrored both here and in the filter.
        holder.accountName.setText(selectedNote.getBillDate());
        holder.dateText.setText(selectedNote.getBillNo());
        holder.amountText.setText(selectedNote.getAccountName());
        holder.remarkText.setText(selectedNote.getRefDate());
        holder.shortNarrationText.setText(selectedNote.getRefNo());
        holder.creditBy.setText(selectedNote.getAmount());
        holder.noteNumber.setText(selectedNote.getFreight());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lower-cased once here, so each field only needs its own
                // toLowerCase; e.g. "inv" keeps a note whose getBillNo is "INV-07".
                String s = charSequence.toString().toLowerCase();
                List<BillSummary> shownNotes;
                // An empty query restores allNotes itself.
                if (s.isEmpty()) {
                    shownNotes = allNotes;
                } else {
                    List<BillSummary> filtered = new ArrayList<>();
                    for (BillSummary note : allNotes) {
                        // With | every one of the seven contains calls runs for each note, so all
                        // seven getters must return non-null text for every note or the filter
                        // throws.
                        if (note.getBillDate().toLowerCase().contains(s) |
                                note.getBillNo().toLowerCase().contains(s) |
                                note.getAccountName().toLowerCase().contains(s) |
                                note.getRefDate().toLowerCase().contains(s) |
                                note.getRefNo().toLowerCase().contains(s) |
                                note.getAmount().toLowerCase().contains(s) |
                                note.getFreight().toLowerCase().contains(s)) {
                            filtered.add(note);
                        }
                    }
                    shownNotes = filtered;
                }
                FilterResults results = new FilterResults();
                results.values = shownNotes;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only stores a List<BillSummary>;
                // notifyDataSetChanged then rebinds every visible row.
                filteredNotes = (List<BillSummary>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class CreditNoteViewHolder extends RecyclerView.ViewHolder {
        TextView amountText, accountName, noteNumber, dateText, shortNarrationText, remarkText, creditBy;

        public CreditNoteViewHolder(View v) {
            super(v);
            accountName = (TextView) v.findViewById(R.id.id_creditnoteacname);
            amountText = (TextView) v.findViewById(R.id.id_creditnoteamt);
            noteNumber = (TextView) v.findViewById(R.id.id_creditnoteno);
            creditBy = (TextView) v.findViewById(R.id.id_creditby);
            dateText = (TextView) v.findViewById(R.id.id_creditnotedate);
            remarkText = (TextView) v.findViewById(R.id.id_creditnoteremark);
            shortNarrationText = (TextView) v.findViewById(R.id.id_creditnoteshortnar);
        }
    }
}
