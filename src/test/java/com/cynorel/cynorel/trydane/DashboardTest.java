/*
 * Shared helpers, plus tests of DashboardActivity under Robolectric against the stub server at
 * TestApp.server. call, signIn and serverMonths use OkHttp to register users and bills and to read
 * expected values, and signIn also stores the id and token through Utility so that the dashboard
 * starts signed in. fragment, billFragment, text, row and chooseDrawerRow find fragments and views
 * and drive the drawer; BillTabTest and HistoryAndLoadSheddingTest reuse them. Several tests set
 * up the activity while holding the TestApp.server monitor, so that what local data alone produces
 * can be checked before the server's bills arrive.
 */
package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynorel.cynorel.trydane.fragments.BillFragment;
import com.cynorel.cynorel.trydane.fragments.HistoryFragment;
import com.cynorel.cynorel.trydane.fragments.LoadSheddingFragment;
import com.cynorel.cynorel.trydane.fragments.SmartboxFragment;
import com.cynorel.cynorel.trydane.utils.Utility;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The dashboard over the user's bills from local and server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Reference numbers passed to signIn. The bill tab tests treat SLAB as a slab-priced bill and
     * PEAK as a peak/off-peak bill, and PEAK comes back as the detail screen's reference number.
     */
    public static final String SLAB = "10000000000001U";
    public static final String PEAK = "20000000000002R";

    /** Calls the stub server: a GET when body is null, else a POST of the body. */
    public static JsonElement call(String path, RequestBody body) throws IOException {
        // The path is appended to the server's base URL unchanged.
        Request.Builder request = new Request.Builder().url(TestApp.server.baseUrl() + path);
        if (body != null) {
            request.post(body);
        }
        // The whole body is read before try-with-resources closes the response; a body that is not
        // JSON makes the parser throw.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string());
        }
    }

    /** Registers the phone on the server with bills (reference, nick name pairs) and saves the user as the app does. */
    public static int signIn(String phone, String... referenceNickNames) throws IOException {
        // The reply must hold a user object with an id and a token; if either is missing, the
        // getters below throw.
        JsonObject login = call("user/register", new FormBody.Builder().add("phone_number", phone).build()).getAsJsonObject();
        int userId = login.getAsJsonObject("user").get("id").getAsInt();
        if (referenceNickNames.length > 0) {
            JsonArray bills = new JsonArray();
            // Arguments are read in pairs, reference then nick name, so an odd count throws
            // ArrayIndexOutOfBoundsException. disco_id is the pair's 1-based position: 1 for the
            // first bill, 2 for the second.
            for (int i = 0; i < referenceNickNames.length; i += 2) {
                JsonObject bill = new JsonObject();
                bill.addProperty("disco_id", i / 2 + 1);
                bill.addProperty("reference_no", referenceNickNames[i]);
                bill.addProperty("nick_name", referenceNickNames[i + 1]);
                bills.add(bill);
            }
            call("bill/user/" + userId + "/add_bills",
                    RequestBody.create(MediaType.get("application/json"), bills.toString()));
        }
        // Stores the id and token and adds the header as the app's own sign-in does, so the
        // dashboard opens as this user.
        Utility.saveUserId(userId);
        Utility.saveToken(login.get("token").getAsString());
        Utility.addTokenToHeader();
        return userId;
    }

    /** Opens the dashboard and waits until the bill tab shows a month's total. */
    public static DashboardActivity openDashboard() {
        return showsBill(Robolectric.buildActivity(DashboardActivity.class).setup().get());
    }

    private static DashboardActivity showsBill(DashboardActivity activity) {
        // Polls until the pager has created BillFragment and its total text view is non-empty,
        // meaning a month has been bound.
        TestApp.idleUntil(() -> billFragment(activity) != null
                && text(billFragment(activity).getView(), R.id.text_view_bill_value).length() > 0);
        return activity;
    }

    /**
     * Searches only the manager's direct fragments, not nested ones, and returns the first of the
     * type, or null when none matches.
     */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public static BillFragment billFragment(DashboardActivity activity) {
        return fragment(activity.getSupportFragmentManager(), BillFragment.class);
    }

    /** The server's months of the user's first bill, newest first. */
    public static JsonArray serverMonths(int userId) throws IOException {
        // Takes the first of the user's bills from the server, then reads that bill's monthly
        // details.
        int billId = call("bill/user/" + userId + "/bills", null).getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsInt();
        return call("bill_monthly_detail/bill/" + billId + "/monthly_details/after/0", null).getAsJsonArray();
    }

    public static Intent nextStarted() {
        // Takes the next recorded started intent off Robolectric's queue, so each call consumes
        // one; it returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The local bills the dashboard has been given (null before Room answered). */
    private static Object localBills(DashboardActivity activity) {
        try {
            // Reads the private billsLocalLiveData field. A null field means the activity has not
            // yet asked Room; a null value means Room has not answered.
            Field field = DashboardActivity.class.getDeclaredField("billsLocalLiveData");
            field.setAccessible(true);
            LiveData<?> bills = (LiveData<?>) field.get(activity);
            return bills == null ? null : bills.getValue();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list at the adapter position, laid out as on screen. */
    public static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, so the list is measured 1000 pixels wide
        // with an unspecified height and laid out first. A position without a bound holder then
        // throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses the drawer row at the adapter position (0 is the account header). */
    public static void chooseDrawerRow(DashboardActivity activity, int position) {
        // The drawer's list is found by the drawer library's resource id; idling lets the
        // selection reach every tab.
        row(activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view), position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tabsShow(DashboardActivity activity, String nickNameAndType) {
        // All four tab fragments must show the same nick name and bill type, joined by a space.
        for (Class<? extends Fragment> type : Arrays.<Class<? extends Fragment>>asList(BillFragment.class,
                HistoryFragment.class, LoadSheddingFragment.class, SmartboxFragment.class)) {
            View view = fragment(activity.getSupportFragmentManager(), type).getView();
            assertEquals(nickNameAndType, text(view, R.id.text_view_nick_name) + " " + text(view, R.id.text_view_bill_type));
        }
    }

    @Test
    public void dashboardShowsServerBillsAndNavigates() throws Exception {
        // Two bills: Home on the slab reference and Shop on the peak one.
        signIn("03001110001", SLAB, "Home", PEAK, "Shop");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class);
        DashboardActivity activity = controller.get();
        // The server answers only once the dashboard has been given the empty local list, which alone must not
        // send the user to add bills.
        synchronized (TestApp.server) {
            controller.setup();
            // Inside the lock, the test waits only for Room's answer.
            TestApp.idleUntil(() -> localBills(activity) != null);
        }
        // The empty local list alone must not start AddBillInformationActivity.
        assertNull(nextStarted());
        showsBill(activity);

        TabLayout tabs = activity.findViewById(R.id.tab_layout12);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Bill History LoadShedding Smartbox", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());
        tabsShow(activity, "Home Single Phase Residential");

        // Row 2 is the second bill, because row 0 is the account header.
        chooseDrawerRow(activity, 2);
        tabsShow(activity, "Shop 3 Phase Residential");

        ViewGroup footer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_sticky_footer);
        // The last child of the sticky footer opens the add-bill screen.
        footer.getChildAt(footer.getChildCount() - 1).performClick();
        assertEquals(AddBillInformationActivity.class.getName(), nextStarted().getComponent().getClassName());

        activity.findViewById(R.id.image_view_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

        ViewPager pager = activity.findViewById(R.id.view_pager1);
        // Back moves the pager one page toward the first before leaving: page 2 to 1, then 1 to 0,
        // and the third press finishes the activity.
        pager.setCurrentItem(2);
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserSeesLocalBillsThenOneDrawerOfTheServersList() throws Exception {
        int userId = signIn("03001110003", SLAB, "Home");
        openDashboard();
        // The second bill is added on the server only after the first dashboard, so the local
        // store holds only Home when the next dashboard opens.
        call("bill/user/" + userId + "/add_bills", RequestBody.create(MediaType.get("application/json"),
                "[{\"disco_id\":2,\"reference_no\":\"" + PEAK + "\",\"nick_name\":\"Shop\"}]"));

        // The bills are kept: next time they come from local before the server answers.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class);
        DashboardActivity activity = controller.get();
        synchronized (TestApp.server) {
            controller.setup();
            TestApp.idleUntil(() -> billFragment(activity) != null
                    && text(billFragment(activity).getView(), R.id.text_view_nick_name).equals("Home"));
        }
        // Then the server's list replaces the drawer's items, in the one drawer, and the drawer and every tab keep the bill.
        RecyclerView drawerList = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // Three rows: the account header plus the server's two bills.
        TestApp.idleUntil(() -> drawerList.getAdapter().getItemCount() == 3);
        // Row 1, the first bill, stays selected after the list is replaced.
        assertTrue(row(drawerList, 1).isSelected());
        showsBill(activity);
        tabsShow(activity, "Home Single Phase Residential");
        // Counts DrawerLayout instances over the whole window, so a second drawer added by the
        // reload would fail here.
        assertEquals(1, count(activity.getWindow().getDecorView(), DrawerLayout.class));
        chooseDrawerRow(activity, 2);
        tabsShow(activity, "Shop 3 Phase Residential");
    }

    @Test
    public void backWhileBillsLoadLeavesTheScreen() throws Exception {
        signIn("03001110004", SLAB, "Home");
        // While the server is held, the bills are still loading when back is pressed.
        synchronized (TestApp.server) {
            DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    private static int count(View view, Class<?> type) {
        // A matching view counts itself, and a ViewGroup adds the counts of all its descendants
        // recursively.
        int count = type.isInstance(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += count(((ViewGroup) view).getChildAt(i), type);
        }
        return count;
    }

    @Test
    public void userWithoutBillsIsSentToAddBills() throws Exception {
        // No reference pairs are given, so the user has no bills on the server.
        signIn("03001110002");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // peek leaves the intent queued, so that nextStarted can still take it.
        TestApp.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(AddBillInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
