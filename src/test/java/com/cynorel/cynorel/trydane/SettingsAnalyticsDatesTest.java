/*
 * Robolectric tests of three separate behaviours: the settings screen's toolbar title and back
 * arrow, the four Utility analytics helpers, and the date handling in App's Retrofit converters.
 * The analytics test places a Mockito mock in App's static firebaseAnalytics field by reflection
 * and calls each helper once. It then captures the logged bundles and compares each one, sorted
 * and without its timestamp, to a fixed string through values. The date test converts JSON in both
 * directions through App.getRetrofit(), so it tests the converters that App's Retrofit instance
 * itself holds.
 */
package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Jobs 10 and 14, and the server's dates (epoch seconds) through App's Retrofit converter. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAnalyticsDatesTest {
    @Test
    public void settingsScreenOpensAndItsBackArrowClosesIt() {
        // setupActivity runs create, start and resume, so the toolbar is inflated and titled
        // before it is read.
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getTitle().toString());
        // The back arrow is found by type, not by id: every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsEventsCarryTheirArguments() throws Exception {
        FirebaseAnalytics analytics = mock(FirebaseAnalytics.class);
        // The field is static (it is set with a null target), so the mock stays in place for every
        // later caller in this JVM.
        Field field = App.class.getDeclaredField("firebaseAnalytics");
        field.setAccessible(true);
        field.set(null, analytics);
        // Taken before the calls, so values can check that each bundle's timestamp falls between
        // this moment and the moment it is read.
        long start = System.currentTimeMillis();
        Utility.sendClickEventToFirebase("lesson", "folder", "set", "activity", "type", "align", "content");
        Utility.sendGameClickEventToFirebase("lesson", "game", 1, 2, 3, true, "answer");
        Utility.sendViewEventToFirebase("lesson", "folder", "set", "activity");
        Utility.sendGameViewEventToFirebase("lesson", "game", 3, 2, 1);

        ArgumentCaptor<Bundle> clicks = ArgumentCaptor.forClass(Bundle.class);
        ArgumentCaptor<Bundle> views = ArgumentCaptor.forClass(Bundle.class);
        // Captors keep call order, so index 0 is the non-game event of each kind and index 1 is
        // the game event.
        verify(analytics, times(2)).logEvent(eq("select_content"), clicks.capture());
        verify(analytics, times(2)).logEvent(eq("view_item"), views.capture());
        // Fails if a helper logged any further event or used the mock in any other way.
        verifyNoMoreInteractions(analytics);
        assertEquals("{activity_name=activity, folder_type=folder, item_alignment=align, item_brand=folder, "
                + "item_category=lesson, item_content=content, item_name=activity, item_type=type, item_variant=type, "
                + "lesson_type=lesson, set_type=set}", values(clicks.getAllValues().get(0), start));
        // Sent as (1, 2, 3), the game click shows game_level=1, game_no=2, gameActivityIndex=3,
        // item_name 1_2, level=3 and score=1, which fixes which argument feeds which key.
        assertEquals("{answer_content=answer, gameActivityIndex=3, game_level=1, game_no=2, game_type=game, "
                + "is_correct=true, item_category=lesson, item_name=1_2, item_variant=game, lesson_type=lesson, level=3, "
                + "level_name=intermediate_2, score=1}", values(clicks.getAllValues().get(1), start));
        assertEquals("{activity_name=activity, folder_type=folder, item_brand=folder, item_category=lesson, "
                + "item_name=activity, lesson_type=lesson, set_type=set}", values(views.getAllValues().get(0), start));
        // With the numbers reversed, (3, 2, 1) gives game_level=3, game_no=2, gameActivityIndex=1,
        // item_name 3_2 and level=1.
        assertEquals("{gameActivityIndex=1, game_level=3, game_no=2, game_type=game, item_category=lesson, "
                + "item_name=3_2, item_variant=game, lesson_type=lesson, level=1, level_name=advanced_2}",
                values(views.getAllValues().get(1), start));
    }

    /** The bundle's values but its timestamp, which must lie between start and now. */
    private static String values(Bundle bundle, long start) {
        // getLong returns 0 for a missing key, so a bundle without a timestamp fails the range
        // check.
        long timestamp = bundle.getLong("timestamp");
        assertTrue(timestamp >= start && timestamp <= System.currentTimeMillis());
        // A TreeMap sorts the keys, so toString gives the same order whatever order the Bundle
        // iterates in.
        Map<String, Object> values = new TreeMap<>();
        for (String key : bundle.keySet()) {
            values.put(key, bundle.get(key));
        }
        values.remove("timestamp");
        return values.toString();
    }

    @Test
    public void serverDatesAreEpochSeconds() throws Exception {
        BillMonthlyDetail detail = App.getRetrofit().<BillMonthlyDetail>responseBodyConverter(
                BillMonthlyDetail.class, new Annotation[0]).convert(ResponseBody.create(
                MediaType.get("application/json"), "{\"bill_date\":1589000000,\"due_date\":0}"));
        // Epoch seconds are read as milliseconds times 1000: 1589000000 becomes 1589000000000 ms.
        assertEquals(new Date(1589000000000L), detail.billDate);
        // A zero due_date is read as absent, giving null instead of a Date at zero.
        assertNull(detail.dueDate);

        // The extra 999 ms checks that writing drops the milliseconds instead of rounding:
        // 1589000000999 ms must be written as 1589000000.
        detail.billDate = new Date(1589000000999L);
        Buffer json = new Buffer();
        App.getRetrofit().<BillMonthlyDetail>requestBodyConverter(BillMonthlyDetail.class,
                new Annotation[0], new Annotation[0]).convert(detail).writeTo(json);
        String text = json.readUtf8();
        // The regex needs a comma or closing brace right after the seconds, so a milliseconds
        // value or a fraction fails; the text serves as the failure message.
        assertTrue(text, text.matches(".*\"bill_date\":1589000000[,}].*"));
    }
}
