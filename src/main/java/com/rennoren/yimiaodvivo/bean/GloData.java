/*
 * Shared static slot with no synchronization; the last setCustomerDTO call is what every getter
 * sees.
 */
package com.rennoren.yimiaodvivo.bean;

/**
 * 全局数据：当前登录的客户，未登录时为null
 */
public class GloData {
    private static CustomerDTO customerDTO;

    public static CustomerDTO getCustomerDTO() {
        return customerDTO;
    }

    public static void setCustomerDTO(CustomerDTO customerDTO) {
        GloData.customerDTO = customerDTO;
    }
}
