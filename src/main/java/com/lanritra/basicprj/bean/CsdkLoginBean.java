/*
 * Log-in result for the game; lombok @Data generates its accessors, equals and toString.
 */
package com.lanritra.basicprj.bean;

import lombok.Data;

@Data
public class CsdkLoginBean {
    private String openId;
    private String token;
    private String userId;
}
