/*
 * Both fields are Strings, so inLimit is compared as text, not as a number.
 */
package com.norlatro.layout.bean.response;

import lombok.Data;

/**
 * A refusal of the log-in server; inLimit "1" asks for a captcha.
 */
@Data
public class ResultWrapper {
    private String msg;
    private String inLimit;
}
