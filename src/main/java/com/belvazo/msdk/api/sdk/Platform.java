/*
 * Base class for one channel of the multi-SDK. The constructor loads the shipped config and then
 * calls initPlatform, so that hook runs before any subclass field initialisers. pay first creates
 * an order on the msdk server through MRequestManager, and only then calls payPlatform with the
 * returned order id and notify URL. loginSuccessCallBack parses a token-check answer, stores the
 * user through SqTrackUtil so later orders carry its uid, and reports the user. Role reports are
 * stored through MultiSDKUtils, and the account and lifecycle methods are empty hooks.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvazo.data.track.SqTrackUtil;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.MultiSDKUtils;
import com.belvazo.msdk.api.SQResultListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A channel platform of the multi-SDK: it verifies the channel's log-in and creates orders with
 * the msdk server, and keeps the user and the role for the SDK's other parts. A channel fills the
 * *Platform hooks.
 */
public abstract class Platform {
    protected Context context;
    protected SQResultListener initListener;
    protected SQResultListener switchAccountListener;
    protected SQResultListener backToGameLoginListener;
    /** True while a log-in is going on. */
    protected boolean loggingIn = false;

    public Platform(Context context, InitBean initBean, SQResultListener initResultListener) {
        this.context = context;
        this.initListener = initResultListener;
        // The config is loaded before initPlatform, so the hook can already read BelvaZoCore's
        // config.
        BelvaZoCore.getInstance().init(context);
        initPlatform();
    }

    protected abstract void initPlatform();

    protected abstract void loginPlatform(SQResultListener resultListener);

    protected abstract void payPlatform(Context cont, String gid, String goodsName, String cost,
                                        String dsid, String dsname, String goodsDescription,
                                        String drid, String drname, int drlevel, float amount,
                                        int currencyAmount, String orderID, String notifyUrl,
                                        SQResultListener payListener);

    public void login(Context cont, SQResultListener listener) {
        // The flag is set before the hook, so it is already true while loginPlatform runs.
        loggingIn = true;
        loginPlatform(listener);
    }

    /**
     * Asks the msdk server for an order, then hands its id and notify url to the channel.
     */
    public void pay(final Context context, final String gameId, final String goodsName, final String cost,
                    final String serverid, final String servername, final String goodsDescription,
                    final String roleId, final String rolename, final int rolelevel, final float amount,
                    final int currencyAmount, final SQResultListener resultListener) {
        HashMap<String, String> order = new HashMap<>();
        order.put("gid", gameId);
        // uid comes from the last verified log-in, and is "" when no log-in has completed.
        order.put("uid", SqTrackUtil.getUserid(context));
        order.put("goodsName", goodsName);
        order.put("cost", cost);
        // Float text, for example 6.0f becomes "6.0".
        order.put("amount", String.valueOf(amount));
        order.put("serverId", serverid);
        order.put("roleId", roleId);
        // servername, goodsDescription, rolename, rolelevel and currencyAmount are not sent to the
        // server, only passed on to payPlatform.
        new MRequestManager(context).orderRequest(order, new MRequestCallBack() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject answer = new JSONObject(result);
                    // A missing state reads as 0 and counts as a refusal, reported with the
                    // server's own state and msg.
                    if (answer.optInt("state") != 1) {
                        resultListener.onFailture(answer.optInt("state"), answer.optString("msg"));
                        return;
                    }
                    // getJSONObject and getString throw when data, orderId or notifyUrl is
                    // missing, and the catch below reports that as 203.
                    JSONObject data = answer.getJSONObject("data");
                    payPlatform(context, gameId, goodsName, cost, serverid, servername, goodsDescription,
                            roleId, rolename, rolelevel, amount, currencyAmount,
                            data.getString("orderId"), data.getString("notifyUrl"), resultListener);
                } catch (Exception e) {
                    // Any exception here, including one thrown inside payPlatform, becomes failure
                    // 203 with a fixed message.
                    resultListener.onFailture(203, "下单失败");
                }
            }

            @Override
            public void onRequestError(String msg) {
                // Network failures use the same code 203, with the request's message, which may be
                // null.
                resultListener.onFailture(203, msg);
            }
        });
    }

    /**
     * Reads the msdk server's answer to a token check; a verified user is kept and handed to the
     * listener as userid, username and token.
     */
    protected void loginSuccessCallBack(String result, SQResultListener listener) {
        try {
            JSONObject answer = new JSONObject(result);
            // The same check as in pay: anything but 1, including a missing state read as 0, is a
            // refusal.
            if (answer.optInt("state") != 1) {
                listener.onFailture(answer.optInt("state"), answer.optString("msg"));
                return;
            }
            JSONObject data = answer.getJSONObject("data");
            // The user is stored before the listener runs, so a pay started from onSuccess already
            // sends this uid.
            SqTrackUtil.saveUser(context, data.getString("uid"), data.getString("uname"));
            Bundle bundle = new Bundle();
            bundle.putString("userid", data.getString("uid"));
            bundle.putString("username", data.getString("uname"));
            // A missing token throws after the user was saved, and the listener then gets 203.
            bundle.putString("token", data.getString("token"));
            listener.onSuccess(bundle);
        } catch (Exception e) {
            listener.onFailture(203, "登录验证失败");
        }
    }

    protected String mapToJson(Map<String, String> map) {
        // Turns the map into JSON object text, for example {"a":"1"}.
        return new JSONObject(map).toString();
    }

    /**
     * Report, creation and upgrade all store the same four fields, each overwriting the previous
     * role.
     */
    public void submitRoleInfo(HashMap<String, String> info) {
        MultiSDKUtils.saveRole(context, info);
    }

    public void creatRoleInfo(HashMap<String, String> info) {
        MultiSDKUtils.saveRole(context, info);
    }

    public void upgradeRoleInfo(HashMap<String, String> info) {
        MultiSDKUtils.saveRole(context, info);
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        this.switchAccountListener = listener;
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        this.backToGameLoginListener = listener;
    }

    /** Hooks a channel extends; the platform itself has nothing to do there. */
    public void changeAccount(Context cont, SQResultListener listener) {
    }

    public void logout(Context cont, SQResultListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
