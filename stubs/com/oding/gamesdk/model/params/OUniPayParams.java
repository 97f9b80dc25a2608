package com.oding.gamesdk.model.params;

import lombok.Data;

/** Stand-in for the channel SDK's pay order. */
@Data
public class OUniPayParams {
    private String username;
    private float amount;
    private String orderid;
    private String rolename;
    private String rolenid;
    private String productname;
    private String productDesc;
    private String gameServerId;
    private String gameServerName;
    private String extra;
}
