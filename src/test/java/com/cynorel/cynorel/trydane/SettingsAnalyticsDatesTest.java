package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.annotation.Annotation;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Jobs 10 and 14, and the server's dates (epoch seconds) through App's Retrofit converter. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAnalyticsDatesTest {
    @Test
    public void settingsScreenOpensAndItsBackArrowClosesIt() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getTitle().toString());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * The logged events cannot be observed here: the project has no google_app_id
     * (google-services.json), so FirebaseAnalytics drops every event. Each send… call is made on
     * App's FirebaseAnalytics instance and must complete.
     */
    @Test
    public void analyticsEventsAreSentThroughAppsInstance() {
        assertSame(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()), App.getFirebaseAnalytics());
        Utility.sendClickEventToFirebase("lesson", "folder", "set", "activity", "type", "align", "content");
        Utility.sendGameClickEventToFirebase("lesson", "game", 1, 2, 3, true, "answer");
        Utility.sendViewEventToFirebase("lesson", "folder", "set", "activity");
        Utility.sendGameViewEventToFirebase("lesson", "game", 3, 2, 1);
    }

    @Test
    public void serverDatesAreEpochSeconds() throws Exception {
        BillMonthlyDetail detail = App.getRetrofit().<BillMonthlyDetail>responseBodyConverter(
                BillMonthlyDetail.class, new Annotation[0]).convert(ResponseBody.create(
                MediaType.get("application/json"), "{\"bill_date\":1589000000,\"due_date\":0}"));
        assertEquals(new Date(1589000000000L), detail.billDate);
        assertNull(detail.dueDate);

        detail.billDate = new Date(1589000000999L);
        Buffer json = new Buffer();
        App.getRetrofit().<BillMonthlyDetail>requestBodyConverter(BillMonthlyDetail.class,
                new Annotation[0], new Annotation[0]).convert(detail).writeTo(json);
        String text = json.readUtf8();
        assertTrue(text, text.matches(".*\"bill_date\":1589000000[,}].*"));
    }
}
