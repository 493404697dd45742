package com.norvarex.hut.loan.easymoney.credit.rupee;

import android.content.Context;
import android.content.Intent;

public class AppNavigator {
    public static void startMain(Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
