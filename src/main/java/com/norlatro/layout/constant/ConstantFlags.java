/*
 * Mutable static flag shared across the process; it stays false until some code sets it.
 */
package com.norlatro.layout.constant;

public class ConstantFlags {
    /** The game gets the juhe (aggregated) account instead of the channel's. */
    public static boolean useJuheAccount = false;
}
