/*
 * Keeps state in PrefUtils: a flag set once the guide is done, and the user as Gson JSON under one
 * key.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils;

import com.google.gson.Gson;
import com.norvarex.hut.loan.easymoney.credit.rupee.model.UserManagerBean;

/**
 * What the pages keep between starts: the guide flag and the logged-in user.
 */
public class PageUtils {

    private static final String USER_INFO = "USER_INFO";

    public static void markGuideShown() {
        PrefUtils.putBoolean("SHOW_GUIDE_PAGE", true);
    }

    public static void saveUserInfo(UserManagerBean user) {
        // Each save overwrites the previous user. Gson leaves out null fields, so unset values are
        // absent from the JSON.
        PrefUtils.putString(USER_INFO, new Gson().toJson(user));
    }

    public static UserManagerBean getUserInfo() {
        String json = PrefUtils.getString(USER_INFO);
        // Returns null until a user has been saved.
        return json == null ? null : new Gson().fromJson(json, UserManagerBean.class);
    }
}
