/*
 * Carries one bill between screens and DBAdapter. Each field maps to a same-named column in the
 * bill table, and the totals query fills only btype and amount.
 */
package com.rennoren.yimiaodvivo.bean;

/**
 * 账单
 */
public class MyBill {
    /**
     * Zero-padded dates matter because DBAdapter filters by plain text comparison, where
     * "2024-03-09" sorts before "2024-03-10".
     */
    private String rdate;    //账单日期 yyyy-MM-dd
    private String rname;    //类型名称
    private String gentime;  //创建时间
    private String icon;
    private int btype;       //2 = 支出, 1 = 收入
    private int rid;         //类型id
    private double amount;
    /**
     * Boxed, so it can be null; a bill stored with a null uid never matches the uid = ? filter in
     * the totals query.
     */
    private Long uid;

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getGentime() {
        return gentime;
    }

    public void setGentime(String gentime) {
        this.gentime = gentime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getBtype() {
        return btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
