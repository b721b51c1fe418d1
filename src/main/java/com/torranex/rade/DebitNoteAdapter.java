/*
 * Shows a searchable list of AccountItem rows in a RecyclerView. The constructor points both
 * allNotes and filteredNotes at the same list. The Filter from getFilter builds a list of matches
 * and swaps it into filteredNotes. getItemCount and onBindViewHolder read only filteredNotes, so
 * the visible rows are the latest filter result, and an empty query brings back the full list.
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

class DebitNoteAdapter extends RecyclerView.Adapter<DebitNoteAdapter.DebitNoteViewHolder> implements Filterable {
    /**
     * Overwritten on every bind, so it refers only to whichever row was bound last; each row's own
     * item is kept in its holder's note field.
     */
    AccountItem selectedNote;
    List<AccountItem> filteredNotes, allNotes;

    public DebitNoteAdapter(List<AccountItem> pdebitnoteList, Context mContext) {
        allNotes = pdebitnoteList;
        filteredNotes = pdebitnoteList;
    }

    @Override
    public int getItemCount() {
        return filteredNotes.size();
    }

    @Override
    public DebitNoteAdapter.DebitNoteViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.debit_note_item, parent, false);
        return new DebitNoteAdapter.DebitNoteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DebitNoteAdapter.DebitNoteViewHolder holder, int position) {
        selectedNote = filteredNotes.get(position);
        holder.accountName.setText(selectedNote.getName());
        // Each TextView shows the value from the getter called on its line, whatever the view's
        // name suggests: dateText gets the code, amountText the title, remarkText the debit, and
        // so on.
        holder.dateText.setText(selectedNote.getCode());
        holder.amountText.setText(selectedNote.getTitle());
        holder.remarkText.setText(selectedNote.getDebit());
        holder.shortNarrationText.setText(selectedNote.getBalance());
        holder.debitBy.setText(selectedNote.getType());
        holder.noteNumber.setText(selectedNote.getCredit());
        holder.note = selectedNote;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android runs performFiltering on a background thread and publishResults on the
                // UI thread, which is why filteredNotes is replaced only in publishResults.
                String s = charSequence.toString();
                List<AccountItem> shownNotes;
                // An empty query hands back allNotes itself, not a copy.
                if (s.isEmpty()) {
                    shownNotes = allNotes;
                } else {
                    List<AccountItem> filtered = new ArrayList<>();
                    for (AccountItem note : allNotes) {
                        // Matching is a case-insensitive substring test over seven fields, and the
                        // non-short-circuit | evaluates all seven for each note even after one
                        // matches; for example, the query "Cash" becomes "cash" and keeps a note
                        // named "Petty Cash".
                        if (note.getName().toLowerCase().contains(s.toLowerCase()) |
                                note.getTitle().toLowerCase().contains(s.toLowerCase())|
                                note.getType().toLowerCase().contains(s.toLowerCase())|
                                note.getDebit().toLowerCase().contains(s.toLowerCase())|
                                note.getBalance().toLowerCase().contains(s.toLowerCase())|
                                note.getCredit().toLowerCase().contains(s.toLowerCase())|
                                note.getCode().toLowerCase().contains(s.toLowerCase())) {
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
                filteredNotes = (ArrayList<AccountItem>) filterResults.values;
                // The whole list is redrawn because the new result can differ from the old one at
                // any position.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * A non-static inner class, so every holder belongs to this adapter; its note field is set by
     * onBindViewHolder to the row it currently shows.
     */
    public class DebitNoteViewHolder extends RecyclerView.ViewHolder {
        TextView amountText, accountName,noteNumber, dateText, shortNarrationText, remarkText,debitBy;
        AccountItem note;


        public DebitNoteViewHolder(View v) {
            super(v);
            accountName = (TextView) v.findViewById(R.id.id_debitnoteacname);
            amountText = (TextView) v.findViewById(R.id.id_debitnoteamt);
            noteNumber = (TextView) v.findViewById(R.id.id_debitnoteno);
            debitBy = (TextView) v.findViewById(R.id.id_debitby);
            dateText = (TextView) v.findViewById(R.id.id_debitnotedate);
            remarkText = (TextView) v.findViewById(R.id.id_debitnoteremark);
            shortNarrationText= (TextView) v.findViewById(R.id.id_debitnoteshortnar);
        }
    }
}
