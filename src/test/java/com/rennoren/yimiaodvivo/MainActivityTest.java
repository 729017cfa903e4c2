/*
 * Launches the main activity under Robolectric and checks that the home tab content is present
 * while the summary content is absent. It then taps the summary bar button, drains the main looper
 * and checks that the two sets of views have swapped. Finally it taps the add button and checks
 * that the next started activity is AddBillActivity.
 */
package com.rennoren.yimiaodvivo;

import android.app.Activity;
import android.os.Looper;

import com.rennoren.yimiaodvivo.activity.AddBillActivity;
import com.rennoren.yimiaodvivo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnHomeTabAndBarSwitchesToSummaryAndAddBill() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.home_btn));
        assertNull(activity.findViewById(R.id.tv_find_month));

        activity.findViewById(R.id.rb_main_find).performClick();
        // Runs pending main-looper tasks so that a tab switch finished asynchronously is visible
        // before the lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.tv_find_month));
        assertNull(activity.findViewById(R.id.home_btn));

        activity.findViewById(R.id.tv_main_add).performClick();
        // getNextStartedActivity removes the recorded intent as it returns it.
        assertEquals(AddBillActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
