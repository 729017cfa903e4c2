/*
 * Holds only the signed-in customer's id, as a long.
 */
package com.rennoren.yimiaodvivo.bean;

/**
 * 登录的客户
 */
public class CustomerDTO {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
