/*
 * Shows a six-box code entry and a resend link; tapping the link opens AddBillInformationActivity,
 * and the entered code is never read in this class.
 */
package com.cynorel.cynorel.trydane;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dpizarro.pinview.library.PinView;
import com.dpizarro.pinview.library.PinViewSettings;

public class BillVerification extends BaseActivity {


    private TextView resend;
    private PinView pinView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_verification);
        getsetViews();
        setonClicks();
    }

    private void setonClicks() {
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startnextActivity();
            }
        });
    }

    private void startnextActivity() {
        Intent intent = new Intent(this , AddBillInformationActivity.class);
        startActivity(intent);
    }

    /**
     * The settings are built and applied before the view is used: six unmasked boxes joined by a
     * "-" split, with delete-on-click enabled and the native box style turned off.
     */
    private void getsetViews() {
        pinView = findViewById(R.id.pinView);
        PinViewSettings pinViewSettings = new PinViewSettings.Builder()
                .withMaskPassword(false)
                .withDeleteOnClick(true)
                .withKeyboardMandatory(false)
                .withSplit("-")
                .withNumberPinBoxes(6)
                .withNativePinBox(false)
                .build();
        pinView.setSettings(pinViewSettings);

        resend = findViewById(R.id.resend);
    }

    /**
     * Left empty, so pointer capture changes trigger nothing here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
