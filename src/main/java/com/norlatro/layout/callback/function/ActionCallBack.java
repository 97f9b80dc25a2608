/*
 * data is an untyped Object; callers cast it by the action they asked for.
 */
package com.norlatro.layout.callback.function;

/**
 * status 1 on success, with its data; else the refusal.
 */
public interface ActionCallBack {
    void onActionResult(int status, Object data);
}
