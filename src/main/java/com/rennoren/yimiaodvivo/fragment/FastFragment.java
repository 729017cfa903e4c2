/*
 * Shows the logged-in customer's income, expense and surplus for the current calendar month, and
 * gives two entry points to other screens. The root view is inflated once and reused whenever the
 * fragment's view is recreated. Each time it is set up, the totals are read from the local
 * database, but only while GloData holds a customer. onResume reads them again only when the
 * shared URLDefind.isaddbill flag is set, and getBillList clears that flag. The two clickable
 * labels open HowMuch1Activity for a result, and open MyCanLoanActivity or LoginActivity depending
 * on login state.
 */
package com.rennoren.yimiaodvivo.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.Utils.Utils;
import com.rennoren.yimiaodvivo.activity.HowMuch1Activity;
import com.rennoren.yimiaodvivo.activity.LoginActivity;
import com.rennoren.yimiaodvivo.activity.MyCanLoanActivity;
import com.rennoren.yimiaodvivo.bean.GloData;
import com.rennoren.yimiaodvivo.bean.MyBill;
import com.rennoren.yimiaodvivo.constant.URLDefind;
import com.rennoren.yimiaodvivo.db.DBAdapter;

import java.util.Calendar;
import java.util.List;

public class FastFragment extends Fragment implements View.OnClickListener {

    private TextView tv_find_car;
    private TextView tv_find_trans;
    /**
     * Root view cached across onCreateView calls, so the inflated tree and whatever it shows
     * survive a view rebuild.
     */
    private View myView;
    private TextView tv_title_month;
    private TextView tv_income;
    private TextView tv_pay;
    private TextView tv_total;

    public FastFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the cached tree is detached from its old container
        // first; returning it while still attached would make the new container's addView throw
        // IllegalStateException.
        if (null == myView) {
            myView = inflater.inflate(R.layout.fragment_find, container, false);
        } else {
            ViewParent parent = myView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(myView);
            }
        }
        // Runs on every onCreateView, so it re-binds the fields and listeners on the reused tree
        // and reloads the month's totals each time.
        initView(myView);
        return myView;
    }

    private void initView(View myView) {
        tv_title_month = (TextView) myView.findViewById(R.id.tv_find_month);
        tv_income = (TextView) myView.findViewById(R.id.tv_find_income);
        tv_pay = (TextView) myView.findViewById(R.id.tv_find_pay);
        tv_total = (TextView) myView.findViewById(R.id.tv_find_surplus);
        tv_find_car = (TextView) myView.findViewById(R.id.tv_find_car);
        tv_find_car.setOnClickListener(this);
        tv_find_trans = (TextView) myView.findViewById(R.id.tv_find_trans);
        tv_find_trans.setOnClickListener(this);
        // Without a customer, getBillList is skipped, because it dereferences the customer id, and
        // the labels keep whatever the layout or an earlier load left.
        if (null != GloData.getCustomerDTO()) {
            getBillList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_find_trans:
                Intent myMuch = new Intent(getActivity(), HowMuch1Activity.class);
                // Started with request code 0.
                startActivityForResult(myMuch, 0);
                break;
            case R.id.tv_find_car:
                // Login state is read from GloData here, the same source used to decide whether
                // bills are loaded.
                if (null == GloData.getCustomerDTO()) {
                    Toast.makeText(getActivity(), "您还没有登录，请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent caiwu = new Intent(getActivity(), MyCanLoanActivity.class);
                    startActivity(caiwu);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag is set and someone is logged in, as initView checks.
        // getBillList clears it, so returning to this tab without a new bill skips the query.
        if (URLDefind.isaddbill && null != GloData.getCustomerDTO()) {
            getBillList();
        }
    }

    private void getBillList() {
        // The flag is cleared before querying, so any call to this method counts as the refresh
        // onResume is waiting for.
        URLDefind.isaddbill = false;
        long uid = GloData.getCustomerDTO().getId();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: in March MONTH is 2, month becomes 3,
        // start_date is year + "-03-01" and the title reads "03月".
        int month = calendar.get(Calendar.MONTH) + 1;
        String start_date = year + "-" + (month > 9 ? month : ("0" + month)) + "-01";
        tv_title_month.setText((month > 9 ? month : ("0" + month)) + "月");
        month = month + 1;
        // The month is advanced by one to form the upper bound, the first of the next month: for
        // March the range is "-03-01" to "-04-01".
        String end_date = year + "-" + (month > 9 ? month : ("0" + month)) + "-01";
        DBAdapter db = new DBAdapter(getActivity());
        db.open();
        List<MyBill> totalList = db.totalMyBillList(uid, start_date, end_date);
        // The adapter is opened just for this query and closed immediately after, before the
        // results are used.
        db.close();
        double m_in = 0;   //收入
        double m_out = 0;  //支出
        // A null or empty result leaves both amounts at 0, so every label then shows zero.
        if (null != totalList && totalList.size() > 0) {
            for (MyBill myBill : totalList) {
                if (null != myBill) {
                    // Type 1 is income and type 2 is expense; other types are ignored. The amount
                    // is assigned, not added, so the last row of each type sets the value.
                    if (myBill.getBtype() == 1) {
                        m_in = myBill.getAmount();
                    } else if (myBill.getBtype() == 2) {
                        m_out = myBill.getAmount();
                    }
                }
            }
        }
        // The surplus is income minus expense, rounded to two decimals: income 1200.5 and expense
        // 300 give 900.5 before rounding.
        tv_income.setText(Utils.roundByScale(m_in, 2));
        tv_pay.setText(Utils.roundByScale(m_out, 2));
        tv_total.setText(Utils.roundByScale(m_in - m_out, 2));
    }

}
