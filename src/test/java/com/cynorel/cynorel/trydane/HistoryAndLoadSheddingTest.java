/*
 * Checks the history tab's twelve-month list and charts, and the load-shedding tab's periods,
 * under Robolectric, reusing DashboardTest's sign-in and view helpers. bars reads the chart data
 * in each child chart fragment through reflection on the chart library's private fields, so bar
 * heights can be compared with the server's months. The load-shedding test also switches bills
 * through the drawer. In its last part it steps the main looper by hand to see which bill's answer
 * hides the spinner.
 */
package com.cynorel.cynorel.trydane;

import static com.cynorel.cynorel.trydane.DashboardTest.fragment;
import static com.cynorel.cynorel.trydane.DashboardTest.row;
import static com.cynorel.cynorel.trydane.DashboardTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.cynorel.trydane.fragments.HistoryFragment;
import com.cynorel.cynorel.trydane.fragments.LoadSheddingFragment;
import com.cynorel.cynorel.trydane.fragments.RupeeHistoryFragment;
import com.cynorel.cynorel.trydane.fragments.UnitHistoryFragment;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 7 and 8: the history tab and the load-shedding tab. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndLoadSheddingTest {
    /**
     * Reads a field declared on exactly the given class, so an inherited field needs its declaring
     * class passed in.
     */
    private static Object get(Class<?> type, String name, Object object) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** The bar heights the chart stand-in holds. */
    private static float[] bars(HistoryFragment history, Class<? extends Fragment> type) throws Exception {
        // Only the first data set's entries are read.
        View chart = fragment(history.getChildFragmentManager(), type).getView().findViewById(R.id.bar_chart);
        Object data = get(BarLineChartBase.class, "data", chart);
        List<?> entries = (List<?>) get(DataSet.class, "entries", ((List<?>) get(ChartData.class, "dataSets", data)).get(0));
        float[] bars = new float[entries.size()];
        for (int i = 0; i < bars.length; i++) {
            // y is a primitive float that reflection boxes, hence the cast to Float.
            bars[i] = (Float) get(Entry.class, "y", entries.get(i));
        }
        return bars;
    }

    @Test
    public void historyShowsTheTwelveMonthsBeforeTheSelectedOne() throws Exception {
        int userId = DashboardTest.signIn("03003330001", DashboardTest.SLAB, "Home");
        // The months come newest first, so index 0 is May 2025 and index 12 is May 2024.
        JsonArray months = DashboardTest.serverMonths(userId);
        DashboardActivity activity = DashboardTest.openDashboard();
        HistoryFragment history = fragment(activity.getSupportFragmentManager(), HistoryFragment.class);
        RecyclerView list = history.getView().findViewById(R.id.list_res);
        // Waits until the history adapter holds its twelve rows.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 12);

        // May 2025 is shown: May 2024 to April 2025, oldest first.
        assertEquals("May, 24", text(row(list, 0), R.id.text_view_month));
        assertEquals("205.0 Units", text(row(list, 0), R.id.text_view_units));
        // Row 0, the oldest month, is index 12 of the newest-first server array.
        assertEquals("Rs. " + months.get(12).getAsJsonObject().get("total_amount").getAsFloat(),
                text(row(list, 0), R.id.text_view_amount));
        assertEquals("Apr, 25", text(row(list, 11), R.id.text_view_month));
        assertArrayEquals(new float[]{205, 170, 133, 104, 98, 121, 160, 254, 310, 342, 298, 243},
                bars(history, UnitHistoryFragment.class), 0);
        float[] amounts = new float[12];
        for (int i = 0; i < 12; i++) {
            // Running i from 0 to 11 reads indices 12 down to 1, which puts the months oldest
            // first as the chart does and leaves out index 0, the month shown.
            amounts[i] = months.get(12 - i).getAsJsonObject().get("total_amount").getAsFloat();
        }
        assertArrayEquals(amounts, bars(history, RupeeHistoryFragment.class), 0);

        // Choosing April 2025 moves the history a month back.
        BillTabTest.pickMonth(DashboardTest.billFragment(activity).getView(), 1);
        TestApp.idleUntil(() -> text(row(list, 0), R.id.text_view_month).equals("Apr, 24"));
        assertEquals(12, list.getAdapter().getItemCount());
        // The window moves by one: 236 (April 2024) comes in at the front and 243 (April 2025)
        // drops off the end.
        assertArrayEquals(new float[]{236, 205, 170, 133, 104, 98, 121, 160, 254, 310, 342, 298},
                bars(history, UnitHistoryFragment.class), 0);
    }

    @Test
    public void loadSheddingListsPeriodsWithTotalOrSaysNone() throws Exception {
        DashboardTest.signIn("03003330002", DashboardTest.SLAB, "Home", DashboardTest.PEAK, "Shop");
        DashboardActivity activity = DashboardTest.openDashboard();
        View view = fragment(activity.getSupportFragmentManager(), LoadSheddingFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.time_rv);
        // The first bill has three periods.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 3);

        // The server's answer ends the tab's own spinner too.
        assertEquals(View.GONE, view.findViewById(R.id.progress_bar).getVisibility());
        // 2 + 1.5 + 1 hours.
        assertEquals("4.5 Hours", text(view, R.id.text_view_total_time));
        // The last period crosses midnight, 23:30 to 00:30, and still counts as one hour.
        String[][] periods = {{"08:00 - 10:00", "2.0 Hours"}, {"15:00 - 16:30", "1.5 Hours"}, {"23:30 - 00:30", "1.0 Hours"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(periods[i][0], text(row(list, i), R.id.text_view_time));
            assertEquals(periods[i][1], text(row(list, i), R.id.text_view_interval));
        }
        assertEquals(View.GONE, view.findViewById(R.id.text_view_no_load_shedding).getVisibility());

        // Shop, the second bill, has no periods.
        DashboardTest.chooseDrawerRow(activity, 2);
        TestApp.idleUntil(() -> view.findViewById(R.id.text_view_no_load_shedding).getVisibility() == View.VISIBLE);
        assertEquals("0.0 Hours", text(view, R.id.text_view_total_time));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());

        // Home is chosen and then Shop before Home's answer is handled: only Shop's answer ends
        // the spinner, so Shop's empty list is shown by then.
        View spinner = view.findViewById(R.id.progress_bar);
        TestApp.idleUntil(() -> spinner.getVisibility() == View.GONE);
        RecyclerView drawerList = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // The clicks run without idling the looper; each sleep lets the server work in the
        // background while no main-thread task runs.
        row(drawerList, 1).performClick();
        Thread.sleep(1000);
        row(drawerList, 2).performClick();
        Thread.sleep(1000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time until the spinner hides, sleeping while the queue
        // is empty so background answers can arrive; at most 500 rounds.
        for (int i = 0; i < 500 && spinner.getVisibility() == View.VISIBLE; i++) {
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.text_view_no_load_shedding).getVisibility());
    }
}
