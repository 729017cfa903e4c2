/*
 * Wraps a SQLite file with one bill table. The nested helper creates the table on first open. open
 * must run before any insert or query, and close releases the connection through the helper.
 * Inserts map every MyBill field to a column, while the totals query reads back only btype and the
 * summed amount.
 */
package com.rennoren.yimiaodvivo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennoren.yimiaodvivo.bean.MyBill;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单数据库
 */
public class DBAdapter {
    private static final String DB_NAME = "bill.db";
    private static final String TABLE_BILL = "mybill";

    private DBHelper dbHelper;
    /**
     * Null until open runs; addMyBill and totalMyBillList use it directly.
     */
    private SQLiteDatabase db;

    public DBAdapter(Context context) {
        dbHelper = new DBHelper(context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * 新增账单，失败时抛出异常
     */
    public void addMyBill(MyBill bill) {
        ContentValues values = new ContentValues();
        values.put("rdate", bill.getRdate());
        values.put("rname", bill.getRname());
        values.put("gentime", bill.getGentime());
        values.put("icon", bill.getIcon());
        values.put("btype", bill.getBtype());
        values.put("rid", bill.getRid());
        values.put("amount", bill.getAmount());
        values.put("uid", bill.getUid());
        // insertOrThrow raises SQLException when the row is rejected, instead of returning -1.
        db.insertOrThrow(TABLE_BILL, null, values);
    }

    /**
     * 客户在 start <= rdate < end 的账单，按类型汇总：每个btype一条，amount为合计
     */
    public List<MyBill> totalMyBillList(long uid, String start, String end) {
        List<MyBill> list = new ArrayList<>();
        // Dates compare as text over a half-open range. With start 2024-03-01 and end 2024-04-01,
        // bills on 03-01 and 03-31 count, but 02-29 and 04-01 do not. group by yields one row per
        // btype present, or no rows.
        Cursor cursor = db.rawQuery("select btype, sum(amount) from " + TABLE_BILL
                + " where uid = ? and rdate >= ? and rdate < ? group by btype",
                new String[]{String.valueOf(uid), start, end});
        while (cursor.moveToNext()) {
            MyBill bill = new MyBill();
            bill.setBtype(cursor.getInt(0));
            bill.setAmount(cursor.getDouble(1));
            list.add(bill);
        }
        cursor.close();
        return list;
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Schema version is 1; id is the only column addMyBill does not fill.
            db.execSQL("create table " + TABLE_BILL + " (id integer primary key autoincrement,"
                    + " rdate text, rname text, gentime text, icon text,"
                    + " btype integer, rid integer, amount real, uid integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
