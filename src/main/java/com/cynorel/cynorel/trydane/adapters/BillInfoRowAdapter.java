/*
 * Binds a list of Bill objects to editable rows and shows a validation message under each field.
 * Each ViewHolder keeps a mutable bill field that onBindViewHolder reassigns. The dropdown
 * listener and the two text watchers are created once in the holder's constructor and write user
 * edits into whichever bill the holder currently shows. The Bill objects in the caller's list are
 * therefore changed in place. Errors arrive separately through setBillInfoRowErrors and appear
 * only when rows are next bound, because the setter does not notify the RecyclerView.
 */
package com.cynorel.cynorel.trydane.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.cynorel.trydane.R;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.Disco;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * One editable row per bill (disco, reference number, nick name, remove button). Edits are
 * written straight into the row's Bill; the remove button's tag is its row's ViewHolder and its
 * clicks go to the listener given.
 */
public class BillInfoRowAdapter extends RecyclerView.Adapter<BillInfoRowAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied: getItemCount and binding read the caller's list as it is now,
     * so a row added or removed by the caller appears only after the caller notifies the adapter.
     */
    private final List<Bill> bills;
    /**
     * Used twice: as the dropdown's entries and as the lookup table that turns a bill's discoId
     * into the name shown in the field.
     */
    private final List<Disco> discos;
    private final View.OnClickListener onClickListener;
    /**
     * May be null or shorter than bills; rows with no matching entry are bound with no errors.
     */
    private List<BillInfoRowError> billInfoRowErrors;

    public BillInfoRowAdapter(Context context, List<Bill> bills, List<Disco> discos,
                              View.OnClickListener onClickListener) {
        this.context = context;
        this.bills = bills;
        this.discos = discos;
        this.onClickListener = onClickListener;
    }

    /**
     * Index i holds the errors of the row at index i.
     */
    public void setBillInfoRowErrors(List<BillInfoRowError> billInfoRowErrors) {
        // Only stores the list; the caller has to trigger a rebind, such as notifyDataSetChanged,
        // for new messages to show.
        this.billInfoRowErrors = billInfoRowErrors;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill_info_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bill is set first, so the watchers below write the bound texts into this row's bill.
        holder.bill = bills.get(position);
        // With a null discoId or no matching disco the field is cleared to an empty string; the
        // loop does not stop at a match, so if two discos share an id the later one's name is
        // used.
        String discoName = "";
        for (Disco disco : discos) {
            // The null check runs first so that the comparison never reads a null discoId.
            if (holder.bill.discoId != null && disco.id == holder.bill.discoId) {
                discoName = disco.toString();
            }
        }
        // The false argument sets the text without filtering, so binding a row does not pop the
        // dropdown open.
        holder.autoCompleteTextViewDisco.setText(discoName, false);
        // Each setText fires this row's watcher, which writes the same text back into holder.bill;
        // TextView turns a null into empty text, so a null referenceNo or nickName becomes an
        // empty string in the bill.
        holder.editTextReferenceId.setText(holder.bill.referenceNo);
        holder.editTextNickName.setText(holder.bill.nickName);

        // Defaults to an error with every flag false, so a recycled view bound with no error entry
        // has any message left from its previous row cleared.
        BillInfoRowError error = new BillInfoRowError();
        if (billInfoRowErrors != null && position < billInfoRowErrors.size()) {
            error = billInfoRowErrors.get(position);
        }
        // Passing null removes the message; a set flag with a null message also ends up showing no
        // text.
        holder.textInputLayoutDisco.setError(error.isErrorDisco ? error.errorDisco : null);
        holder.textInputLayoutReferenceId.setError(error.isErrorReferenceId ? error.errorReferenceId : null);
        holder.textInputLayoutNickName.setError(error.isErrorNickName ? error.errorNickName : null);
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    /**
     * Not static, so its listeners can reach the adapter's context, discos and onClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reassigned on every bind. The listeners read this field when an event fires, not when
         * they are created, so they act on the bill the row currently shows.
         */
        Bill bill;
        final TextInputLayout textInputLayoutDisco;
        final TextInputLayout textInputLayoutReferenceId;
        final TextInputLayout textInputLayoutNickName;
        final AutoCompleteTextView autoCompleteTextViewDisco;
        final TextInputEditText editTextReferenceId;
        final TextInputEditText editTextNickName;

        ViewHolder(View view) {
            super(view);
            textInputLayoutDisco = view.findViewById(R.id.text_input_layout_disco);
            textInputLayoutReferenceId = view.findViewById(R.id.text_input_layout_reference_id);
            textInputLayoutNickName = view.findViewById(R.id.text_input_layout_nick_name);
            autoCompleteTextViewDisco = view.findViewById(R.id.auto_complete_text_view_disco);
            editTextReferenceId = view.findViewById(R.id.edit_text_reference_id);
            editTextNickName = view.findViewById(R.id.edit_text_nick_name);

            View removeButton = view.findViewById(R.id.remove_btn);
            // The shared listener receives the button view; its tag gives back this ViewHolder,
            // from which the caller can get the position of the row to remove.
            removeButton.setTag(this);
            removeButton.setOnClickListener(onClickListener);

            // The entries are Disco objects, so each label is Disco.toString, the same text
            // onBindViewHolder puts into the field for the bound bill.
            autoCompleteTextViewDisco.setAdapter(new ArrayAdapter<>(context, R.layout.dropdown_menu, discos));
            autoCompleteTextViewDisco.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only picking an entry from the list changes discoId; typing into the field
                    // without picking leaves the previous id in the bill.
                    bill.discoId = ((Disco) parent.getItemAtPosition(position)).id;
                }
            });
            editTextReferenceId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the whole current text after each edit, so the bill holds every
                    // keystroke without a separate save step.
                    bill.referenceNo = s.toString();
                }
            });
            editTextNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same pattern as the reference number: every change of the nick-name field is
                    // written straight into the current bill.
                    bill.nickName = s.toString();
                }
            });
        }
    }

    /**
     * Validation result of one row; each message shows only while its flag is set.
     */
    public static class BillInfoRowError {
        /**
         * Each flag chooses whether its paired message is shown; a message with a false flag is
         * ignored by onBindViewHolder.
         */
        public boolean isErrorDisco;
        public String errorDisco;
        public boolean isErrorReferenceId;
        public String errorReferenceId;
        public boolean isErrorNickName;
        public String errorNickName;
    }
}
