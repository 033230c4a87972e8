/*
 * Drives AddBillInformationActivity under Robolectric against the test server at TestApp.server.
 * Each test opens the screen, waits for row 0's disco dropdown to fill, types into the list rows
 * and presses submit. It then checks the row field errors, the toast, the next started activity
 * and the bills the server holds for the user. Row views are found through the RecyclerView's view
 * holders, and dropdown entries are read from the AutoCompleteTextView adapter. The last test
 * points api_base_url at an unreachable port and sets it back to the test server in a finally
 * block.
 */
package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.Disco;
import com.cynorel.cynorel.trydane.utils.Utility;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Adding bills on AddBillInformationActivity, its per-row checks and its error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for two rows
public class AddBillsTest {
    /**
     * The three texts assertRowErrors expects under a row's disco, reference number and nick name
     * layouts.
     */
    private static final String DISCO_ERROR = "Please set your Disco.";
    private static final String REFERENCE_ERROR = "Please write correct reference number";
    private static final String NICK_NAME_ERROR = "Nick name cannot be empty";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open, so every test must call open before row, discos, fill or click.
     */
    private AddBillInformationActivity activity;
    private RecyclerView list;

    /**
     * Registers a user on the test server through SignInTest.post and stores the returned id with
     * Utility.saveUserId, so the screen adds bills for that user; the id is returned for
     * billsOnServer.
     */
    private int savedUser(String phone) throws IOException {
        int userId = SignInTest.post("user/register", phone).getAsJsonObject("user").get("id").getAsInt();
        Utility.saveUserId(userId);
        return userId;
    }

    private static JsonArray billsOnServer(int userId) throws IOException {
        // Reads the user's bills straight from the test server with a plain OkHttp GET, so a test
        // sees what was actually stored rather than what the screen shows.
        Request request = new Request.Builder().url(TestApp.server.baseUrl() + "bill/user/" + userId + "/bills").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonArray();
        }
    }

    /** Opens the screen and waits until row 0's dropdown holds discoCount discos. */
    private void open(int discoCount) {
        activity = Robolectric.setupActivity(AddBillInformationActivity.class);
        list = activity.findViewById(R.id.list);
        // row(0) is tested first because discos(0) dereferences the row and would throw before the
        // RecyclerView has bound it.
        TestApp.idleUntil(() -> row(0) != null && discos(0).size() == discoCount);
    }

    private View row(int position) {
        // Gives null when the position has no bound holder; the h1200dp qualifier leaves room for
        // two rows.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private List<String> discos(int position) {
        // Assumes the row is bound; a null row throws here.
        ListAdapter adapter = ((AutoCompleteTextView) row(position).findViewById(R.id.auto_complete_text_view_disco)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).toString());
        }
        return names;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper for 100 ms lets work that the click posts run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types into row position; disco is the dropdown entry picked, or -1 for none. */
    private void fill(int position, int disco, String referenceNo, String nickName) {
        View row = row(position);
        // The disco is chosen by opening the popup and clicking its ListView item, so the
        // selection reaches the screen the way a tap would, not just as typed text.
        if (disco >= 0) {
            ((AutoCompleteTextView) row.findViewById(R.id.auto_complete_text_view_disco)).showDropDown();
            ListView dropdown = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
            // On the list LESCO, IESCO, KE, position 1 picks IESCO, which the first test then
            // finds stored as disco_id 2.
            dropdown.performItemClick(dropdown.getAdapter().getView(disco, null, dropdown), disco, disco);
        }
        ((TextView) row.findViewById(R.id.edit_text_reference_id)).setText(referenceNo);
        ((TextView) row.findViewById(R.id.edit_text_nick_name)).setText(nickName);
    }

    private void assertRowErrors(int position, String disco, String referenceNo, String nickName) {
        View row = row(position);
        // text() converts each error to a String so assertEquals compares content; null means the
        // layout shows no error.
        assertEquals(disco, text(((TextInputLayout) row.findViewById(R.id.text_input_layout_disco)).getError()));
        assertEquals(referenceNo, text(((TextInputLayout) row.findViewById(R.id.text_input_layout_reference_id)).getError()));
        assertEquals(nickName, text(((TextInputLayout) row.findViewById(R.id.text_input_layout_nick_name)).getError()));
    }

    private static String text(CharSequence text) {
        return text == null ? null : text.toString();
    }

    @Test
    public void validRowsAreSentForSavedUserAndDashboardOpens() throws IOException {
        int userId = savedUser("03471230201");
        open(3);
        assertEquals(List.of("LESCO", "IESCO", "KE"), discos(0));
        // The fab adds a second row with the same three discos; removing it again leaves one row
        // before filling.
        click(R.id.fab_btn);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(List.of("LESCO", "IESCO", "KE"), discos(1));
        row(1).findViewById(R.id.remove_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // The reference is typed with a lower-case u, and the test expects the server to hold it
        // upper-cased.
        fill(0, 1, "10000000000001u", "Home");
        click(R.id.add_info);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still read it.
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        JsonArray bills = billsOnServer(userId);
        assertEquals(1, bills.size());
        JsonObject bill = bills.get(0).getAsJsonObject();
        assertEquals("10000000000001U", bill.get("reference_no").getAsString());
        assertEquals(2, bill.get("disco_id").getAsInt());
        assertEquals("Home", bill.get("nick_name").getAsString());
    }

    @Test
    public void submitShowsEachRowsErrorsAndChecksReferenceNumbers() {
        open(3);
        click(R.id.fab_btn);
        // Row 0 gets LESCO, a 13-digit reference and an empty nick name, while row 1 stays blank.
        // So row 0 shows only the reference and nick name errors, and row 1 shows all three.
        fill(0, 0, "1000000000001U", "");
        click(R.id.add_info);
        assertEquals("Invalid Input, Please check.", ShadowToast.getTextOfLatestToast());
        assertRowErrors(0, null, REFERENCE_ERROR, NICK_NAME_ERROR);
        assertRowErrors(1, DISCO_ERROR, REFERENCE_ERROR, NICK_NAME_ERROR);

        // Row 1 stays invalid, so nothing is ever sent; row 0's reference number error follows
        // 14 digits + r/R/u/U.
        String[] valid = {"10000000000001U", "10000000000001u", "10000000000001R", "10000000000001r"};
        String[] invalid = {"1000000000001U", "100000000000001U", "10000000000001X", "10000000000001",
                "1000000000000aU", "10000000000001UU", " 10000000000001U"};
        // references == valid compares array identity to pick the expected error. Disco and the
        // nick name "Home" stay set, so only the reference error varies. For example,
        // "10000000000001U" (14 digits, U) shows none, while " 10000000000001U" with a leading
        // space shows one.
        for (String[] references : new String[][]{valid, invalid}) {
            for (String reference : references) {
                fill(0, -1, reference, "Home");
                click(R.id.add_info);
                assertRowErrors(0, null, references == valid ? null : REFERENCE_ERROR, null);
            }
        }

        // Removing row 0 takes its errors along: row 1, bound again as row 0, keeps its own.
        row(0).findViewById(R.id.remove_btn).performClick();
        // Forces a rebind so the holder now at position 0 shows the former row 1's state.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertRowErrors(0, DISCO_ERROR, REFERENCE_ERROR, NICK_NAME_ERROR);
        // No screen was started, because row 1 was never valid.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownReferenceIsRefusedWithToastAndScreenStays() throws IOException {
        int userId = savedUser("03471230203");
        open(3);
        // "99999999999999U" passes the format check (14 digits then U), so the failure comes from
        // the server's answer.
        fill(0, 0, "99999999999999U", "Shop");
        click(R.id.add_info);
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not add bill. Please retry", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(0, billsOnServer(userId).size());
    }

    @Test
    public void unreachableServerLeavesLocalDiscosAndShowsError() {
        // A disco stored locally with id 9 is what the dropdown must still show once the network
        // call fails; open(1) waits for exactly one entry.
        Disco local = new Disco();
        local.id = 9;
        local.abbreviation = "PESCO";
        App.getAppDatabase().discoDao().insert(local);
        System.setProperty("api_base_url", "http://127.0.0.1:1/api/");
        try {
            App.addOkHttpClientToRetrofit(Utility.getOkHttpClientWithTimeout());
            open(1);
            TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
            assertEquals(List.of("PESCO"), discos(0));
        } finally {
            // The finally block sets the test server's URL back even when an assertion fails, so
            // later tests reach it.
            System.setProperty("api_base_url", TestApp.server.baseUrl());
        }
    }
}
