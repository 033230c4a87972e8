/*
 * Takes a phone number, checks its format, then tries to log in with it and, if that fails, to
 * register it. A login success opens DashboardActivity, a registration success opens
 * AddBillInformationActivity, and a failed registration shows a toast. The button and the
 * keyboard's Enter or done action both go through validateAndShowErrorOrProceed.
 */
package com.cynorel.cynorel.trydane;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynorel.cynorel.trydane.database.entities.LoginRegisterResponse;
import com.cynorel.cynorel.trydane.database.respository.UserRepository;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.util.regex.Pattern;

public class EnterNumberActivity extends BaseActivity {

    private TextInputLayout textInputLayout;
    private TextInputEditText editTextPhoneNumber;
    private MaterialButton materialButtonNext;
    /**
     * Set on each submit and read by the login and register calls in loginORRegister.
     */
    private String phoneNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_number);
        getSetViews();
    }

    private void getSetViews() {
        textInputLayout = findViewById(R.id.text_input_layout);
        editTextPhoneNumber = findViewById(R.id.edit_text_phone_no);
        materialButtonNext = findViewById(R.id.material_button_next);
        setOnClicks();
    }

    private void setOnClicks() {
        materialButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndShowErrorOrProceed();
            }
        });
        editTextPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key or the IME done action submits. Returning false leaves the
                // event unconsumed, so the default editor handling still runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    validateAndShowErrorOrProceed();
                }
                return false;
            }
        });
    }

    /**
     * Reached only after a successful registration, so a new user goes on to add a first bill.
     */
    private void startNextActivity() {
        Intent intent = new Intent(this, AddBillInformationActivity.class);
        startActivity(intent);
    }

    private void startDashboardActivity() {
        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
    }


    /**
     * Needs exactly 11 digits starting with 03: "03001234567" passes, while "3001234567" or
     * "030012345678" fails.
     */
    private boolean validatePhoneNo(String phoneNo) {
        if (Pattern.matches("^03[0-9]{9}$", phoneNo)) {
            return true;
        }
        return false;
    }

    /**
     * An invalid number puts the error on both the field and its layout; a valid number clears the
     * layout error and starts the login.
     */
    private void validateAndShowErrorOrProceed() {
        phoneNo = editTextPhoneNumber.getText().toString();

        if (!validatePhoneNo(phoneNo)) {
            editTextPhoneNumber.requestFocus();
            editTextPhoneNumber.setError(getString(R.string.invalid_phone_no));
            textInputLayout.setError("Invalid");
        } else {
            textInputLayout.setErrorEnabled(false);
            loginORRegister();
        }
    }

    /**
     * Each call starts a fresh login request and attaches a new observer. Registration is tried
     * only when login reports failure, and its result is observed the same way.
     */
    private void loginORRegister() {
        UserRepository.login(phoneNo).observe(this, new Observer<LoginRegisterResponse>() {
            @Override
            public void onChanged(LoginRegisterResponse loginResponse) {
                if (loginResponse.success) {
                    startDashboardActivity();
                } else {
                    //register
                    UserRepository.register(phoneNo).observe(EnterNumberActivity.this, new Observer<LoginRegisterResponse>() {
                        @Override
                        public void onChanged(LoginRegisterResponse registerResponse) {
                            if (registerResponse.success) {
                                startNextActivity();
                            } else {
                                Utility.showToast(R.string.could_not_register);
                            }
                        }
                    });
                }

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
