/*
 * Sets up process-wide services when the app starts and keeps a list of live activities. onCreate
 * stores the instance in a static field, initialises the file downloader and the utility library,
 * and registers lifecycle callbacks. These callbacks add each activity to the list when it starts
 * and remove it when it is destroyed.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.LinkedList;
import java.util.List;

public class LoanMarketApplication extends MultiDexApplication {
    /**
     * Created lazily when the first activity starts. Holds each activity at most once, in order of
     * first start, until that activity is destroyed.
     */
    private List<Activity> activities;
    private static LoanMarketApplication instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setup(this);
        registerActivityCallbacks();
        Utils.init(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void registerActivityCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activities == null) {
                    activities = new LinkedList<>();
                }
                // An activity that stops and starts again fires onActivityStarted again, so the
                // contains check keeps entries unique.
                if (!activities.contains(activity)) activities.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                // The list stays null until some activity has started, so a destroy that comes
                // before any start is ignored.
                if (activities != null) {
                    activities.remove(activity);
                }
            }
        });
    }
}
