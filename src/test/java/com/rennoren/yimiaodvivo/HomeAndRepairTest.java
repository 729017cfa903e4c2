/*
 * Robolectric tests of sign-in, the home form and the repair-info steps. Helpers tap a row in the
 * latest bottom picker dialog, read a TextView's text and report the class of the next started
 * activity. The tests check that each form validates its fields in a fixed order, with one toast
 * per missing field, before moving on.
 */
package com.rennoren.yimiaodvivo;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoren.yimiaodvivo.Utils.SharedPreferencesUtil;
import com.rennoren.yimiaodvivo.activity.HelpCenterActivity;
import com.rennoren.yimiaodvivo.activity.LoginActivity;
import com.rennoren.yimiaodvivo.activity.MainActivity;
import com.rennoren.yimiaodvivo.activity.MyInfoActivity;
import com.rennoren.yimiaodvivo.bean.GloData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndRepairTest {

    /** Taps the row at position in the bottom picker last opened. */
    private static void pick(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_data)).performItemClick(null, position, position);
        // Lets the picker's selection handling finish before the caller reads the chosen text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        // Takes the next started activity's intent off the queue, so each call sees a later start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginSignsInOneCustomerEverywhere() {
        GloData.setCustomerDTO(null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // The default of 0 shows the uid was really stored.
        assertEquals(1, SharedPreferencesUtil.getInt(login, "custormer", "uid", 0));
        // Both stores hold the same id, 1.
        assertEquals(1, GloData.getCustomerDTO().getId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeChecksSystemBrandModelInOrder() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.iv_home_top).performClick();
        // The top image opens the help center.
        assertEquals(HelpCenterActivity.class.getName(), started(activity));
        activity.findViewById(R.id.home_btn).performClick();
        // With no uid stored, the submit button sends the user to sign in first.
        assertEquals(LoginActivity.class.getName(), started(activity));

        // The home check reads the stored uid, so writing it directly is enough to pass it.
        SharedPreferencesUtil.putInt(activity, "custormer", "uid", 1);
        activity.findViewById(R.id.home_btn).performClick();
        assertEquals("请选择手机系统", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ly_sys).performClick();
        // Row 1 of the system picker is Ios.
        pick(1);
        assertEquals("Ios", text(activity, R.id.tv_phone_sys));
        activity.findViewById(R.id.home_btn).performClick();
        assertEquals("请输入手机品牌", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_brand)).setText("Apple");
        activity.findViewById(R.id.home_btn).performClick();
        assertEquals("请输入具体机型", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_phone_type)).setText("X");
        activity.findViewById(R.id.home_btn).performClick();
        // With system, brand and model all filled, the form opens the repair info screen.
        assertEquals(MyInfoActivity.class.getName(), started(activity));
    }

    @Test
    public void repairStepsCheckPreferenceThenFaultThenMoveToLastStep() {
        Activity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The title view shows the text MyInfoActivity passes to SecondTitle.
        assertEquals("维修信息", text(activity, R.id.tv_title));
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择维修倾向", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_job).performClick();
        pick(1);
        // Row 1 of the repair preference picker.
        assertEquals("更换新配件", text(activity, R.id.tv_job));
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择故障信息", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ly_help_income).performClick();
        // Row 6 of the fault picker.
        pick(6);
        assertEquals("摄像头/声音问题", text(activity, R.id.tv_income));

        activity.findViewById(R.id.btn_next).performClick();
        // The third tap passes both checks and shows the last step, matching changeTab(2).
        assertTrue(activity.findViewById(R.id.tv_step_done).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_info_done).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_info).getVisibility());
    }

    @Test
    public void titleRowShowsTitleHidesEmptyRightAndGoesBack() {
        Activity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        assertEquals("帮助中心", text(help, R.id.tv_title));
        // A null right text leaves the right title view hidden.
        assertEquals(View.GONE, help.findViewById(R.id.tv_right).getVisibility());
        // Both the left title area and its icon close the screen.
        help.findViewById(R.id.rl_title_left).performClick();
        assertTrue(help.isFinishing());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_left).performClick();
        assertTrue(login.isFinishing());
    }
}
