/*
 * Robolectric tests of the bookkeeping flow: signing in through LoginActivity, and adding income
 * and expense bills through AddBillActivity's type grids and amount dialog. They also cover the
 * month summary shown after switching MainActivity's second tab, and DBAdapter's per-type totals.
 * Helpers sign in, drive the grid and dialog, and read totals straight from the database file, so
 * assertions cover both screen text and stored rows. Each test starts signed out with the reload
 * flag cleared.
 */
package com.rennoren.yimiaodvivo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rennoren.yimiaodvivo.Utils.Utils;
import com.rennoren.yimiaodvivo.activity.AddBillActivity;
import com.rennoren.yimiaodvivo.activity.HowMuch1Activity;
import com.rennoren.yimiaodvivo.activity.LoginActivity;
import com.rennoren.yimiaodvivo.activity.MainActivity;
import com.rennoren.yimiaodvivo.activity.MyCanLoanActivity;
import com.rennoren.yimiaodvivo.bean.GloData;
import com.rennoren.yimiaodvivo.bean.MyBill;
import com.rennoren.yimiaodvivo.constant.URLDefind;
import com.rennoren.yimiaodvivo.db.DBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookkeepingTest {
    /**
     * Current year and month, e.g. "2024-03", so expectations follow the day the tests run.
     */
    private final String month = Utils.getCurrentTime("yyyy-MM");

    /**
     * Clears both static fields so a sign-in or reload flag set elsewhere cannot leak into a test.
     */
    @Before
    public void loggedOut() {
        GloData.setCustomerDTO(null);
        URLDefind.isaddbill = false;
    }

    /**
     * LoginActivity's button stores uid 1 in preferences and in GloData, so later bills and totals
     * use customer 1.
     */
    static void logIn() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_login).performClick();
    }

    /** Taps the type at index on the given grid, enters the amount and taps 确定. */
    static void addBill(Activity activity, int grid, int index, String amount) {
        ((GridView) activity.findViewById(grid)).performItemClick(null, index, index);
        // Reads the dialog opened by the item tap; its right button is the one expected to save
        // the bill.
        TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_amount)).setText(amount);
        ok.performClick();
        // Drains queued main-thread work so the effects of the tap are visible before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<MyBill> totals(long uid, String start, String end) {
        // A second adapter on the application context opens the same bill.db the screens write to.
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        List<MyBill> list = db.totalMyBillList(uid, start, end);
        db.close();
        return list;
    }

    @Test
    public void addsIncomeBillOnPickedDate() {
        logIn();
        Activity activity = Robolectric.buildActivity(AddBillActivity.class).setup().get();
        // The add screen is expected to color the status bar with the app theme color.
        assertEquals(activity.getColor(R.color.apptheme), activity.getWindow().getStatusBarColor());
        TextView date = (TextView) activity.findViewById(R.id.tv_add_date);
        assertEquals(Utils.getTodayStr(), date.getText().toString());

        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Today as [year, month 1-12, day]; the platform picker's month is 0-based, hence the
        // minus one.
        List<Integer> today = Utils.getDateForString(Utils.getCurrentTime("yyyy-MM-dd"));
        assertEquals((int) today.get(0), picker.getDatePicker().getYear());
        assertEquals(today.get(1) - 1, picker.getDatePicker().getMonth());
        assertEquals((int) today.get(2), picker.getDatePicker().getDayOfMonth());
        // Moves the picker to the first of the current month, then confirms with the positive
        // button.
        picker.updateDate(today.get(0), today.get(1) - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String first = month + "-01";
        // For "2024-03-01" the two replacements give "2024年03月01日", the same shape getTodayStr
        // produces.
        assertEquals(first.replaceFirst("-", "年").replace("-", "月") + "日", date.getText().toString());

        // Switches to the income tab so the income grid is the one tapped.
        activity.findViewById(R.id.rb_income_list).performClick();
        addBill(activity, R.id.gv_bill_income, 0, "500");
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the chosen date in yyyy-MM-dd form under billdate.
        assertEquals(first, shadowOf(activity).getResultIntent().getStringExtra("billdate"));
        assertTrue(activity.isFinishing());
        // Half-open range covering only the first of the month; btype 1 is income.
        List<MyBill> list = totals(1, first, month + "-02");
        assertEquals(1, list.size());
        assertEquals(1, list.get(0).getBtype());
        assertEquals(500, list.get(0).getAmount(), 0);
    }

    @Test
    public void emptyAmountIsRefused() {
        logIn();
        Activity activity = Robolectric.buildActivity(AddBillActivity.class).setup().get();
        // An empty amount should be rejected with a toast; the dialog still closes because
        // AddBillDialog dismisses after every button.
        addBill(activity, R.id.gv_bill_pay, 0, "");
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        ((GridView) activity.findViewById(R.id.gv_bill_pay)).performItemClick(null, 0, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_amount)).setText("5");
        // Left button with a typed amount: the dialog closes and nothing is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Bounds "0" and "9" span every date string starting with a digit, so this checks that no
        // bill was stored at all.
        assertTrue(totals(1, "0", "9").isEmpty());
        // The screen's cancel view closes it without saving.
        activity.findViewById(R.id.tv_addbill_cancle).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void summaryShowsMonthAndReloadsAfterNewBill() {
        logIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = main.get();
        // Any radio id besides rb_main_home makes MainActivity show FastFragment, the summary tab.
        activity.findViewById(R.id.rb_main_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The month label is the two-digit month plus 月, e.g. "03月" for "2024-03".
        assertEquals(month.substring(5) + "月", ((TextView) activity.findViewById(R.id.tv_find_month)).getText().toString());

        // Pausing first lets the later resume act as the return from the add screen.
        main.pause();
        Activity add = Robolectric.buildActivity(AddBillActivity.class).setup().get();
        add.findViewById(R.id.rb_income_list).performClick();
        addBill(add, R.id.gv_bill_income, 0, "500");
        add.findViewById(R.id.rb_pay_list).performClick();
        // Pay grid item 1 this time; the add screen's date defaults to today, so both bills fall
        // in this month.
        addBill(add, R.id.gv_bill_pay, 1, "120.5");
        // Resuming is expected to reload the summary because bills were added.
        main.resume();
        assertEquals("500.00", ((TextView) activity.findViewById(R.id.tv_find_income)).getText().toString());
        assertEquals("120.50", ((TextView) activity.findViewById(R.id.tv_find_pay)).getText().toString());
        // Surplus is income minus expense: 500 - 120.5 = 379.5, shown with two decimals.
        assertEquals("379.50", ((TextView) activity.findViewById(R.id.tv_find_surplus)).getText().toString());
    }

    @Test
    public void totalsSumOnePerTypeForOneCustomerWithinMonth() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Columns are rdate, btype, amount and uid; only the first three rows fall in March 2024
        // for customer 1.
        String[][] bills = {{"2024-03-01", "2", "10", "1"}, {"2024-03-31", "2", "5.5", "1"}, {"2024-03-15", "1", "100", "1"},
                {"2024-02-29", "2", "1000", "1"}, {"2024-04-01", "2", "1000", "1"}, {"2024-03-15", "2", "1000", "2"}};
        for (String[] b : bills) {
            MyBill bill = new MyBill();
            bill.setRdate(b[0]);
            bill.setBtype(Integer.parseInt(b[1]));
            bill.setAmount(Double.parseDouble(b[2]));
            bill.setUid(Long.parseLong(b[3]));
            db.addMyBill(bill);
        }
        db.close();
        // Expected totals are expense 10 + 5.5 = 15.5 and income 100. The 02-29 row is before the
        // start, 04-01 equals the exclusive end, and the uid 2 row belongs to another customer.
        List<MyBill> list = totals(1, "2024-03-01", "2024-04-01");
        assertEquals(2, list.size());
        for (MyBill bill : list) {
            // Rows are matched by btype rather than position, since the query imposes no order.
            assertEquals(bill.getBtype() == 1 ? 100 : 15.5, bill.getAmount(), 1e-9);
        }
    }

    @Test
    public void loggedOutSummaryKeepsDefaultsAndSendsLoanToLogin() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = main.get();
        activity.findViewById(R.id.rb_main_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sets the reload flag while signed out; the label keeping its default shows no reload
        // happens without a customer.
        URLDefind.isaddbill = true;
        main.pause().resume();
        assertEquals("本月", ((TextView) activity.findViewById(R.id.tv_find_month)).getText().toString());

        // Without a customer, this entry should toast and open LoginActivity.
        activity.findViewById(R.id.tv_find_car).performClick();
        assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The calculator entry opens even while signed out.
        activity.findViewById(R.id.tv_find_trans).performClick();
        assertEquals(HowMuch1Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After signing in, the same entry opens MyCanLoanActivity instead.
        logIn();
        activity.findViewById(R.id.tv_find_car).performClick();
        assertEquals(MyCanLoanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
