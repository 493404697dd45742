package com.norvarex.hut.loan.easymoney.credit.rupee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric and prints what the screen shows. Not a test: the README's
 * start command runs it with -Dtest=StartApp (it is compiled with the tests, for Robolectric).
 * It starts the manifest's launcher activity, or the activity named by -Dactivity by explicit
 * intent; -Dclick=id,id taps those views (in the dialog on top, if one shows) by resource name
 * in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Providers come first, as on a device, because the app's start may need the SDK they
        // initialise.
        TestUtil.installManifestProviders();
        String name = System.getProperty("activity", "");
        // A package without a launcher activity gives null here, and the next line then throws.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // An -Dactivity name that is not on the classpath throws ClassNotFoundException.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        // Splitting "" gives one empty entry, and empty entries such as those from ",," are
        // skipped.
        for (String id : System.getProperty("click", "").split(",")) {
            if (!id.isEmpty()) {
                System.out.println("tap " + id);
                // An unknown name gives 0, so no view is found and the tap throws
                // NullPointerException.
                int viewId = app.getResources().getIdentifier(id, "id", app.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A showing dialog is searched first; the activity is used when the dialog lacks
                // the id.
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(viewId) : null;
                (view != null ? view : activity.findViewById(viewId)).performClick();
                settle();
            }
        }
        System.out.println("Activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // Drains every activity started during the run, in order.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("Started: " + started.getComponent().getClassName() + " " + started.getExtras());
        }
    }

    /** Lets the main looper run what the API's answers and the page posted. */
    private static void settle() throws InterruptedException {
        // A fixed 20 rounds of 100 ms, about 2 seconds, give background answers time to arrive. No
        // condition is checked.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void print(View view) {
        // Views that are not visible are skipped, together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with non-empty text are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
