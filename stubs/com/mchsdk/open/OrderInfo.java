package com.mchsdk.open;

import lombok.Data;

/** Stand-in for the channel SDK's order; amount is in fen. */
@Data
public class OrderInfo {
    private String productName;
    private String productDesc;
    private int amount;
    private String gameServerId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String extra_param;
    private String extendInfo;
}
