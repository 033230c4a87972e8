/*
 * Drives the dashboard's bill tab under Robolectric against the stub server and checks the figures
 * its text views show, for the newest month and for months picked in the dropdown. The first two
 * tests sign in a new phone number through DashboardTest.signIn and open the dashboard, which
 * waits until a bill total is shown. They then follow clicks into the dialer or BillDetailActivity
 * by reading the next started intent. The third test feeds BillFragment a bill whose months exist
 * only in the local database. pickMonth and child are shared helpers, and
 * HistoryAndLoadSheddingTest also calls pickMonth.
 */
package com.cynorel.cynorel.trydane;

import static com.cynorel.cynorel.trydane.DashboardTest.billFragment;
import static com.cynorel.cynorel.trydane.DashboardTest.fragment;
import static com.cynorel.cynorel.trydane.DashboardTest.nextStarted;
import static com.cynorel.cynorel.trydane.DashboardTest.serverMonths;
import static com.cynorel.cynorel.trydane.DashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.Tuple;
import com.cynorel.cynorel.trydane.fragments.BillFragment;
import com.cynorel.cynorel.trydane.fragments.RupeeFragment;
import com.cynorel.cynorel.trydane.fragments.UnitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

/** Jobs 5 and 6: the bill tab and the bill detail screen. */
@RunWith(RobolectricTestRunner.class)
public class BillTabTest {
    /** Opens the month dropdown and clicks its row at the index. */
    static void pickMonth(View billView, int index) throws Exception {
        // The dropdown must be shown first, so that the popup's list view exists and has its
        // adapter before a row is clicked.
        AutoCompleteTextView months = billView.findViewById(R.id.auto_complete_text_view_months);
        months.showDropDown();
        // mPopup is private to AutoCompleteTextView, so reflection is the only route the shown
        // code has to its ListView; if the field is absent, getDeclaredField throws
        // NoSuchFieldException.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(months)).getListView();
        // A fresh row view is built from the adapter for the index and passed as the clicked view;
        // the index serves as both position and id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // Runs the posted main-thread work, so the fragment has redrawn the chosen month before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * fragment returns null when no child fragment of the type is attached, so a missing child
     * ends in a NullPointerException here.
     */
    static View child(BillFragment billFragment, Class<? extends Fragment> type) {
        return fragment(billFragment.getChildFragmentManager(), type).getView();
    }

    /** The single-rate bar's "Rs. x" figure. */
    private static float rupees(View rupee) {
        // Cuts off the four-character prefix "Rs. " and parses the rest; any other prefix, or a
        // non-numeric rest, throws NumberFormatException.
        return Float.parseFloat(text(rupee, R.id.text_view_right).substring("Rs. ".length()));
    }

    @Test
    public void slabBillShowsNewestMonthSlabsAwardAndActions() throws Exception {
        // The slab reference is paired with the nick name Home; the returned user id is used later
        // to read the expected figures straight from the server.
        int userId = DashboardTest.signIn("03002220001", DashboardTest.SLAB, "Home");
        DashboardActivity activity = DashboardTest.openDashboard();
        BillFragment billFragment = billFragment(activity);
        View view = billFragment.getView();

        // The server's months come newest first, so index 0 is the month shown; String.valueOf of
        // the float must match the view's own float formatting.
        assertEquals(String.valueOf(serverMonths(userId).get(0).getAsJsonObject().get("total_amount").getAsFloat()),
                text(view, R.id.text_view_bill_value));
        assertEquals("182.0", text(view, R.id.text_view_units_value));
        assertEquals("15 May 2025", text(view, R.id.text_view_due_date));
        assertEquals("May, 25", text(view, R.id.auto_complete_text_view_months));
        // 182 units fall in the third slab: 100 are billed at the second slab's rate, the 82 above at the third's.
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_view_slabs).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.card_view_peak_offpeak).getVisibility());
        assertEquals("82.0", text(view, R.id.text_view_units_3));
        assertEquals("Rs.10.06", text(view, R.id.text_view_rate_3));
        assertEquals("100.0", text(view, R.id.text_view_units_2));
        assertEquals("Rs.7.74", text(view, R.id.text_view_rate_2));
        // With 182 units only slabs two and three are used, so the first slab row is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.text_view_units_1).getVisibility());
        // 182 units against 205 twelve months earlier.
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_view_award).getVisibility());
        // (205 - 182) / 205 = 0.1122, shown to one decimal as 11.2 percent.
        assertEquals("11.2%", text(view, R.id.text_view_achievement_percentage));
        assertEquals(activity.getString(R.string.positive_achievement_description, "11.2", "May, 2024"),
                text(view, R.id.text_view_award_description));
        // A single-rate bill shows one full bar: the units at the average rate, which is the electricity cost
        // 82 x 10.06 + 100 x 7.74 to a float's precision.
        View rupee = child(billFragment, RupeeFragment.class);
        // 82 x 10.06 = 824.92 and 100 x 7.74 = 774, which sum to 1598.92; the tolerance absorbs
        // float rounding.
        assertEquals(1598.92f, rupees(rupee), 0.001f);
        assertEquals(View.GONE, rupee.findViewById(R.id.text_view_left).getVisibility());
        assertEquals("182.0 Units", text(child(billFragment, UnitFragment.class), R.id.text_view_right));

        // Index 1 is the month before the newest, with 243 units.
        pickMonth(view, 1);
        assertEquals("243.0", text(view, R.id.text_view_units_value));
        // 200 units at 10.06 and the 43 above them at 12.15, built as float products to match the
        // app's arithmetic.
        assertEquals(200 * 10.06f + 43 * 12.15f, rupees(rupee), 0.001f);
        // 243 units against 236: usage is up.
        assertEquals("3%", text(view, R.id.text_view_achievement_percentage));
        // Rising usage selects the negative description, with the comparison month written out in
        // full.
        assertEquals(activity.getString(R.string.negative_acheivement_description, "3", "April, 2024"),
                text(view, R.id.text_view_award_description));
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_view_award).getVisibility());
        // Nothing twelve entries later: no card.
        pickMonth(view, 2);
        assertEquals("298.0", text(view, R.id.text_view_units_value));
        assertEquals(View.GONE, view.findViewById(R.id.card_view_award).getVisibility());

        // The complaint icon must start ACTION_DIAL with the tel: data; joining action and data
        // into one string checks both in one assertion.
        view.findViewById(R.id.image_view_complaint_call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:042111000118", dial.getAction() + " " + dial.getDataString());

        // For a slab bill: the month shown, its rows being its two slabs, and its subsidy.
        view.findViewById(R.id.text_view_slab_details).performClick();
        // Robolectric only records started activities, so the recorded intent is replayed into a
        // BillDetailActivity that is built and set up here.
        View rows = Robolectric.buildActivity(BillDetailActivity.class, nextStarted()).setup().get().getWindow().getDecorView();
        // The month picked last (298 units) is still shown, and its two slabs fill the off-peak
        // and peak rows: 98 units at 12.15 and 200 at 10.06.
        assertEquals("First Slab (4) 98.0 " + 12.15f * 98f, text(rows, R.id.text_view_off_peak_label) + " "
                + text(rows, R.id.text_view_off_peak_units) + " " + text(rows, R.id.text_view_off_peak_total));
        assertEquals("Second Slab (3) " + 10.06f * 200f, text(rows, R.id.text_view_peak_label) + " "
                + text(rows, R.id.text_view_peak_total));
        assertEquals(String.valueOf(12.15f * 98f + 10.06f * 200f), text(rows, R.id.text_view_electricity_cost));
        // A slab bill's detail screen also shows the month's subsidy.
        assertEquals("300.0", text(rows, R.id.text_view_subsidies));
    }

    @Test
    public void peakBillShowsPeakCardSplitBarsAndDetailRows() throws Exception {
        // The peak reference is registered with the nick name Shop.
        int userId = DashboardTest.signIn("03002220002", DashboardTest.PEAK, "Shop");
        DashboardActivity activity = DashboardTest.openDashboard();
        BillFragment billFragment = billFragment(activity);
        View view = billFragment.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_view_peak_offpeak).getVisibility());
        // 612 units, 98 of them at peak: off-peak on the left, peak on the right.
        float offPeakRupees = 514f * 19.21f;
        float peakRupees = 98f * 25.53f;
        View rupee = child(billFragment, RupeeFragment.class);
        assertEquals("Rs." + offPeakRupees, text(rupee, R.id.text_view_left));
        assertEquals("Rs." + peakRupees, text(rupee, R.id.text_view_right));
        View unit = child(billFragment, UnitFragment.class);
        assertEquals("514.0 Units", text(unit, R.id.text_view_left));
        assertEquals("98.0 Units", text(unit, R.id.text_view_right));
        // The unit bar's progress is the off-peak share in percent: 514 / 612 x 100 = 83.99,
        // checked to within 0.01.
        assertEquals(514f / 612f * 100, ((RoundCornerProgressBar) unit.findViewById(R.id.progress_bar)).getProgress(), 0.01);

        // The detail of the month shown, each row computed as rate x units.
        view.findViewById(R.id.text_view_phase_details).performClick();
        // Kept as an Activity so that isFinishing can be checked after the back layout is clicked.
        Activity detail = Robolectric.buildActivity(BillDetailActivity.class, nextStarted()).setup().get();
        View rows = detail.getWindow().getDecorView();
        assertEquals("Off Peak", text(rows, R.id.text_view_off_peak_label));
        assertEquals("514.0", text(rows, R.id.text_view_off_peak_units));
        assertEquals(String.valueOf(offPeakRupees), text(rows, R.id.text_view_off_peak_total));
        assertEquals(String.valueOf(peakRupees), text(rows, R.id.text_view_peak_total));
        assertEquals(String.valueOf(offPeakRupees + peakRupees), text(rows, R.id.text_view_electricity_cost));
        // The total bill must equal the server's newest month.
        assertEquals(String.valueOf(serverMonths(userId).get(0).getAsJsonObject().get("total_amount").getAsFloat()),
                text(rows, R.id.text_view_total_bill));
        // The detail screen's reference number is the peak bill's reference.
        assertEquals("20000000000002R", text(rows, R.id.text_view_reference_no));
        rows.findViewById(R.id.layout_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void monthDropdownSkipsMonthsWithoutDetailsAndComparesTheClickedOne() throws Exception {
        // A bill the server does not know: its months come from local, and the refusal is shown.
        Bill bill = new Bill();
        bill.id = 900001;
        bill.billType = 2;
        // Fifteen months running back from May 2025. Index 1 (999 units) lacks details; index 12
        // (200) is twelve months before the newest, and index 14 (150) is twelve months before
        // index 2.
        float[] units = {100, 999, 150, 120, 120, 120, 120, 120, 120, 120, 120, 120, 200, 120, 150};
        BillMonthlyDetail[] months = new BillMonthlyDetail[units.length];
        for (int i = 0; i < units.length; i++) {
            Calendar date = Calendar.getInstance();
            date.clear();
            // Calendar is lenient by default, so a negative month rolls the year back: i = 14
            // gives MAY - 14 = -10, which is March 2024.
            date.set(2025, Calendar.MAY - i, 1);
            BillMonthlyDetail month = months[i] = new BillMonthlyDetail();
            month.billId = bill.id;
            month.billDate = date.getTime();
            // All units are off-peak with zero rates, and the total amount is ten per unit.
            month.totalUnits = month.offPeakUnits = units[i];
            month.totalAmount = units[i] * 10;
            month.peakUnits = month.peakRate = month.offPeakRate = 0f;
            // Only the second month has no details, so the dropdown must skip it.
            month.hasDetails = i == 1 ? 0 : 1;
        }
        App.getAppDatabase().billMonthlyDetailDao().insert(months);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        BillFragment billFragment = new BillFragment();
        // BillFragment is attached by hand to android.R.id.content and handed its bill through the
        // activity-scoped SharedViewModel, not through a sign-in.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, billFragment).commitNow();
        ViewModelProviders.of(activity).get(DashboardActivity.SharedViewModel.class).set(new Tuple<>(bill, null, 1));
        View view = billFragment.getView();
        // Waits both for the local months to be drawn and for the server's refusal toast.
        TestApp.idleUntil(() -> text(view, R.id.text_view_units_value).length() > 0
                && ShadowToast.showedToast("No bill 900001"));
        assertEquals("100.0", text(view, R.id.text_view_units_value));
        // 100 units against 200 twelve months earlier is a 50 percent drop.
        assertEquals("50%", text(view, R.id.text_view_achievement_percentage));
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_view_award).getVisibility());
        AutoCompleteTextView dropdown = view.findViewById(R.id.auto_complete_text_view_months);
        // Fifteen months minus the one without details gives 14 entries.
        assertEquals(14, dropdown.getAdapter().getCount());

        // The second entry of the dropdown is the third month: 150 units, as many as twelve months before it.
        pickMonth(view, 1);
        // Index 1 is March 2025 because April is skipped. Its 150 units equal March 2024's 150, so
        // with no change the award card is hidden.
        assertEquals("150.0", text(view, R.id.text_view_units_value));
        assertEquals("Mar, 25", text(view, R.id.auto_complete_text_view_months));
        assertEquals(View.GONE, view.findViewById(R.id.card_view_award).getVisibility());
    }
}
