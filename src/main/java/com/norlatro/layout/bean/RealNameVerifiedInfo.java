/*
 * A String, so it is compared with "1" and "2" as text.
 */
package com.norlatro.layout.bean;

import lombok.Data;

/**
 * isIdVerified: "1" or "2" verified, else not.
 */
@Data
public class RealNameVerifiedInfo {
    private String isIdVerified;
}
