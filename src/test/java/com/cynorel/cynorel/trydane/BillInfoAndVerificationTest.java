/*
 * Exercises BillInfoActivity and BillVerification under Robolectric without the network. On the
 * bill info screen, submit shows "Invalid Selection" and "Invalid Reference ID" until a disco is
 * picked and the reference is 15 digits then r, R, u or U. Once both are valid, submit starts
 * DashboardActivity. The verification test counts the EditText children of the pin view and checks
 * that resend starts AddBillInformationActivity.
 */
package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Jobs 11 and 12: the bill info screen and the bill verification screen. */
@RunWith(RobolectricTestRunner.class)
public class BillInfoAndVerificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the previous call, and null when there were none.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void billInfoShowsFieldErrorsThenOpensDashboard() {
        BillInfoActivity activity = Robolectric.setupActivity(BillInfoActivity.class);
        activity.findViewById(R.id.materialButton).performClick();
        assertEquals("Invalid Selection", error(activity, R.id.text_input_layout));
        // An empty form shows both errors at once.
        assertEquals("Invalid Reference ID", error(activity, R.id.text_input_layout_reference_id));
        assertNull(nextScreen());
        ((TextView) activity.findViewById(R.id.edit_text_reference_id)).setText("123456789012345U");
        // A valid reference alone clears its own error, but the selection error still keeps the
        // screen from moving on.
        activity.findViewById(R.id.materialButton).performClick();
        assertEquals("Invalid Selection", error(activity, R.id.text_input_layout));
        assertNull(error(activity, R.id.text_input_layout_reference_id));
        assertNull(nextScreen());

        AutoCompleteTextView discos = activity.findViewById(R.id.auto_complete_text_view_discos);
        discos.showDropDown();
        ListView dropdown = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Index 1 picks IESCO; the selection error clears without another submit.
        dropdown.performItemClick(dropdown.getAdapter().getView(1, null, dropdown), 1, 1);
        assertEquals("IESCO", discos.getText().toString());
        assertNull(error(activity, R.id.text_input_layout));

        // Reference number: 15 digits + r/R/u/U.
        String[] valid = {"123456789012345R", "123456789012345r", "123456789012345U", "123456789012345u"};
        String[] invalid = {"12345678901234U", "1234567890123456", "123456789012345X", "123456789012345",
                "12345678901234aU"};
        for (String[] references : new String[][]{valid, invalid}) {
            for (String reference : references) {
                ((TextView) activity.findViewById(R.id.edit_text_reference_id)).setText(reference);
                activity.findViewById(R.id.materialButton).performClick();
                // The reference is passed as the assertion message to name the failing input.
                // Every valid one starts the dashboard again, and no invalid one starts anything.
                // This screen wants 15 digits where the add-bills screen wants 14.
                boolean ok = references == valid;
                assertEquals(reference, ok ? null : "Invalid Reference ID", error(activity, R.id.text_input_layout_reference_id));
                assertEquals(reference, ok ? DashboardActivity.class.getName() : null, nextScreen());
            }
        }
    }

    @Test
    public void verificationHasSixPinBoxesAndResendOpensAddBills() {
        BillVerification activity = Robolectric.setupActivity(BillVerification.class);
        ViewGroup pinView = activity.findViewById(R.id.pinView);
        int boxes = 0;
        // Only direct EditText children are counted; other child views of the pin view are
        // skipped.
        for (int i = 0; i < pinView.getChildCount(); i++) {
            boxes += pinView.getChildAt(i) instanceof EditText ? 1 : 0;
        }
        assertEquals(6, boxes);
        activity.findViewById(R.id.resend).performClick();
        assertEquals(AddBillInformationActivity.class.getName(), nextScreen());
    }
}
