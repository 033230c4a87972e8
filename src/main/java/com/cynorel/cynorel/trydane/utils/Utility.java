/*
 * Static helpers built on the App singleton for analytics, storage, networking, UI and formatting.
 * The analytics helpers pack lesson or game details into a Bundle and log it through
 * App.getFirebaseAnalytics. The user id and token are kept in one private SharedPreferences file.
 * addTokenToHeader reads the saved token and wraps it into an OkHttp client that is handed to App,
 * so saveToken must run first. The remaining methods show toasts and progress dialogs, set a
 * progress flag on a shared view model, check connectivity, convert units, and format dates,
 * numbers and bill types.
 */
package com.cynorel.cynorel.trydane.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.cynorel.cynorel.trydane.DashboardActivity;
import com.cynorel.cynorel.trydane.app.App;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Utility {

    /**
     * Logs a select_content event. The item_category, item_name, item_variant and item_brand
     * entries repeat the lesson and activity arguments under generic names next to the custom
     * keys, and timestamp holds the device time in epoch milliseconds.
     */
    public static void sendClickEventToFirebase(String lessonCategory, String lessonName, String activityCategory, String activityName, String activityType, String itemCategory, String itemName) {

        Bundle bundle = new Bundle();
        bundle.putString("lesson_type", lessonCategory);
        bundle.putString("folder_type", lessonName);
        bundle.putString("set_type", activityCategory);
        bundle.putString("activity_name", activityName);
        bundle.putString("item_type", activityType);
        bundle.putString("item_alignment", itemCategory);
        bundle.putString("item_content", itemName);
        bundle.putLong("timestamp", new Date().getTime());
        bundle.putString("item_category", lessonCategory);
        bundle.putString("item_name", activityName);
        bundle.putString("item_variant", activityType);
        bundle.putString("item_brand", lessonName);
        App.getFirebaseAnalytics().logEvent("select_content", bundle);
    }

    /**
     * Logs a select_content event for a game answer; score is 1 for a correct answer and 0
     * otherwise, and level holds the activity index.
     */
    public static void sendGameClickEventToFirebase(String lessonType, String gameType, int gameLevel, int gameNo, int gameActivityIndex, boolean isCorrect, String answerContent) {

        Bundle bundle = new Bundle();
        bundle.putString("lesson_type", lessonType);
        bundle.putString("game_type", gameType);
        bundle.putString("game_level", String.valueOf(gameLevel));
        bundle.putString("game_no", String.valueOf(gameNo));
        bundle.putString("gameActivityIndex", String.valueOf(gameActivityIndex));
        bundle.putString("is_correct", String.valueOf(isCorrect));
        bundle.putString("answer_content", answerContent);
        bundle.putLong("timestamp", new Date().getTime());
        bundle.putString("item_category", lessonType);

        // Joins level and game number, so level 1 with game 4 gives 1_4.
        bundle.putString("item_name", gameLevel + "_" + gameNo);
        bundle.putString("item_variant", gameType);
        bundle.putLong("level", gameActivityIndex);
        bundle.putLong("score", isCorrect ? 1 : 0);

        String levelName = "";
        // Only levels 0, 1 and 3 get a name, so level 1 with game 4 gives intermediate_4; any
        // other level, including 2, leaves level_name empty.
        switch (gameLevel) {

            case 0:
                levelName = "basic_" + gameNo;
                break;
            case 1: {
                levelName = "intermediate_" + gameNo;
                break;
            }
            case 3: {
                levelName = "advanced_" + gameNo;
                break;
            }
        }
        bundle.putString("level_name", levelName);

        App.getFirebaseAnalytics().logEvent("select_content", bundle);
    }

    public static void sendViewEventToFirebase(String lessonCategory, String lessonName, String activityCategory, String activityName) {
        Bundle bundle = new Bundle();
        bundle.putString("lesson_type", lessonCategory);
        bundle.putString("folder_type", lessonName);
        bundle.putString("set_type", activityCategory);
        bundle.putString("activity_name", activityName);
        bundle.putLong("timestamp", new Date().getTime());
        bundle.putString("item_category", lessonCategory);
        bundle.putString("item_name", activityName);
        bundle.putString("item_brand", lessonName);
        App.getFirebaseAnalytics().logEvent("view_item", bundle);
    }

    /**
     * Uses the same keys as the game click event except answer, correctness and score, and logs
     * them as view_item.
     */
    public static void sendGameViewEventToFirebase(String lessonType, String gameType, int gameLevel, int gameNo, int gameActivityIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("lesson_type", lessonType);
        bundle.putString("game_type", gameType);
        bundle.putString("game_level", String.valueOf(gameLevel));
        bundle.putString("game_no", String.valueOf(gameNo));
        bundle.putString("gameActivityIndex", String.valueOf(gameActivityIndex));
        bundle.putLong("timestamp", new Date().getTime());
        bundle.putString("item_category", lessonType);

        bundle.putString("item_name", gameLevel + "_" + gameNo);
        bundle.putString("item_variant", gameType);
        bundle.putLong("level", gameActivityIndex);

        String levelName = "";
        switch (gameLevel) {

            case 0:
                levelName = "basic_" + gameNo;
                break;
            case 1: {
                levelName = "intermediate_" + gameNo;
                break;
            }
            case 3: {
                levelName = "advanced_" + gameNo;
                break;
            }
        }
        bundle.putString("level_name", levelName);

        App.getFirebaseAnalytics().logEvent("view_item", bundle);
    }

    public static String getMediaDir() {
        // Absolute path of the app's private files directory.
        return App.getInstance().getFilesDir().getAbsolutePath();
    }

    /**
     * Every value this class stores goes through this one private preferences file, so the getters
     * see what the save methods wrote.
     */
    public static SharedPreferences getSharedPreferences() {
        return App.getInstance().getSharedPreferences(Consts.SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserId(int user_id) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences().edit();
        sharedPreferencesEditor.putInt(Consts.KEY_SHARED_PREFERENCES_USER_ID, user_id);
        // apply writes to disk asynchronously, but getUserId sees the new value in memory at once.
        sharedPreferencesEditor.apply();
    }

    public static int getUserId() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Returns 0 when no id has been saved.
        return sharedPreferences.getInt(Consts.KEY_SHARED_PREFERENCES_USER_ID, 0);
    }

    public static void saveToken(String token) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences().edit();
        sharedPreferencesEditor.putString(Consts.KEY_SHARED_PREFERENCES_TOKEN, token);
        sharedPreferencesEditor.apply();
    }

    public static String getToken() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Returns null when no token has been saved, and addTokenToHeader passes that null on
        // unchanged.
        return sharedPreferences.getString(Consts.KEY_SHARED_PREFERENCES_TOKEN, null);
    }

    /**
     * Reads the stored token and sets it as the token header, so it depends on saveToken having
     * run before.
     */
    public static void addTokenToHeader() {

        String token = getToken();
        addHeader(Consts.KEY_HEADER_TOKEN, token);
    }

    public static void addTokenToHeader(String token) {

        addHeader(Consts.KEY_HEADER_TOKEN, token);
    }

    /**
     * Builds a new client whose interceptor copies each outgoing request with this header set,
     * replacing any earlier value under the same name, and then hands the client to App. Each call
     * creates a separate client that carries only this one header.
     */
    public static void addHeader(final String key, final String value) {

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();

                        // Request customization: add request headers
                        Request.Builder requestBuilder = original.newBuilder()
                                .header(key, value);

                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .readTimeout(Consts.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Consts.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Consts.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        App.addOkHttpClientToRetrofit(httpClient);
    }

    /**
     * Uses the same timeouts in seconds as addHeader, but adds no interceptor.
     */
    public static OkHttpClient getOkHttpClientWithTimeout() {

        return new OkHttpClient.Builder()
                .readTimeout(Consts.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Consts.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(Consts.RETROFIT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static void showToast(String message) {
        Toast.makeText(App.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resourceId) {
        Toast.makeText(App.getInstance().getApplicationContext(), resourceId, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(ProgressDialog progressDialog, Context context, String title, String message) {
    }

    /**
     * Takes the message and title as string resource ids, message first. The dialog cannot be
     * closed with back or an outside touch, so hideProgressDialog must be called to dismiss it.
     */
    public static void showProgressDialog(ProgressDialog progressDialog, Context context, int resourceIdMessage, int resourceIdTitle) {
        // do nothing if progress dialog is null
        if (progressDialog == null)
            return;

        progressDialog.setMessage(context.getString(resourceIdMessage));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(resourceIdTitle); // loaded from strings.xml
        progressDialog.show();
    }

    /**
     * Sets the progress flag on the shared view model and ignores a null model; hideProgressBar
     * clears it.
     */
    public static void showProgressBar(DashboardActivity.SharedViewModel sharedViewModel) {

        if (sharedViewModel != null) {
            sharedViewModel.setProgressBarStatus(true);
        }
    }

    public static void hideProgressBar(DashboardActivity.SharedViewModel sharedViewModel) {

        if(sharedViewModel != null) {
            sharedViewModel.setProgressBarStatus(false);
        }
    }

    public static void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true whenever the API host name resolves; a malformed URL or a failed lookup throws,
     * and that gives false.
     */
    public static boolean isInternetAvailable() {

        boolean result = false;
        try {
            result = !InetAddress.getByName(new URL(App.getApiBaseUrl()).getHost()).equals("");
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null date gives an empty string, and a null format falls back to yyyy-MM-dd. The default
     * locale and time zone are used, so MMM gives Jan in an English locale.
     */
    public static String getFormattedDate(Date date, String format) {

        if (date != null) {
            String newFormat = "yyyy-MM-dd";

            if (format != null) newFormat = format;

            DateFormat dateFormat = new SimpleDateFormat(newFormat);
            return dateFormat.format(date);
        }
        else {
            return "";
        }
    }

    /**
     * Divides by screen density, so 300 px at density 3.0 gives 100 dp.
     */
    public static float PxToDp(Context context, final float px) {

        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float DpToPx(Context context, final float dp) {

        // This converts dp to px.
        float px;

        // Logic: dp = px / scaleFactor
        // where scaleFactor = context.getResources().getDisplayMetrics().density;

        // we multiply dp with scaleFactor
        px = dp * context.getResources().getDisplayMetrics().density;

        // For example, 16 dp at density 2.0 gives 32 px.
        return px;
    }

    /**
     * This method returns string from float to its given number of decimal places
     *
     * @param yourFloatValue for example 12.3456
     * @param decimalPlace   for example 3
     * @return String value like 12.345
     */
    public static String getUptoNDecimalPlace(float yourFloatValue, int decimalPlace) {
        // Uses the current locale's default pattern, so grouping separators appear (1234.5 prints
        // as 1,234.5 in an English locale). Rounding is half-even, so 12.3456 at 3 places gives
        // 12.346, and a negative place count is treated as 0.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(decimalPlace);
        return decimalFormat.format(yourFloatValue);
    }

    /**
     * Uses the application's resources and theme, so no Context parameter is needed.
     */
    public static int getColorFromResourceId(int resourceId) {
        return ResourcesCompat.getColor(App.getInstance().getResources(), resourceId, App.getInstance().getTheme());
    }

    /**
     * True only if an active network exists and reports itself connected; unlike
     * isInternetAvailable, this does not look up the API host.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Maps the numeric bill type to a display name; types 3 and 4 both give Commercial, and any
     * value outside 1 to 5 gives Unknown Type.
     */
    public static String getBillTypeName(int billType) {
        String name = "";
        switch (billType) {
            case 1:
                name = "Single Phase Residential";
                break;
            case 5:
                name = "3 Phase Commercial";
                break;
            case 2:
                name = "3 Phase Residential";
                break;
            case 4:
                name = "Commercial";
                break;
            case 3:
                name = "Commercial";
                break;
            default:
                name = "Unknown Type";
        }

        return name;
    }
}
