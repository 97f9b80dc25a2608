/*
 * Adapts the channel SDK reached through MCApiFactory.getMCApi() to the CsdkViewInf interface. It
 * forwards login, logout, role upload, payment, exit, floating-window and lifecycle calls, and
 * turns the SDK's result codes into CallBackAll or ActionCallBack calls. csdkInit must run first:
 * it stores the caller's callback and Activity, registers the login, logout and real-name
 * listeners, and starts SDK init only after the information-protection dialog reports agreement.
 * Login stores extra_param and role upload stores roleInfoBean, and csdkPay reads both. The WeChat
 * hooks and several lifecycle hooks are empty.
 */
package com.lanritra.libs_channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.inf.CsdkViewInf;
import com.lanritra.basicprj.utils.LogUtil;
import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPSDKInitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.ProtocolCallBack;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;

import org.json.JSONObject;

public class ChannelSDK implements CsdkViewInf {

    private String TAG = "DongXingSDK";
    /**
     * Assigned in csdkInit and used by the login, logout, exit and pay listeners to report results
     * to the caller.
     */
    private CallBackAll mCallBackAll;
    /**
     * Last role passed to csdkUpRoleMsg whose type was not 4; csdkPay falls back to its id, name
     * and level when the order lacks player fields.
     */
    private RoleInfoBean roleInfoBean;
    /**
     * Copied from each successful login result and attached unchanged to every order in csdkPay;
     * it stays null until the first successful login.
     */
    private String extra_param;
    /**
     * Set to true only in onInitFinish. The float-view and lifecycle forwarders, and csdkLogout,
     * return early while it is false.
     */
    private boolean init = false;


    @Override
    public String getWXAppId() {
        return null;
    }

    @Override
    public String getWXAppKey() {
        return null;
    }

    @Override
    public void loginWechatRestlt(String d1, String d2, int d3) {

    }

    @Override
    public void authWechatRestlt(String d1, String d2, int d3) {

    }

    /**
     * 空实现
     *
     * @param d1
     */
    @Override
    public void wechatShareResult(int d1) {

    }

    @Override
    public void payResultFromWechat(int d1) {

    }



    @Override
    public void csdkExitFinish(Activity activity) {

    }


    /**
     * Activity from csdkInit; the logout and exit listeners use it to close the floating window,
     * because their callbacks carry no Activity.
     */
    private Activity mActivity;


    /**
     * 空实现
     *
     * @param application
     * @param baseContext
     */
    @Override
    public void csdkOnAppAttachBaseContext(Application application, Context baseContext) {

    }

    /**
     * 空实现
     *
     * @param application
     * @param newConfig
     */
    @Override
    public void csdkOnAppConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void csdkOnStart(Activity activity) {

    }

    @Override
    public void csdkOnRestart(Activity activity) {

    }


    @Override
    public void csdkOnBackPressed(Activity activity) {

    }


    /**
     * 空实现
     *
     * @param activity
     * @param newIntent
     */
    @Override
    public void csdkOnNewIntent(Activity activity, Intent newIntent) {

    }


    /**
     * 空实现
     *
     * @param activity
     * @param newConfig
     */
    @Override
    public void csdkOnConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    /**
     * 空实现
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }


    /**
     * 渠道的一些特殊参数
     *
     * @param params channelParams
     * @return callBackParams
     */
    @Override
    public JSONObject setChannelParams(JSONObject params) {
        // Returns the same JSONObject unchanged, so the caller gets back exactly what it passed
        // in.
        return params;
    }

    @Override
    public void csdkInit(Activity mainActivity, CallBackAll callBackAll) {
        // Both fields are stored before any listener is registered, because the listeners read
        // them when SDK results arrive later.
        mCallBackAll = callBackAll;
        mActivity = mainActivity;
        //设置登录的回调
        MCApiFactory.getMCApi().setLoginCallback(loginCallback);
        //设置登出的回调
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        //初始化实名认证回调
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);
        //信息保护弹窗
        MCApiFactory.getMCApi().infoProtectionDialog(mainActivity, new ProtocolCallBack() {
            // The result argument is not checked, so any call to agreeFinish goes on to start SDK
            // init.
            @Override
            public void agreeFinish(int result) {
                //初始化方法
                MCApiFactory.getMCApi().init(mainActivity, true, new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(int state) {
                        Log.i(TAG, "onInitFinish " + state);
                        // The flag is set whatever state value arrives; state is only logged.
                        // authSuccess then follows.
                        init = true;
                        //同意收集
                        MCApiFactory.getMCApi().agreeCollect();
                        //初始化成功
                        mCallBackAll.authSuccess();
                    }
                });
            }
        });
        Log.i(TAG, "csdkInit");


    }

    private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult authenticationResult) {
            // AgeStatus 为 2 时表示已实名认证且已满18周岁
            int AgeStatus = authenticationResult.AgeStatus;
            String UserBirthday = authenticationResult.UserBirthday;
            // Other AgeStatus values are ignored; this listener only logs and never notifies the
            // caller.
            if (AgeStatus == 2) {
                LogUtil.i("sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：" + UserBirthday);
            }
        }
    };

    IGPUserObsv loginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult gpUserResult) {
            // Error codes other than 1 and -1 match no case, so the caller gets neither
            // loginSuccess nor loginFaild.
            switch (gpUserResult.getmErrCode()) {
                case 1: //登录成功

                    String accountNo = gpUserResult.getAccountNo();
                    String token = gpUserResult.getToken();
                    //支付时需要的参数
                    extra_param = gpUserResult.getExtra_param();

                    CsdkLoginBean loginBean = new CsdkLoginBean();
                    loginBean.setOpenId(accountNo);
                    loginBean.setToken(token);
                    // The account number serves as both openId and userId.
                    loginBean.setUserId(accountNo);
                    mCallBackAll.loginSuccess(loginBean);
                    Log.i(TAG, "sdk登录成功,u = " + accountNo);
                    Log.i(TAG, "extra_param = " + extra_param);

                    break;
                case -1: //登录失败
                    mCallBackAll.loginFaild(2, "login fail");
                    Log.i(TAG, "login fail " + gpUserResult.getmErrCode());
                    break;
            }


        }
    };


    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logoutResult(String callbackCode) {
            // A null or empty code returns early, so neither logoutSuccess nor logoutFaild is
            // called.
            if (TextUtils.isEmpty(callbackCode)) {
                return;
            }
            // 1 为注销成功，其他情况为注销失败
            if ("1".equals(callbackCode)) {
                //关闭悬浮窗
                csdkCloseFloatView(mActivity);
                mCallBackAll.logoutSuccess();
            } else {
                mCallBackAll.logoutFaild(2, "注销失败");
            }
        }
    };

    @Override
    public void csdkLogin(Activity mainActivity, ActionCallBack back) {
        Log.i(TAG, "csdkLogin");
        //调用SDK登录接口
        MCApiFactory.getMCApi().startlogin(mainActivity);
    }

    @Override
    public void csdkSwitchAccount(Activity mainActivity, ActionCallBack back) {
        Log.i(TAG, "csdkSwitchAccount");
        // The SDK's loginout call is shared with csdkLogout. Its outcome reaches the caller only
        // through logoutCallback, and back is never called.
        MCApiFactory.getMCApi().loginout(mainActivity);
    }

    @Override
    public void csdkLogout(Activity mainActivity, ActionCallBack back) {
        Log.i(TAG, "csdkLogout");
        if (mainActivity == null || !init) {
            return;
        }
        MCApiFactory.getMCApi().loginout(mainActivity);
    }

    @Override
    public void csdkUpRoleMsg(Activity mainActivity, RoleInfoBean roleInfoBean, ActionCallBack actionCallBack) {
        Log.i(TAG, "csdkUpRoleMsg " + roleInfoBean.getRole_type());
        // Roles of type 4 are neither stored nor uploaded, and actionCallBack is not called for
        // them.
        if (roleInfoBean.getRole_type() == 4) {
            return;
        }
        this.roleInfoBean = roleInfoBean;

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerId(roleInfoBean.getServer_id());//游戏里所定义的区服id(必填)
        roleInfo.setServerName(roleInfoBean.getServer_name());//用户游戏区服名(必填)
        roleInfo.setRoleId(roleInfoBean.getRole_id());//游戏中角色id(必填)
        roleInfo.setRoleName(roleInfoBean.getRole_name());//游戏中角色名(必填)
        // A null level is sent as "0"; otherwise String.valueOf is used, so level 15 becomes "15".
        roleInfo.setRoleLevel(roleInfoBean.getRole_level() == null ? "0" : String.valueOf(roleInfoBean.getRole_level())); //游戏中的角色等级(必填)
        // Combat power is always "0" and the guild is always the fixed text, whatever the role
        // holds.
        roleInfo.setRoleCombat("0");//游戏中的角色战力(必填)
        roleInfo.setPlayerReserve("无");//游戏中角色公会

        MCApiFactory.getMCApi().uploadRole(roleInfo, new UploadRoleCallBack() {
            @Override
            public void onUploadComplete(String mUploadResultCode) {
                if ("1".equals(mUploadResultCode)) {
                    //角色信息上传成功
                    actionCallBack.onActionResult(1, "sdk上传角色回调：上传角色成功");
                } else {
                    actionCallBack.onActionResult(2, "上传角色失败");
                }
            }
        });
    }


    @Override
    public void csdkPay(Activity mainActivity, PayOrderInfoBean payOrderInfo, DeepCreateResponse orderInfo, ActionCallBack back) {
        Log.i(TAG, "csdkPay " + orderInfo.getOrderid());
        Log.i(TAG, "csdkPay " + (int) Math.round(payOrderInfo.getAmount() * 100));
        OrderInfo orderinfo = new OrderInfo();
        orderinfo.setProductName(payOrderInfo.getProductName());//商品名称
        orderinfo.setProductDesc(payOrderInfo.getProductDesc());//商品描述
        // Converts yuan to fen with rounding, not truncation. For 0.29, the double product is
        // 28.999999999999996, which rounds to 29 but would cast to 28. For 6.0, the result is 600.
        orderinfo.setAmount((int) Math.round(payOrderInfo.getAmount() * 100));//金额 单位是分;
        orderinfo.setGameServerId(payOrderInfo.getServerNum());//游戏服务器id
        orderinfo.setServerName(payOrderInfo.getServerName());//游戏中的角色所在服务器名
        // Each role field picks the order's player value first, then the stored roleInfoBean, then
        // "0". For example, with no playerCode and no role uploaded yet, the role id is "0".
        orderinfo.setRoleId(payOrderInfo.getPlayerCode() == null ? roleInfoBean == null ? "0" : roleInfoBean.getRole_id() : payOrderInfo.getPlayerCode());//角色id
        orderinfo.setRoleName(payOrderInfo.getPlayerName() == null ? roleInfoBean == null ? "0" : roleInfoBean.getRole_name() : payOrderInfo.getPlayerName());//角色名称
        // A level taken from roleInfoBean is turned into text by string concatenation, for example
        // 15 becomes "15".
        orderinfo.setRoleLevel(payOrderInfo.getPlayerLevel() == null ? roleInfoBean == null ? "0" : roleInfoBean.getRole_level() + "" : payOrderInfo.getPlayerLevel());//角色等级
        orderinfo.setExtra_param(extra_param);//登录成功后返回的参数
        // The game's own order id travels in extendInfo, next to the login extra_param.
        orderinfo.setExtendInfo(orderInfo.getOrderid());//订单号

        MCApiFactory.getMCApi().pay(mainActivity, orderinfo, new PayCallback() {
            @Override
            public void callback(String mPayResultCode) {
                // An empty or null code is reported as a payment failure. Results go to
                // mCallBackAll, and back is never called.
                if (TextUtils.isEmpty(mPayResultCode)) {
                    mCallBackAll.payFail(2, "回调code为空");
                    return;
                }
                //“0”支付成功  其它支付失败
                if ("0".equals(mPayResultCode)) {
                    mCallBackAll.paySuccess("PAY SUCCESS");
                } else {
                    mCallBackAll.payFail(2, "PAY FAIL");

                }
            }
        });
    }

    @Override
    public void csdkExit(final Activity mainActivity, ActionCallBack back) {
        IGPExitObsv mIgpExitObsv = new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult gpExitResult) {
                //退出回调
                switch (gpExitResult.mResultCode) {
                    // Only codes 0 and 1 are handled; any other exit result code produces no
                    // callback.
                    case 0:
                        LogUtil.i("退出回调:调用退出弹窗失败");
                        mCallBackAll.exitFail(2, "退出回调:调用退出弹窗失败");
                        break;

                    case 1:
                        LogUtil.i("退出回调:点击了退出程序确认弹窗中确定按钮");
                        //关闭悬浮窗
                        csdkCloseFloatView(mActivity);
                        mCallBackAll.exit();
                        break;
                }
            }
        };
        MCApiFactory.getMCApi().exitDialog(mainActivity, mIgpExitObsv);

    }

    @Override
    public void csdkShowFloatView(Activity mainActivity) {
        // Like the lifecycle forwarders below, this does nothing before init completes or when the
        // Activity is null.
        if (mainActivity == null || !init) {
            return;
        }
        MCApiFactory.getMCApi().startFloating(mainActivity);
    }

    @Override
    public void csdkCloseFloatView(Activity mainActivity) {
        if (mainActivity == null || !init) {
            return;
        }
        MCApiFactory.getMCApi().stopFloating(mainActivity);
    }

    @Override
    public void csdkOnResume(Activity mainActivity) {
        if (mainActivity == null || !init) {
            return;
        }
        MCApiFactory.getMCApi().onResume(mainActivity);
    }

    @Override
    public void csdkOnPause(Activity mainActivity) {
        if (mainActivity == null || !init) {
            return;
        }

        MCApiFactory.getMCApi().onPause(mainActivity);
    }

    @Override
    public void csdkOnDestroy(Activity mainActivity) {
        if (mainActivity == null || !init) {
            return;
        }

        // The SDK's onDestroy takes no Activity; mainActivity is only checked by the guard.
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    public void csdkAppOnCreate(Application application) {
        // Not guarded by init, so it runs at application creation, before csdkInit and the
        // agreement dialog.
        MCApiFactory.getMCApi().initApplication(application);
    }

    @Override
    public void csdkOnStop(Activity mainActivity) {
        if (mainActivity == null || !init) {
            return;
        }
        MCApiFactory.getMCApi().onStop(mainActivity);
    }

    // activity返回数据
    @Override
    public void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Forwarded whether or not init has completed, and the Activity argument is not passed on.
        MCApiFactory.getMCApi().onActivityResult(requestCode, resultCode, intent);
    }
}
