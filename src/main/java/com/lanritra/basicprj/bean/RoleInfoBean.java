/*
 * Role report for csdkUpRoleMsg; role_level is boxed, so it may be null.
 */
package com.lanritra.basicprj.bean;

import lombok.Data;

@Data
public class RoleInfoBean {
    private int role_type;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private Integer role_level;
}
