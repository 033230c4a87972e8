package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.fragments.SmartboxFragment;
import com.cynorel.cynorel.trydane.utils.Utility;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Job 9: the dashboard's Smartbox tab against the stub server and its smartbox stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmartboxTest {
    private View view;

    @Test
    public void attachReadingsForecastSettingsAndActions() throws Exception {
        int userId = post("user/register", "phone_number=03459330901").getAsJsonObject()
                .getAsJsonObject("user").get("id").getAsInt();
        post("bill/user/" + userId + "/add_bills",
                "[{\"disco_id\":1,\"reference_no\":\"10000000000001U\",\"nick_name\":\"Home\"}]");
        int billId = get("bill/user/" + userId + "/bills").getAsJsonArray().get(0).getAsJsonObject()
                .get("id").getAsInt();
        Utility.saveUserId(userId);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager1)).setCurrentItem(3);
        TestApp.idleUntil(() -> smartboxView(activity) != null
                && shown(R.id.material_button_attach_smartbox));

        // No smartbox: attach and call-to-order show, the chart does not; call-to-order dials.
        assertTrue(shown(R.id.material_button_call_to_order));
        assertFalse(shown(R.id.line_chart));
        view.findViewById(R.id.material_button_call_to_order).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: 03001234567", dial.getDataString());

        // A MAC address the server refuses shows a toast; a valid one is associated on the server.
        attach("not-a-mac");
        TestApp.idleUntil(() -> "Could not associate bill".equals(ShadowToast.getTextOfLatestToast()));
        attach("AA:BB:CC:00:09:01");
        TestApp.idleUntil(() -> "Bill association successful".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray smartboxes = get("smartbox/bill/" + billId + "/smartboxes").getAsJsonArray();
        assertEquals("AA:BB:CC:00:09:01", smartboxes.get(0).getAsJsonObject().get("mac_address").getAsString());

        // The last readings fill the chart and the voltage/current/power texts.
        TestApp.idleUntil(() -> shown(R.id.line_chart) && text(R.id.text_view_voltage).endsWith(" V"));
        assertFalse(shown(R.id.material_button_attach_smartbox));
        List<?> entries = chartEntries();
        assertTrue(text(R.id.text_view_current).endsWith(" A"));
        assertEquals(String.valueOf((float) field(entries.get(entries.size() - 1), "y")),
                text(R.id.text_view_current_power));
        long firstReadings = System.currentTimeMillis();

        // Settings: budget and billing cycle saved locally and on the server; the forecast
        // comes against a budget below the predicted bill.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Karachi"));
        int today = now.get(Calendar.DAY_OF_MONTH);
        saveSettings("1000", today);
        TestApp.idleUntil(() -> text(R.id.text_view_label_forecast_bottom_1).startsWith("Expected"));
        TestApp.idleUntil(() -> "Budget and Bill cycle successfully updated!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject serverBill = get("bill/user/" + userId + "/bills").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1000, serverBill.get("budget").getAsInt());
        assertEquals(today, serverBill.get("billing_cycle").getAsInt());
        Bill localBill = App.getAppDatabase().billDao().getByIds(Collections.singletonList(billId)).get(0);
        assertEquals(1000f, localBill.budget, 0);
        assertEquals(today, (int) localBill.billingCycle);

        assertTrue(text(R.id.text_view_label_forecast_bottom_1).matches("Expected to go Rs [\\d,.]+ over your budget"));
        assertEquals(R.drawable.ic_warning_red_24dp, imageRes(R.id.image_view_bottom_forecast));
        assertTrue(shown(R.id.image_view_warning));
        assertEquals("1,000", text(R.id.text_view_budget_value_start));
        assertTrue(shown(R.id.card_view_estimated_end) && !shown(R.id.card_view_budget_end));
        assertTrue(text(R.id.text_view_forecast_estimated_value).matches("Rs [\\d,.]+"));
        assertTrue(text(R.id.text_view_current_bill).matches("[\\d,.]+"));
        assertTrue(text(R.id.text_view_next_slab).matches("Next slab in [\\d,.]+ days"));
        JsonObject predicted = post("smartbox_daily_reading/smartbox/" + smartboxes.get(0).getAsJsonObject()
                .get("id").getAsInt() + "/get_monthly_details", String.format("prev_reading_date=%tF", now))
                .getAsJsonArray().get(1).getAsJsonObject();
        assertEquals(activity.getString(R.string.jump_bill, Utility.getUptoNDecimalPlace(
                predicted.get("jump_in_bill").getAsFloat(), 1)), text(R.id.text_view_jump_bill));
        assertTrue(text(R.id.text_view_forecast_estimated_text).startsWith("Estimated bill on "));
        // Slab rows: the current slab (1, Rs 4) and the next one (2, Rs 7.74) are lit, the rest not.
        assertEquals("Rs.4.0", text(R.id.text_view_rate_1));
        assertEquals("Rs.7.74", text(R.id.text_view_rate_2));
        assertTrue(shown(R.id.text_view_units_1) && shown(R.id.text_view_units_2) && !shown(R.id.text_view_units_3));

        // A budget above the predicted bill turns the forecast green.
        saveSettings("1000000", today);
        TestApp.idleUntil(() -> text(R.id.text_view_label_forecast_bottom_1).startsWith("Expected to stay"));
        assertEquals(R.drawable.ic_check_circle_green_24dp, imageRes(R.id.image_view_bottom_forecast));
        assertFalse(shown(R.id.image_view_warning));
        assertEquals("1,000,000", text(R.id.text_view_budget_value_end));

        // Slab details open the bill detail of the current month's figures.
        view.findViewById(R.id.text_view_slab_details).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Home", ((Bill) detail.getParcelableExtra("intent_bill")).nickName);

        // Refreshed every 5 s: once the device has added a reading, the next tick shows it.
        TestApp.idleUntil(() -> System.currentTimeMillis() > firstReadings + 3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestApp.idleUntil(() -> chartEntries().size() > entries.size());
    }

    @Test
    public void oneLoopPollsTheSelectedBillsSmartboxOnly() throws Exception {
        int userId = DashboardTest.signIn("03459330902", DashboardTest.SLAB, "Home", DashboardTest.PEAK, "Shop");
        int billId = get("bill/user/" + userId + "/bills").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        post("smartbox/associate_bill", "{\"mac_address\":\"AA:BB:CC:00:09:02\",\"bill_id\":" + billId + "}");
        List<String> paths = Collections.synchronizedList(new ArrayList<>());
        OkHttpClient client = ((OkHttpClient) App.getRetrofit().callFactory()).newBuilder().addInterceptor(chain -> {
            paths.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build();
        App.addOkHttpClientToRetrofit(client);
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity activity = controller.get();
        TestApp.idleUntil(() -> smartboxView(activity) != null && text(R.id.text_view_voltage).endsWith(" V"));

        // A bill without a smartbox: nothing polls, and the other bill's figures are covered.
        DashboardTest.chooseDrawerRow(activity, 2);
        TestApp.idleUntil(() -> shown(R.id.material_button_attach_smartbox));
        settle(client.dispatcher());
        paths.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle(client.dispatcher());
        assertEquals(0, polls(paths));
        assertTrue(covered(R.id.text_view_voltage) && covered(R.id.text_view_current_bill));

        // Back and forth: one loop, every 5 s; none once the dashboard is closed.
        DashboardTest.chooseDrawerRow(activity, 1);
        DashboardTest.chooseDrawerRow(activity, 2);
        DashboardTest.chooseDrawerRow(activity, 1);
        settle(client.dispatcher());
        paths.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle(client.dispatcher());
        assertEquals(1, polls(paths));
        controller.pause().stop().destroy();
        paths.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle(client.dispatcher());
        assertEquals(0, polls(paths));
    }

    /** Runs the main looper until no call has been under way for 0.5 s. */
    private static void settle(Dispatcher calls) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private static int polls(List<String> paths) {
        int polls = 0;
        for (String path : paths) {
            polls += path.contains("/smartbox_reading/") ? 1 : 0;
        }
        return polls;
    }

    /** Whether the shown view_hide lies over the whole of the view. */
    private boolean covered(int id) {
        View cover = view.findViewById(R.id.view_hide);
        View figure = view.findViewById(id);
        int[] c = new int[2];
        int[] f = new int[2];
        cover.getLocationInWindow(c);
        figure.getLocationInWindow(f);
        return cover.isShown() && figure.getHeight() > 0 && c[1] <= f[1]
                && f[1] + figure.getHeight() <= c[1] + cover.getHeight();
    }

    private View smartboxView(DashboardActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartboxFragment) {
                view = fragment.getView();
            }
        }
        return view;
    }

    private boolean shown(int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int imageRes(int id) {
        return shadowOf(((android.widget.ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void attach(String mac) {
        view.findViewById(R.id.material_button_attach_smartbox).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text_mac_address)).setText(mac);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void saveSettings(String budget, int billingCycle) {
        view.findViewById(R.id.image_view_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text_budget)).setText(budget);
        ((NumberPicker) dialog.findViewById(R.id.number_picker_reading_cycle)).setValue(billingCycle);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The entries the line chart stand-in holds (it keeps what setData was given). */
    private List<?> chartEntries() {
        Object data = field(view.findViewById(R.id.line_chart), "data");
        return (List<?>) field(((List<?>) field(data, "dataSets")).get(0), "entries");
    }

    private static Object field(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private static JsonElement get(String path) throws Exception {
        return call(new Request.Builder().url(TestApp.server.baseUrl() + path));
    }

    private static JsonElement post(String path, String body) throws Exception {
        return call(new Request.Builder().url(TestApp.server.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("text/plain"), body)));
    }

    private static JsonElement call(Request.Builder request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string());
        }
    }
}
