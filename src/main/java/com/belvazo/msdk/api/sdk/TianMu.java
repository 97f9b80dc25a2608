/*
 * Adapts the shared Platform flow to the OUniApi game SDK: initialization, login, account
 * switching, payment, exit, role reporting and Activity lifecycle events all delegate to OUniApi
 * calls. Every OUniApi call that needs an Activity casts the inherited context, so the instance
 * must be built with an Activity. Login runs OUniApi.login, then loginto37 verifies the returned
 * token through MRequestManager before the game listener hears of success. The logout callback,
 * registered once auth succeeds, sets isFloatWindowChangeAccount and notifies
 * backToGameLoginListener, and that flag decides whether the next changeAccount logs in directly
 * or logs out first.
 */
package com.belvazo.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oding.gamesdk.api.OUniApi;
import com.oding.gamesdk.callback.OUniAuthCallBack;
import com.oding.gamesdk.callback.OUniExitCallBack;
import com.oding.gamesdk.callback.OUniLoginCallBack;
import com.oding.gamesdk.callback.OUniLogoutCallBack;
import com.oding.gamesdk.callback.OUniPayCallBack;
import com.oding.gamesdk.model.params.OUniPayParams;
import com.oding.gamesdk.model.params.OUniRoleInfo;
import com.oding.gamesdk.model.params.OUniUserInfo;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;

import java.util.HashMap;

/**
 * 天木
 */
public class TianMu extends Platform {

    private Bundle mInput;

    /**
     * 存放登陆返回用户名
     */
    private String uname = "";

    private int screenType;

    /**
     * 是否是切换账号
     */
    private boolean isSwitchAccount = false;


    /**
     * 是否是悬浮窗切换账号的，因为通过悬浮窗切换也是走的这里的changeAcount，所以这里而外加一个值标记
     */
    private boolean isFloatWindowChangeAccount = false;

    /**
     * 支付回调
     */
    private SQResultListener pay_listener;

    /**
     * Set by loginPlatform and changeAccount; the failure and cancel callbacks read this field
     * when they fire, not the method argument, so they report to whichever listener was stored
     * last.
     */
    private SQResultListener loginListener;

    /**
     * 注销后返回游戏登录界面的监听器
     */
    private SQResultListener backToGameLoginListener;

    public TianMu(Context context, InitBean initBean, SQResultListener initResultListener) {
        super(context, initBean, initResultListener);
    }

    @Override
    protected void initPlatform() {
        // OUniApi.onCreate runs before auth; the auth callback then reports to initListener, and
        // only a successful auth registers the logout callback.
        OUniApi.onCreate((Activity) context);
        OUniApi.auth((Activity) context, null, new OUniAuthCallBack() {

            @Override
            public void onAuthSuccess() {
                if (initListener != null) {
                    Bundle data = new Bundle(); // 初始化方面目前没做返回值处理。
                    initListener.onSuccess(data);
                } else {
                    System.err.println("SQ initListener is NULL!");
                }
                BelvaZoCore.sendLog("初始化完成");

                // 注销回调
                OUniApi.registerLogoutCallBack(new OUniLogoutCallBack() {

                    // Switch notifications are ignored; account switching here is driven by
                    // changeAccount and the logout callback.
                    @Override
                    public void onSwitch() {
                    }

                    @Override
                    public void onLogoutSuccess() {
                        BelvaZoCore.sendLog("onLogoutSuccess:" + isSwitchAccount);
                        // Setting this flag on every logout success, whatever triggered it, makes
                        // the next changeAccount call open the login screen directly instead of
                        // calling logoutAccount again.
                        isFloatWindowChangeAccount = true;

                        // Without a back-to-login listener the game is not told of the logout;
                        // only a log line is sent.
                        if (backToGameLoginListener != null) {
                            Bundle data = new Bundle();
                            backToGameLoginListener.onSuccess(data);
                        } else {
                            BelvaZoCore.sendLog("backToGameLoginListener为空了");
                        }

                    }

                    @Override
                    public void onLogoutFail() {
                    }
                });

            }

            @Override
            public void onAuthFailed() {
                // On auth failure initListener is not called, so the caller receives neither
                // success nor failure from init.
                BelvaZoCore.sendLog("初始化失败");
            }
        });
    }

    @Override
    protected void loginPlatform(final SQResultListener resultListener) {
         // When OUniApi already reports a session, resultListener is not stored and no login
         // starts; the logout callback, through backToGameLoginListener, is what moves the flow
         // on.
         if(OUniApi.isLogin()){
             // 已登录时先注销，注销回调会通知返回登录界面
             OUniApi.logoutAccount();
        } else {
             loginListener = resultListener;
            OUniApi.login((Activity) context, new OUniLoginCallBack() {
                public void onLoginSuccess(OUniUserInfo userInfo) {
                    System.out.println("登录成功");
                    // The user name is kept in uname because payPlatform later sends it as the
                    // payment's user name.
                    uname = userInfo.getUserName();
                    // The game listener is not called here; success is only reported after
                    // loginto37's server verification succeeds.
                    loginto37(userInfo.getUserName(), userInfo.getToken(), loginListener);
                }

                public void onLoginFailed() {
                    System.out.println("登录失败");
                    // loggingIn is cleared on every way login ends: failure, cancel, verify
                    // success and verify error.
                    loggingIn = false;
                    // Code 203 is used for every failure this class reports, whether from login,
                    // verification or payment.
                    loginListener.onFailture(203, "登录失败");
                }

                public void onLoginCanceled() {
                    System.out.println("退出登录");
                    BelvaZoCore.sendLog("取消登录");
                    loggingIn = false;
                    // Cancel is reported through onFailture with its own message but the same code
                    // 203, so the game can only tell it apart by the message.
                    loginListener.onFailture(203, "取消登录");
                }
            });
        }
    }

    @Override
    public void changeAccount(Context cont,SQResultListener listener) {
        // The parent's changeAccount runs first; this override then stores the listener and picks
        // a branch from isFloatWindowChangeAccount.
        super.changeAccount(cont,listener);

        loginListener = listener;
        if(isFloatWindowChangeAccount) {
            // The flag is cleared before logging in, so the following changeAccount logs out first
            // again unless another logout success sets it.
            isFloatWindowChangeAccount = false;
            //该分支代表注销成功后，调用loginPlatform接口，再弹出登陆界面
            loginPlatform(loginListener);
            BelvaZoCore.sendLog("调用changeAccount接口，走的是loginPlatform");

        } else {
            //该分支先注销账号，注销成功后再回到登录
            BelvaZoCore.sendLog("调用changeAccount接口，走的是logoutAccount");
            // No login starts here; OUniApi's logout success callback sets the flag and notifies
            // backToGameLoginListener, and the game's next changeAccount then takes the login
            // branch.
            OUniApi.logoutAccount();
        }
    }

    @Override
    public void setSwitchAccountListener(SQResultListener listener) {
        // Only delegates to the parent; no switch listener is kept here, and onSwitch does
        // nothing.
        super.setSwitchAccountListener(listener);
    }

    @Override
    public void setBackToGameLoginListener(SQResultListener listener) {
        super.setBackToGameLoginListener(listener);
        // Kept locally because the logout callback registered in initPlatform reads this field
        // when OUniApi reports a logout.
        this.backToGameLoginListener = listener;
    }

    private void loginto37(String pu, String token, final SQResultListener resultListener) {

        // The OUniApi user name goes under the key puname and the map is converted by mapToJson,
        // e.g. user "abc" gives {puname=abc}; the token is passed as a separate argument.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("puname", pu);
        String userinfo = mapToJson(map);

        // The listener captured as resultListener is the one stored when login started, so a later
        // change of loginListener does not redirect this verification result.
        new MRequestManager(context).verifyTokenRequst(userinfo, token,
                new MRequestCallBack() {

                    @Override
                    public void onRequestSuccess(String result) {
                        loggingIn = false;
                        loginSuccessCallBack(result, resultListener);
                    }

                    @Override
                    public void onRequestError(String msg) {
                        loggingIn = false;
                        resultListener.onFailture(203,
                                msg);
                    }
                }, true);
    }

    @Override
    public void pay(Context context, String gameId,
                    final String goodsName, final String cost,
                    String serverid, String servername, String goodsDescription,
                    final String roleId, final String rolename, final int rolelevel, final float amount,
                    final int currencyAmount, final SQResultListener resultListener) {
        // Only forwards to the parent's pay; the OUniApi payment is built in payPlatform, whose
        // arguments also carry an order ID and notify URL.
        super.pay(context, gameId, goodsName, cost, serverid, servername,
                goodsDescription, roleId, rolename, rolelevel, amount, currencyAmount,
                resultListener);


    }

    @Override
    protected void payPlatform(final Context cont, final String gid,
                               final String goodsName, final String cost,
                               final String dsid, final String dsname, String goodsDescription,
                               final String drid, final String drname, final int drlevel, final float amount,
                               int currencyAmount, final String orderID, final String notifyUrl,
                               final SQResultListener payListener) {
         // pay_listener is assigned here, but the callbacks below report to payListener directly.
         pay_listener = payListener;

        OUniPayParams payparam = new OUniPayParams();
        payparam.setUsername(uname); // 用户名称
        // The amount is passed as the caller's float; cost, currencyAmount, goodsDescription and
        // notifyUrl are not sent to OUniApi.
        payparam.setAmount(amount); // 金额
        payparam.setOrderid(orderID); // 订单号
        payparam.setRolename(drname); // 角色名称
        payparam.setRolenid(drid); // 角色id
        payparam.setProductname(goodsName); // 商品名称
        payparam.setProductDesc(goodsName); // 商品描述，同商品名称
        payparam.setGameServerId(dsid); // 游戏的区编号
        payparam.setGameServerName(dsname); // 游戏的区名称
        // The order ID is sent twice, once as the order id and once as the extra data.
        payparam.setExtra(orderID); // 透传数据
        OUniApi.pay((Activity) cont, payparam, new OUniPayCallBack() {
            public void onPaySuccess() {
                // The game is told of success before the role is reported, so the success callback
                // has already run if the role report throws.
                payListener.onSuccess(new Bundle());
                System.out.println("支付成功");
                OUniRoleInfo roleModel = new OUniRoleInfo();
                roleModel.setServiceId(dsid);
                roleModel.setServiceName(dsname);
                roleModel.setRoleId(drid);
                roleModel.setRolename(drname);
                roleModel.setRoleLevel(drlevel);
                // After a successful payment the role is reported again with the payment's server
                // and role fields; no submit type is set on this model, unlike in the three
                // role-report methods.
                OUniApi.setUserGameRole(cont, OUniApi.getUserName(), roleModel);

            }

            public void onPayFailed() {
                payListener.onFailture(203, "支付失败");
                System.out.println("支付失败");
            }

            public void onPayCancel() {
                System.out.println("退出支付");
                payListener.onFailture(203, "支付取消");
            }

            // No listener is called for a pending check.
            public void onPayChecking() {
                System.out.println("支付检查中");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle method calls the parent first and then forwards the same event to OUniApi
        // with the stored context cast to Activity.
        OUniApi.onResume((Activity) context);
    }

    @Override
    public void onPause() {
        super.onPause();
        OUniApi.onPause((Activity) context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OUniApi.onDestroy((Activity) context);
    }

    @Override
    public void onStart() {
        super.onStart();
        OUniApi.onStart((Activity) context);
    }

    @Override
    public void onStop() {
        super.onStop();
        OUniApi.onStop((Activity) context);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        OUniApi.onRestart((Activity) context);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OUniApi.onNewIntent((Activity) context, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OUniApi.onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void logout(Context cont, final SQResultListener listener) {
        super.logout(cont, listener);
        // Here logout means game exit: OUniApi.exit is called, and the listener gets success, with
        // an empty Bundle, only from onExit.
        OUniApi.exit(cont, new OUniExitCallBack() {
            public void onExit() {
                System.out.println("游戏退出了");
                listener.onSuccess(new Bundle());
            }
        });
    }

    /**
     * 选择角色后上报
     */
    @Override
    public void submitRoleInfo(HashMap<String, String> info) {
        super.submitRoleInfo(info);
         // The user name comes from OUniApi at call time, not from the uname stored at login.
         String username = OUniApi.getUserName();
        String serverid;
        String servername;
        String roleid;
        String role;
        int rolelevel = 0;
        // Missing map keys yield null fields, which are passed to OUniRoleInfo unchanged.
        roleid = info.get("roleId");
        role = info.get("roleName");
        servername = info.get("serverName");
        serverid = info.get("serverId");

        try {
            // Level text becomes an int: "12" gives 12, null or "" leaves 0, and "abc" throws
            // NumberFormatException, which is caught so 0 is sent.
            String level = info.get("roleLevel");
            if (level != null && level.length() > 0) {
                rolelevel = Integer.parseInt(level);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OUniRoleInfo roleModel = new OUniRoleInfo();
        roleModel.setServiceId(serverid);
        roleModel.setServiceName(servername);
        roleModel.setRoleId(roleid);
        roleModel.setRolename(role);
        roleModel.setRoleLevel(rolelevel);
        roleModel.setSubmitType(2); // 2：选择角色，1：角色创建，3：角色升级
        OUniApi.setUserGameRole(context, username, roleModel);


    }

    /**
     * 创建角色后 回调
     */
    @Override
    public void creatRoleInfo(HashMap<String, String> info) {
        super.creatRoleInfo(info);
        // Same steps as submitRoleInfo; only the submit type differs.
        String username = OUniApi.getUserName();

        String serverid;
        String servername;
        String roleid;
        String role;
        int rolelevel = 0;
        roleid = info.get("roleId");
        role = info.get("roleName");
        servername = info.get("serverName");
        serverid = info.get("serverId");
        try {
            String level = info.get("roleLevel");
            if (level != null && level.length() > 0) {
                rolelevel = Integer.parseInt(level);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        OUniRoleInfo roleModel = new OUniRoleInfo();
        roleModel.setServiceId(serverid);
        roleModel.setServiceName(servername);
        roleModel.setRoleId(roleid);
        roleModel.setRolename(role);
        roleModel.setRoleLevel(rolelevel);
        roleModel.setSubmitType(1); // 2：选择角色，1：角色创建，3：角色升级
        OUniApi.setUserGameRole(context, username, roleModel);

    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> info) {
        // Same field mapping and level parsing as submitRoleInfo, with the role reported as an
        // upgrade.
        super.upgradeRoleInfo(info);
        String username = OUniApi.getUserName();
        String serverid;
        String servername;
        String roleid;
        String role;
        int rolelevel = 0;
        roleid = info.get("roleId");
        role = info.get("roleName");
        servername = info.get("serverName");
        serverid = info.get("serverId");
        try {
            String level = info.get("roleLevel");
            if (level != null && level.length() > 0) {
                rolelevel = Integer.parseInt(level);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        OUniRoleInfo roleModel = new OUniRoleInfo();
        roleModel.setServiceId(serverid);
        roleModel.setServiceName(servername);
        roleModel.setRoleId(roleid);
        roleModel.setRolename(role);
        roleModel.setRoleLevel(rolelevel);
        roleModel.setSubmitType(3); // 2：选择角色，1：角色创建，3：角色升级
        OUniApi.setUserGameRole(context, username, roleModel);
    }


}
