/*
 * Static helpers over one private preferences file, loan_market, which is opened through the
 * utilcode application on every call.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's SharedPreferences.
 */
public class PrefUtils {

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("loan_market", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static String getString(String key) {
        // An absent key gives null, which PageUtils treats as no saved user; getBoolean likewise
        // falls back to false.
        return prefs().getString(key, null);
    }
}
