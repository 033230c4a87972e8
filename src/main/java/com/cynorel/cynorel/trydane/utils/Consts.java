/*
 * Holds app-wide constant values: the preference file and key names, server URLs, request header
 * and timeout settings, and the keys used to pass bills between screens.
 */
package com.cynorel.cynorel.trydane.utils;

public class Consts {

    public static final String KEY_SHARED_PREFERENCES_USER_ID = "s_p_user_id";
    public static final String BASE_URL = "https://203.0.113.10/";
    /**
     * Built by appending the api path to BASE_URL.
     */
    public static final String BASE_API_URL = BASE_URL + "api/";
    public static final String SHARED_PREFERENCE_FILE_NAME = "com.example.cynorel.trydane.SHARED_PREFERENCE_FILE";
    public static final String timezoneId = "Asia/Karachi";
    /**
     * Like the user id key, used inside the preferences file named below.
     */
    public static final String KEY_SHARED_PREFERENCES_TOKEN = "s_p_token";
    public static final String KEY_HEADER_TOKEN = "token";
    /**
     * Utility reads this as seconds and uses it for the connect, read and write timeouts alike.
     */
    public static final Integer RETROFIT_TIMEOUT = 200;
    public static final String CALL_TO_ORDER_PHONE_NO = "03000000000";

    public static final String KEY_INTENT_BILL = "intent_bill";
    public static final String KEY_INTENT_BILL_MONTHLY_DETAIL = "intent_bill_monthly_detail";
    public static final String KEY_ARGUMENT_BILL_ID = "arg_bill_id";
    public static final String KEY_INTENT_BILLS = "intent_bills";

}
