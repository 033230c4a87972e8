package com.cynorel.cynorel.trydane;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base class of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {
}
