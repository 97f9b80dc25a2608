/*
 * Carries a user-facing error message and an integer error code, which stays 0 unless a
 * constructor sets it. The JSON constructor reads the message from errMsg and the code from state.
 */
package com.lanritra.basicprj.utils.http;

import org.json.JSONException;
import org.json.JSONObject;

public class PuddingException extends Exception {
    private int mErrorCode = 0;

    public static final String NET_CONNECT_ERROR = "您的网络未连接，请先连接网络";
    public static final String TIMEOUT_ERROR = "您的网络不稳定，请确认网络环境后再尝试";
    public static final String UNKNOW_ERROR = "您的网络异常，请确认网络环境后再尝试";

    public static final String JSON_ERROR_MESSAGE = "errMsg";
    public static final String JSON_ERROR_CODE = "state";
    public static final String JSON_ERROR_CONTENT = "errcMsg";

    /**
     * A JSONException becomes a fixed parse-error text; any other exception's message is reused as
     * is.
     */
    public PuddingException(Exception e) {
        super(e instanceof JSONException ? "数据解析错误" : e.getMessage());
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getSimpleMsg() {
        return getMessage();
    }

    public PuddingException(String message) {
        super(message);
    }

    public PuddingException(JSONObject jsonObject) {
        // Missing fields give an empty message and code 0.
        super(jsonObject.optString(JSON_ERROR_MESSAGE));
        mErrorCode = jsonObject.optInt(JSON_ERROR_CODE);
    }

    public PuddingException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }
}
