/*
 * Checks the app's start-up under Robolectric: the static database opens at schema version 6,
 * Retrofit points at the stub server that TestApp started, and the manifest's launcher entry is
 * EnterNumberActivity, whose phone field is shown once the activity is set up.
 */
package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App builds its parts and the launcher screen opens with its phone-number field. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsAndLauncherShowsPhoneField() {
        assertEquals(6, App.getAppDatabase().getOpenHelper().getWritableDatabase().getVersion());
        // TestApp.server is set only when TestApp.onCreate runs, so with any other application
        // class this line throws before comparing.
        assertEquals(TestApp.server.baseUrl(), App.getRetrofit().baseUrl().toString());
        assertTrue(Utility.isInternetAvailable());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the package declares no launcher activity, so the test fails before the
        // name check.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        assertEquals(EnterNumberActivity.class.getName(), launcher.activityInfo.name);

        EnterNumberActivity activity = Robolectric.setupActivity(EnterNumberActivity.class);
        assertTrue(activity.findViewById(R.id.edit_text_phone_no).isShown());
    }
}
