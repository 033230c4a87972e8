package com.cynorel.cynorel.trydane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynorel.cynorel.trydane.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Starts the app in its host (the README's start command): Robolectric creates App, which talks to
 * the server at -Dapi_base_url (without it, to the stub server started on a free port of 127.0.0.1),
 * opens the launcher screen and prints its visible texts.
 * With -Dphone=NUMBER the number is entered and the screen that opens next is printed too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.HostApp.class)
public class StartApp {
    /** Without -Dapi_base_url the stub server is started; Retrofit delivers on the main looper, as on a phone. */
    public static class HostApp extends App {
        @Override
        public void onCreate() {
            if (System.getProperty("api_base_url") == null) {
                try {
                    System.setProperty("api_base_url", StubServer.start(0).baseUrl());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            System.setProperty("java.vm.name", "Dalvik");
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.setupActivity(EnterNumberActivity.class);
        print(activity);
        String phone = System.getProperty("phone");
        if (phone == null) {
            return;
        }
        ((TextView) activity.findViewById(R.id.edit_text_phone_no)).setText(phone);
        activity.findViewById(R.id.material_button_next).performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next == null) {
            print(activity);
            return;
        }
        print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get());
    }

    private static void print(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text + (textView.getError() != null ? "  [" + textView.getError() + "]" : ""));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
