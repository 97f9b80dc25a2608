/*
 * Order data passed to a bridge's csdkPay; lombok @Data generates its getters and setters.
 */
package com.lanritra.basicprj.bean;

import lombok.Data;

/**
 * The game's order; amount is in yuan.
 */
@Data
public class PayOrderInfoBean {
    /**
     * A double, so amounts such as 0.99 keep their fraction.
     */
    private double amount;
    private String productName;
    private String productDesc;
    private String serverNum;
    private String serverName;
    private String playerCode;
    private String playerName;
    private String playerLevel;
}
