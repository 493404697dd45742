/*
 * Toggles a single system UI flag on the window's decor view. Each setter does nothing below the
 * API level that added its flag: M for the status bar and O for the navigation bar.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Light status and navigation bars (dark icons) where the SDK has them.
 */
public class StatusBarUtils {

    public static void setStatusBarLight(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        }
    }

    public static void setNavigationBarLight(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        }
    }

    private static void setFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Keeps the other flags. With flags 0x0100 and the light status flag 0x2000, on gives
        // 0x2100 and off gives 0x0100 again.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
