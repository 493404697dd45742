/*
 * Robolectric test of the first-run flow. It starts whatever activity the manifest marks as
 * launcher and expects a three-page guide whose last button opens IdentitySelectActivity, finishes
 * the guide and saves the guide flag. It then launches again and expects a redirect straight to
 * MainActivity.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity.IdentitySelectActivity;
import com.vay.loan.easymoney.credit.rupee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstStartShowsThreeGuidePagesLeadingToTheIdentityChoiceAndLaterStartsOpenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fails early if the test is not running under the app's own LoanMarketApplication.
        assertTrue(app instanceof LoanMarketApplication);
        Activity guide = launch(app);

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last page. Idling the main looper lets the pager lay it out, so its
        // button exists in the view tree.
        pager.setCurrentItem(2);
        shadowOf(guide.getMainLooper()).idle();
        // only the last page has a button
        findButton(pager).performClick();

        assertEquals(IdentitySelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Reads the same file and key that PrefUtils and PageUtils use, so renaming either one
        // breaks this check.
        assertTrue(app.getSharedPreferences("loan_market", Context.MODE_PRIVATE).getBoolean("SHOW_GUIDE_PAGE", false));

        // With the flag now set, a second launch forwards to MainActivity and finishes itself.
        Activity again = launch(app);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    private static Activity launch(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the launcher from the launch intent keeps the test on whichever activity the
        // manifest names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * Depth-first search that returns the first Button found, or null when the tree has none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
