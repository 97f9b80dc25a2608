/*
 * lombok @Data gives getOrderid and setOrderid for the single field.
 */
package com.lanritra.basicprj.bean.response;

import lombok.Data;

/**
 * The host's answer to an order request: its order id.
 */
@Data
public class DeepCreateResponse {
    private String orderid;
}
