package com.oding.gamesdk.model.params;

import lombok.Data;

/** Stand-in for the channel SDK's role report; submit type 1 create, 2 select, 3 level up. */
@Data
public class OUniRoleInfo {
    private String serviceId;
    private String serviceName;
    private String roleId;
    private String rolename;
    private int roleLevel;
    private int submitType;
}
