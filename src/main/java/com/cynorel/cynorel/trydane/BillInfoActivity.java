/*
 * Collects a distribution company from a three-entry dropdown and a reference ID, validates both,
 * and opens DashboardActivity only when both pass. getSetViews looks up the views and attaches the
 * dropdown adapter before any listener is set. The reference ID is checked on the button tap and
 * on every text change, both through the regex in validatereferenceid. The dropdown error is
 * cleared as soon as an item is picked.
 */
package com.cynorel.cynorel.trydane;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class BillInfoActivity extends BaseActivity {

    private TextInputLayout textInputLayout;
    private AutoCompleteTextView autoCompleteTextViewDiscos;
    private TextInputEditText editTextReferenceID;
    private TextInputLayout textInputLayoutRefId;
    private MaterialButton getInformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_info);
        getSetViews();
        // Both fields are checked independently, so both errors can show at once, and the next
        // screen opens only when both pass. The company field is judged only by being non-empty,
        // not by matching a list entry.
        getInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String refId = editTextReferenceID.getText().toString();
                String disco = autoCompleteTextViewDiscos.getText().toString();

                if (disco.isEmpty()) {
                    textInputLayout.setError("Invalid Selection");
                    autoCompleteTextViewDiscos.setError("Invalid Selection", null);
                }

                if (!disco.isEmpty()) {
                    textInputLayout.setErrorEnabled(false);
                }

                if (!validatereferenceid(refId)) {
                    editTextReferenceID.requestFocus();
                    textInputLayoutRefId.setError("Invalid Reference ID");
                    editTextReferenceID.setError("Invalid Selection", null);
                }

                if (validatereferenceid(refId)) {
                    //dont show error
                    textInputLayoutRefId.setErrorEnabled(false);
                }

                if (validatereferenceid(refId) && !disco.isEmpty()) {
                    startNextActivity();
                }
            }
        });

        // Registered after getSetViews, so it replaces the empty listener set in
        // setAutoCompleteTextViewAdapter. Picking an item clears the error that an empty selection
        // raised on tap.
        autoCompleteTextViewDiscos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                textInputLayout.setErrorEnabled(false);
                textInputLayout.setError("");
                autoCompleteTextViewDiscos.setError(null, null);
            }
        });

        // Both onTextChanged and afterTextChanged run the check, so each edit validates twice. The
        // error stays visible while the user types, until the sixteenth character completes a
        // valid ID.
        editTextReferenceID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                check_editext();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                check_editext();
            }
        });
    }

    /**
     * Repeats the button tap's error handling for the reference ID alone; an invalid value also
     * pulls focus back to the field.
     */
    private void check_editext() {
        String refId = editTextReferenceID.getText().toString();

        if (!validatereferenceid(refId)) {
            editTextReferenceID.requestFocus();
            textInputLayoutRefId.setError("Invalid Reference ID");
            editTextReferenceID.setError("Invalid Selection", null);
        }
        if (validatereferenceid(refId)) {
            //dont show error
            textInputLayoutRefId.setErrorEnabled(false);
        }
    }


    /**
     * Requires exactly 15 digits followed by one letter r, u, R or U, and nothing else.
     * "123456789012345U" passes, while 14 digits plus U, or 15 digits plus X, fails; an empty
     * string also fails.
     */
    private boolean validatereferenceid(String refId) {
        return Pattern.matches("^[0-9]{15}[ruRU]{1}$", refId);
    }


    private void startNextActivity() {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
    }

    private void getSetViews() {
        textInputLayout = findViewById(R.id.text_input_layout);
        textInputLayoutRefId = findViewById(R.id.text_input_layout_reference_id);
        editTextReferenceID = findViewById(R.id.edit_text_reference_id);
        getInformation = findViewById(R.id.materialButton);
        autoCompleteTextViewDiscos = findViewById(R.id.auto_complete_text_view_discos);
        setAutoCompleteTextViewAdapter();
    }

    /**
     * The adapter's list holds the three company names in this order, and R.layout.dropdown_menu
     * gives each row's layout.
     */
    private void setAutoCompleteTextViewAdapter() {
        String[] discoStations = new String[]{"LESCO", "IESCO", "MESCO"};
        ArrayList arrayList = new ArrayList(Arrays.asList(discoStations));
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, R.layout.dropdown_menu, arrayList);
        autoCompleteTextViewDiscos.setAdapter(arrayAdapter);
        autoCompleteTextViewDiscos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

}
