/*
 * Opens the main screen from any context.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee;

import android.content.Context;
import android.content.Intent;

public class AppNavigator {
    public static void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Required when the context is not an activity, because starting an activity from such a
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
