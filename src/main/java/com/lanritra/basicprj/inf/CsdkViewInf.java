/*
 * Contract a channel bridge implements, so the game drives every channel through the same calls.
 * csdkInit receives the CallBackAll for results, while each action call takes its own
 * ActionCallBack. csdkPay takes both the game's order and the order id the host created. The other
 * methods forward Application and Activity lifecycle events and permission and activity results.
 * The WX methods supply an app id and key and relay log-in, auth, share and pay results.
 */
package com.lanritra.basicprj.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;

import org.json.JSONObject;

/**
 * What a channel bridge offers the game: log-in, role, pay, exit, float view and lifecycle hooks.
 */
public interface CsdkViewInf {
    String getWXAppId();

    String getWXAppKey();

    void loginWechatRestlt(String d1, String d2, int d3);

    void authWechatRestlt(String d1, String d2, int d3);

    void wechatShareResult(int d1);

    void payResultFromWechat(int d1);

    void csdkExitFinish(Activity activity);

    void csdkOnAppAttachBaseContext(Application application, Context baseContext);

    void csdkOnAppConfigurationChanged(Application application, Configuration newConfig);

    void csdkOnStart(Activity activity);

    void csdkOnRestart(Activity activity);

    void csdkOnBackPressed(Activity activity);

    void csdkOnNewIntent(Activity activity, Intent newIntent);

    void csdkOnConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Carries the arrays from Activity.onRequestPermissionsResult, where grantResults[i] answers
     * permissions[i].
     */
    void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    JSONObject setChannelParams(JSONObject params);

    void csdkInit(Activity mainActivity, CallBackAll callBackAll);

    void csdkLogin(Activity mainActivity, ActionCallBack back);

    void csdkSwitchAccount(Activity mainActivity, ActionCallBack back);

    void csdkLogout(Activity mainActivity, ActionCallBack back);

    void csdkUpRoleMsg(Activity mainActivity, RoleInfoBean roleInfoBean, ActionCallBack actionCallBack);

    /**
     * payOrderInfo holds the game's goods and role, and orderInfo the order id the host created
     * for it.
     */
    void csdkPay(Activity mainActivity, PayOrderInfoBean payOrderInfo, DeepCreateResponse orderInfo, ActionCallBack back);

    void csdkExit(Activity mainActivity, ActionCallBack back);

    void csdkShowFloatView(Activity mainActivity);

    void csdkCloseFloatView(Activity mainActivity);

    void csdkOnResume(Activity mainActivity);

    void csdkOnPause(Activity mainActivity);

    void csdkOnDestroy(Activity mainActivity);

    void csdkAppOnCreate(Application application);

    void csdkOnStop(Activity mainActivity);

    /**
     * The intent may be null when the finished activity returned no data.
     */
    void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}
