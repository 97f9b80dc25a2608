package com.mchsdk.open;

import lombok.Data;

/** Stand-in for the channel SDK's role record. */
@Data
public class RoleInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleCombat;
    private String playerReserve;
}
