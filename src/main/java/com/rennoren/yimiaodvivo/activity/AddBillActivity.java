/*
 * Screen for recording one expense or income entry. A radio group switches between two grids of
 * fixed categories and sets the entry type. Tapping a category opens an amount dialog; a non-empty
 * amount is passed to addBill. addBill combines the amount with the selected date, type and stored
 * user id, writes the record through DBAdapter and closes the screen. On success it sets a global
 * flag and returns the chosen date as the result. The date picker changes both the stored date
 * string and the shown label.
 */
package com.rennoren.yimiaodvivo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.Utils.AddBillDialog;
import com.rennoren.yimiaodvivo.Utils.SharedPreferencesUtil;
import com.rennoren.yimiaodvivo.Utils.StatusBarUtils;
import com.rennoren.yimiaodvivo.Utils.Utils;
import com.rennoren.yimiaodvivo.adapter.BillTypeAdapter;
import com.rennoren.yimiaodvivo.bean.BillType;
import com.rennoren.yimiaodvivo.bean.MyBill;
import com.rennoren.yimiaodvivo.constant.URLDefind;
import com.rennoren.yimiaodvivo.db.DBAdapter;
import com.rennoren.yimiaodvivo.widget.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class AddBillActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private TextView tv_add_date;
    private TextView tv_addbill_cancle;
    private Dialog dateDialog;
    private RadioGroup radioGroup;
    private RadioButton radioPay;
    private RadioButton radioIncome;

    /**
     * Date stored with the bill and returned to the caller, always in yyyy-MM-dd form. It starts
     * as today's date and is replaced by the picker.
     */
    private String billdate = "";
    // 2 = 支出, 1 = 收入
    private int btype = 2;

    private GridView gv_bill_pay;
    private GridView gv_bill_income;

    /**
     * The grids' adapters show these lists, so a clicked position indexes straight into the
     * matching list.
     */
    private List<BillType> payList;
    private List<BillType> incomeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbill);
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.apptheme)).init();
        initView();

        // The stored value and the label use different formats. billdate is machine-readable, and
        // the label comes from Utils.getTodayStr.
        billdate = Utils.getCurrentTime("yyyy-MM-dd");
        tv_add_date.setText(Utils.getTodayStr());
    }

    private void initView(){
        tv_add_date = (TextView) findViewById(R.id.tv_add_date);
        tv_add_date.setOnClickListener(this);
        tv_addbill_cancle = (TextView) findViewById(R.id.tv_addbill_cancle);
        tv_addbill_cancle.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.rg_addbill_title);
        radioGroup.setOnCheckedChangeListener(this);
        radioPay = (RadioButton) findViewById(R.id.rb_pay_list);
        radioIncome = (RadioButton) findViewById(R.id.rb_income_list);



        gv_bill_pay = (GridView) findViewById(R.id.gv_bill_pay);
        gv_bill_income = (GridView) findViewById(R.id.gv_bill_income);

        // Expense categories use ids 1 to 5. The id and name are saved on the bill as rid and
        // rname, and the icon string is copied as well.
        payList = new ArrayList<>();
        BillType b1 = new BillType();
        b1.setId(1);
        b1.setName("餐饮");
        b1.setIcon("pay_canyin");

        BillType b2 = new BillType();
        b2.setId(2);
        b2.setName("购物");
        b2.setIcon("pay_gouwu");

        BillType b3 = new BillType();
        b3.setId(3);
        b3.setName("日用");
        b3.setIcon("pay_riyong");

        BillType b4 = new BillType();
        b4.setId(4);
        b4.setName("交通");
        b4.setIcon("pay_jiaotong");

        BillType b5 = new BillType();
        b5.setId(5);
        b5.setName("其他支出");
        b5.setIcon("pay_qt");

        payList.add(b1);
        payList.add(b2);
        payList.add(b3);
        payList.add(b4);
        payList.add(b5);

        BillTypeAdapter payAdapter = new BillTypeAdapter(this);
        payAdapter.setList(payList);
        gv_bill_pay.setAdapter(payAdapter);

        gv_bill_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Empty input is refused with a toast. Any other text is parsed as a double and
                // handed to addBill, which saves the bill and closes this screen.
                final BillType tp = payList.get(i);
                if (tp != null){
                    final AddBillDialog dialog = new AddBillDialog(AddBillActivity.this);
                    dialog.setTitle(tp.getName());
                    dialog.setRightBtnListener("确定", new AddBillDialog.DialogListener() {
                        @Override
                        public void doClickButton(TextView btn, AddBillDialog dialog) {
                            String amount = dialog.getAmount();
                            if (TextUtils.isEmpty(amount)) {
                                AddBillActivity.this.ToastShowLong("金额不能为空");
                            }
                            else{
                                addBill(tp,Double.parseDouble(amount));
                            }
                        }
                    });

                    dialog.setLeftBtnListener("取消", null);
                    dialog.show();
                }
            }
        });

        // Income categories use ids 6 to 10, so a saved rid tells the two lists apart.
        incomeList = new ArrayList<>();
        BillType b6 = new BillType();
        b6.setId(6);
        b6.setName("工资");
        b6.setIcon("in_gz");

        BillType b7 = new BillType();
        b7.setId(7);
        b7.setName("兼职");
        b7.setIcon("in_jz");

        BillType b8 = new BillType();
        b8.setId(8);
        b8.setName("理财");
        b8.setIcon("in_lc");

        BillType b9 = new BillType();
        b9.setId(9);
        b9.setName("礼金");
        b9.setIcon("in_lj");

        BillType b10 = new BillType();
        b10.setId(10);
        b10.setName("其他收入");
        b10.setIcon("pay_qt");

        incomeList.add(b6);
        incomeList.add(b7);
        incomeList.add(b8);
        incomeList.add(b9);
        incomeList.add(b10);

        BillTypeAdapter incomeAdapter = new BillTypeAdapter(this);
        incomeAdapter.setList(incomeList);
        gv_bill_income.setAdapter(incomeAdapter);

        gv_bill_income.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final BillType bt = incomeList.get(i);
                if (bt != null){
                    final AddBillDialog dialog = new AddBillDialog(AddBillActivity.this);
                    dialog.setTitle(bt.getName());
                    dialog.setRightBtnListener("确定", new AddBillDialog.DialogListener() {
                        @Override
                        public void doClickButton(TextView btn, AddBillDialog dialog) {
                            String amount = dialog.getAmount();
                            if (TextUtils.isEmpty(amount)) {
                                AddBillActivity.this.ToastShowLong("金额不能为空");
                            }
                            else{
                                addBill(bt,Double.parseDouble(amount));
                            }
                        }
                    });
                    dialog.setLeftBtnListener("取消", null);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add_date://日期选择
                // The picker always opens on today's date, not on a date chosen earlier.
                List<Integer> listDates = Utils.getDateForString(Utils.getCurrentTime("yyyy-MM-dd"));
                showDateDialog(listDates);
                break;
            case R.id.tv_addbill_cancle://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 展示日期选择框
     */
    private void showDateDialog(List<Integer> date) {
        // Each year, month and day value is passed to the builder one lower than getDateForString
        // returns it.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Month and day get a leading zero below 10. Month 3, day 7 gives "03" and "07" in
                // both billdate and the label, while month 12 stays "12".
                billdate = dates[0] + "-"+(dates[1]>9?dates[1]:("0"+dates[1])) + "-" + (dates[2]>9?dates[2]:("0"+dates[2]));
                tv_add_date.setText(dates[0] + "年"+(dates[1]>9?dates[1]:("0"+dates[1])) + "月" + ( dates[2]>9?dates[2]:("0"+dates[2])) + "日");
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(date.get(0) - 1).setSelectMonth(date.get(1) - 1).setSelectDay(date.get(2) - 1);
        dateDialog = builder.create();
        dateDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //切换收入支出列表
        switch (checkedId){
            // btype follows the checked tab. Only the matching grid is left visible, so the saved
            // type agrees with the grid the category was tapped in.
            case R.id.rb_pay_list:
                btype = 2;
                gv_bill_income.setVisibility(View.GONE);
                gv_bill_pay.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_income_list:
                btype = 1;
                gv_bill_pay.setVisibility(View.GONE);
                gv_bill_income.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 新增账单
     */
    private void addBill(BillType type,double amount)
    {
        // The type comes from btype, which reflects the current tab, while the name, id and icon
        // come from the tapped category.
        MyBill bill = new MyBill();
        bill.setRdate(billdate);
        bill.setBtype(btype);
        bill.setAmount(amount);
        bill.setRname(type.getName());
        bill.setRid(type.getId());

        // If no user id is stored under "custormer"/"uid", the bill is saved with uid 0.
        int uid = SharedPreferencesUtil.getInt(AddBillActivity.this, "custormer", "uid", 0);
        bill.setUid((long) uid);

        bill.setGentime(Utils.getCurrentTime());
        bill.setIcon(type.getIcon());
        //插入数据
        DBAdapter db = new DBAdapter(this);
        // open must come before addMyBill. The result is set only after the insert succeeds, so a
        // failed insert keeps the screen open.
        try {
            db.open();
            db.addMyBill(bill);
            db.close();
            ToastShow("新增成功");
            // Global flag other screens can read to see that a bill was added.
            URLDefind.isaddbill = true;
            Intent intent = new Intent();
            // The caller receives the bill's date under the "billdate" extra, together with
            // RESULT_OK.
            intent.putExtra("billdate", billdate);
            setResult(RESULT_OK, intent);
            AddBillActivity.this.finish();
        }catch (Exception e)
        {
            // The database is closed here as well, so a failed open or insert still releases it
            // before the failure toast.
            db.close();
            ToastShow("新增失败");
            Log.e("add bill", String.valueOf(e.getMessage()));
        }
    }

}
