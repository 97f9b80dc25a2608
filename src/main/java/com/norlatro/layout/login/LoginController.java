/*
 * Runs the registration and post-login flow on behalf of a host dialog. submitPhoneRegister
 * validates the input and may require a captcha before registerAccount runs a RegisterTask and
 * saves the new user locally. A successful registration then passes through fetchAgreement,
 * checkBindingPhone and checkRealName, in that order, and ends in completeLogin, with a real-name
 * dialog inserted when verification fails. sendSmsCode runs its own task, separate from
 * registration, and drives the host's countdown. The controller holds at most one register task
 * and one SMS task, cancelling the old one before starting another, and failure paths either
 * reopen login or report a cancel to the login callback.
 */
package com.norlatro.layout.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pudding.toast.ToastUtils;
import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.AgreementInfo;
import com.norlatro.layout.bean.RealNameVerifiedInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.ConstantFlags;
import com.norlatro.layout.data.LoginSession;
import com.norlatro.layout.data.UserInfoStore;
import com.norlatro.layout.dialog.register.AccountRegisterDialog;
import com.norlatro.layout.dialog.register.PhoneRegisterDialog;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.helper.OverlayHelper;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.FloatWindowManager;
import com.norlatro.layout.manager.SdkCallbackHolder;
import com.norlatro.layout.manager.ServiceLauncher;
import com.norlatro.layout.request.AgreementRequest;
import com.norlatro.layout.request.RealNameRequest;
import com.norlatro.layout.task.RegisterTask;
import com.norlatro.layout.task.SendSmsCodeTask;
import com.norlatro.layout.util.AccountUtil;
import com.norlatro.layout.util.CheckUtils;
import com.norlatro.layout.util.InputUtil;
import com.norlatro.messagecollect.CollectSharedPreferences;

import java.util.HashMap;

/**
 * 登录注册流程控制，并管理注册与验证码任务的生命周期
 */

public class LoginController {

    /**
     * Provides the context and content view for every dialog and task; instanceof checks on it
     * (PhoneRegisterDialog, AccountRegisterDialog) choose the validation rules and the steps that
     * follow registration.
     */
    private BaseDialog host;

    /**
     * In-flight SMS task; sendSmsCode replaces it and cancelPhoneTask clears it to null.
     */
    private SendSmsCodeTask phoneTask;

    /**
     * In-flight registration task; registerAccount cancels any previous one before creating a new
     * one.
     */
    private RegisterTask registerTask;

    public LoginController(BaseDialog host) {
        this.host = host;
    }

    /**
     * Used when verification is required before login. Login has not completed yet, so the session
     * is set only if the dialog returns 1 or forced is true; otherwise the login screen reopens.
     * Cancelling follows the same rule, so with forced false and the user cancelling, no session
     * is saved.
     */
    private void showAccountDialog(final UserInfo info, final UserInfo juheInfo, final boolean forced) {
        DialogManager.getInstance().dismissLoading();
        DialogManager.getInstance().dismissLoginDialog();
        DialogManager.getInstance().dismissAllDialogs();
        // Passes true here and false in showLogoutDialog, and 6 when forced or 5 otherwise.
        DialogManager.getInstance().showRealNameDialog(host.getBaseContext(), true, forced ? 6 : 5, info.getUserName(), new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object dataObject) {
                if (resultCode == 1 || forced) {
                    completeLogin(info, juheInfo, true);
                } else {
                    LoginSession.openLogin(host.getBaseContext());
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (forced) {
                    completeLogin(info, juheInfo, true);
                } else {
                    LoginSession.openLogin(host.getBaseContext());
                }
            }
        });
    }

    /**
     * Loading is dismissed only in the success branch; every failure path goes through
     * clearAccount, which also dismisses it.
     */
    private void fetchAgreement(final UserInfo info, final UserInfo juheInfo) {
        DialogManager.getInstance().showLoading(host.getBaseContext(), "加载中...");
        new AgreementRequest(host.getBaseContext()).request(new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object dataObject) {
                if (resultCode == 1 && dataObject != null) {
                    DialogManager.getInstance().dismissLoading();
                    AgreementInfo agreementInfo = (AgreementInfo) dataObject;
                    // Accepting (result 1) continues to the phone-binding check. Declining, or a
                    // failed or empty agreement request, reopens login with this account filled
                    // in.
                    DialogManager.getInstance().showAgreementDialog(host.getBaseContext(), info, agreementInfo, new ActionCallBack() {
                        @Override
                        public void onActionResult(int resultCode, Object dataObject) {
                            if (resultCode == 1) {
                                checkBindingPhone(info, juheInfo);
                            } else {
                                clearAccount(host.getBaseContext(), info.getAccount());
                            }
                        }
                    });
                } else {
                    clearAccount(host.getBaseContext(), info.getAccount());
                }
            }
        }, 3);
    }

    /**
     * Used when verification happens after login. completeLogin runs first with loginComplete
     * false, so the session is saved and the login callback fires, but SDK services wait for this
     * dialog. A result of 1, or forced, starts them; otherwise the account is logged out.
     * Cancelling follows the same rule.
     */
    private void showLogoutDialog(final UserInfo info, final UserInfo juheInfo, final boolean forced) {
        DialogManager.getInstance().dismissLoading();
        DialogManager.getInstance().dismissLoginDialog();
        DialogManager.getInstance().dismissAllDialogs();
        completeLogin(info, juheInfo, false);
        DialogManager.getInstance().showRealNameDialog(host.getBaseContext(), false, forced ? 6 : 5, info.getUserName(), new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object dataObject) {
                if (resultCode == 1 || forced) {
                    initSdkServices();
                } else {
                    MixSDK.logoutAccount();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (forced) {
                    initSdkServices();
                } else {
                    MixSDK.logoutAccount();
                }
            }
        });
    }

    /**
     * 检查绑定手机号
     * 如果当前界面是手机号注册界面，不检测
     */
    private void checkBindingPhone(final UserInfo info, final UserInfo juheInfo) {
        // The phone-register host is skipped because its account is the phone number itself; a
        // user who already has a binding phone also goes straight to the real-name check.
        if (host instanceof PhoneRegisterDialog || !TextUtils.isEmpty(info.getBindingPhone())) {
            checkRealName(info, juheInfo);
            return;
        }
        // The bind dialog is shown with false as its last argument. However it closes, bound or
        // not, the flow moves on to the real-name check after the dialog is released.
        DialogManager.getInstance().showBindPhoneDialog(host.getBaseContext(), info, false).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogManager.getInstance().releaseBindPhoneDialog();
                checkRealName(info, juheInfo);
            }
        });
    }

    /**
     * 登录完成
     */
    private void completeLogin(UserInfo info, UserInfo juheInfo, boolean loginComplete) {
        // Clears any remaining loading or login dialogs so that completing login from any branch
        // leaves no UI behind.
        DialogManager.getInstance().dismissLoading();
        DialogManager.getInstance().dismissLoginDialog();
        DialogManager.getInstance().dismissAllDialogs();

        // When the account differs from the last one saved, the previous account's cache is
        // cleared before the key is overwritten. For example, last "a" and new "b" clears the
        // cache, while "a" again keeps it.
        if (!info.getAccount().equals(CollectSharedPreferences.getInstance(host.getBaseContext()).loadKey(CollectSharedPreferences.KEY_LAST_ACCOUNT))) {
            AccountUtil.clearAccountCache(host.getBaseContext(), null);
        }
        CollectSharedPreferences.getInstance(host.getBaseContext()).saveKey(CollectSharedPreferences.KEY_LAST_ACCOUNT, info.getAccount());
        // Records that some login has happened on this device, together with the last account.
        CollectSharedPreferences.getInstance(host.getBaseContext()).saveBooleanKey(CollectSharedPreferences.KEY_HAS_LOGGED_IN, true);

        LoginSession.setUserInfo(new UserInfo(info, false));

        // The session's juhe info is replaced only when one is supplied; a null leaves the earlier
        // value in place.
        if (juheInfo != null) {
            LoginSession.setJuheUserInfo(juheInfo);
        }

        // False only from showLogoutDialog, where services start after that dialog's result.
        if (loginComplete) {
            initSdkServices();
        }
        // The callback receives a fresh UserInfo holding only a name and a token. These come from
        // juheInfo when ConstantFlags.useJuheAccount is set and from the channel info otherwise.
        if (SdkCallbackHolder.getInstance().getLoginCallback() != null) {
            UserInfo userInfo = new UserInfo();
            if (ConstantFlags.useJuheAccount) {
                userInfo.setUserName(juheInfo.getUserName());
                userInfo.setToken(juheInfo.getToken());
            } else {
                userInfo.setUserName(info.getUserName());
                userInfo.setToken(info.getToken());
            }
            SdkCallbackHolder.getInstance().getLoginCallback().onLoginSuccess(userInfo);
        }
    }

    /**
     * 检测实名信息
     */
    private void checkRealName(final UserInfo info, final UserInfo juheInfo) {
        // With the check disabled, login completes immediately with services started.
        if (LoginSession.isRealNameCheckEnabled()) {
            DialogManager.getInstance().showLoading(host.getBaseContext(), "加载中...");
            RealNameRequest task = new RealNameRequest(host.getBaseContext());
            task.request(new ActionCallBack() {
                @Override
                public void onActionResult(int resultCode, Object dataObject) {
                    // Only a result of 1 with a RealNameVerifiedInfo whose isIdVerified is "1"
                    // counts as verified; a failed request is treated the same as an unverified
                    // user.
                    boolean isVerified = false;
                    if (resultCode == 1 && dataObject instanceof RealNameVerifiedInfo) {
                        RealNameVerifiedInfo realNameVerifiedInfo = (RealNameVerifiedInfo) dataObject;
                        if ("1".equals(realNameVerifiedInfo.getIsIdVerified())) {
                            isVerified = true;
                        }
                    }

                    if (isVerified) {
                        completeLogin(info, juheInfo, true);
                    } else {
                        // Forced when there is no config or certificationsStatus is not "1". For
                        // example, status "0" makes it forced, so the dialog cannot be declined
                        // and even a cancel completes login or starts services.
                        boolean isRealName = false;
                        if (LoginSession.getConfig() == null || !"1".equals(LoginSession.getConfig().getCertificationsStatus())) {
                            isRealName = true;
                        }
                        // Decides whether the real-name dialog comes after the session is saved
                        // (logout dialog) or before it (account dialog).
                        if (LoginSession.isVerifyAfterLogin()) {
                            showLogoutDialog(info, juheInfo, isRealName);
                        } else {
                            showAccountDialog(info, juheInfo, isRealName);
                        }
                    }
                }
            }, info.getUserName());
        } else {
            completeLogin(info, juheInfo, true);
        }
    }

    /**
     * 登录取消
     */
    private void notifyLoginCancel() {
        // Ends the flow without a login; the callback's onLoginCancel fires only if a callback is
        // registered.
        DialogManager.getInstance().dismissLoading();
        DialogManager.getInstance().dismissLoginDialog();
        DialogManager.getInstance().dismissAllDialogs();
        if (SdkCallbackHolder.getInstance().getLoginCallback() != null) {
            SdkCallbackHolder.getInstance().getLoginCallback().onLoginCancel();
        }
    }

    private void initSdkServices() {
        // On Android M and later, with a target of M or higher, the float window appears only if
        // overlay permission is granted. Exceptions from the check are printed and the window is
        // skipped. On older setups it is shown unconditionally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && host.getBaseContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                if (Settings.canDrawOverlays(host.getBaseContext())) {
                    FloatWindowManager.getInstance().show(host.getBaseContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FloatWindowManager.getInstance().show(host.getBaseContext());
        }
        // These three requests are started without callbacks and nothing waits for them.
        ServiceLauncher.getInstance().requestUserData(host.getBaseContext(), null);
        ServiceLauncher.getInstance().requestUserConfig(host.getBaseContext(), null);
        ServiceLauncher.getInstance().requestUserNotice(host.getBaseContext(), null);
        // The overlay is shown only when the real-name check is enabled.
        if (LoginSession.isRealNameCheckEnabled()) {
            OverlayHelper.showOverlay(host.getBaseContext());
        }
    }

    /**
     * 注册方法再封装
     */
    private void registerAccount(final String account, final String password, String smsCode) {
        // Not cancelable, so the user cannot close it during the request; later steps in the chain
        // dismiss it.
        DialogManager.getInstance().showLoading(host.getBaseContext(), "注册中...").setCancelable(false);
        // Cancelling the previous task stops a late callback from an earlier submit from running
        // the flow twice.
        if (registerTask != null) {
            registerTask.cancel();
            registerTask = null;
        }
        registerTask = new RegisterTask(host.getBaseContext());
        registerTask.register(account, password, smsCode, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object dataObject) {
                if (resultCode == 1) {
                    // A success code without a HashMap payload is reported as a login cancel.
                    if (!(dataObject instanceof HashMap)) {
                        notifyLoginCancel();
                        return;
                    }

                    HashMap<String, UserInfo> userInfoHashMap = (HashMap<String, UserInfo>) dataObject;
                    // KEY_CHANNEL is required, and its absence cancels the login. KEY_JUHE may be
                    // missing and is passed to getUserInfoByJH as it is.
                    final UserInfo userInfo = userInfoHashMap.get("KEY_CHANNEL");
                    final UserInfo info = userInfoHashMap.get("KEY_JUHE");
                    UserInfoStore db = new UserInfoStore(host.getBaseContext());
                    if (userInfo == null) {
                        notifyLoginCancel();
                        return;
                    }
                    // The stored record is a copy with the typed account and password, the current
                    // time in milliseconds as a string, and login type 1. commit must follow
                    // saveUser.
                    UserInfo user = new UserInfo(userInfo, false);
                    user.setAccount(account);
                    user.setPassword(password);
                    user.setLastLoginTime(System.currentTimeMillis() + "");
                    user.setLoginType(1);
                    db.saveUser(user);
                    db.commit();

                    final UserInfo juheInfo = UserInfo.getUserInfoByJH(info);

                    // An account-register host first shows the new credentials. Once that dialog
                    // is dismissed, the flow continues only if the login activity is still alive
                    // and not finishing; otherwise the login is cancelled.
                    if (host instanceof AccountRegisterDialog) {
                        DialogManager.getInstance().dismissLoginDialog();
                        DialogManager.getInstance().dismissLoading();
                        DialogManager.getInstance().showAccountInfoDialog(host.getBaseContext(), user.getAccount(), user.getPassword()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (MixSDK.getLoginActivity() != null && !MixSDK.getLoginActivity().isFinishing()
                                        && !MixSDK.getLoginActivity().isDestroyed()) {
                                    fetchAgreement(user, juheInfo);
                                } else {
                                    notifyLoginCancel();
                                }
                            }
                        });
                    } else {
                        fetchAgreement(user, juheInfo);
                    }
                } else {
                    // On failure only the loading is dismissed; the host stays open for a retry
                    // and no callback fires.
                    DialogManager.getInstance().dismissLoading();
                }
            }
        });
    }

    /**
     * Closes all dialogs and reopens login with the account filled in and an empty second value.
     */
    private void clearAccount(Context context, String account) {
        DialogManager.getInstance().dismissLoading();
        DialogManager.getInstance().dismissLoginDialog();
        DialogManager.getInstance().dismissAllDialogs();
        LoginSession.openLoginWithAccount(context, account, "");
    }

    /**
     * 取消发送验证码任务
     */
    public void cancelPhoneTask() {
        // Safe to call repeatedly; once the task is null, nothing happens.
        if (phoneTask != null) {
            phoneTask.cancel();
            phoneTask = null;
        }
    }

    /**
     * 注册提交
     */
    public void submitPhoneRegister(final String account, final String password, final String smsCode, boolean agree) {

        // 关闭软键盘
        try {
            // Uses the decor view of the host's activity, then the login activity's, then the host
            // content view. Exceptions are ignored so that hiding the keyboard never blocks the
            // submit.
            if (host.getBaseContext() instanceof Activity) {
                InputUtil.hideSoftInput(host.getBaseContext(), ((Activity) host.getBaseContext()).getWindow().getDecorView());
            } else if (MixSDK.getLoginActivity() != null) {
                InputUtil.hideSoftInput(host.getBaseContext(), MixSDK.getLoginActivity().getWindow().getDecorView());
            } else {
                InputUtil.hideSoftInput(host.getBaseContext(), host.mContentView);
            }
        } catch (Exception ignore) {

        }

        // Without agreement only a toast is shown and nothing is validated.
        if (agree) {
            // The phone host needs a non-empty, valid phone number and a non-empty code. Other
            // hosts use checkAccount, where an empty result means the account is valid. Both kinds
            // of host then check the password.
            if (host instanceof PhoneRegisterDialog) {
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.show("(MixSDK)请输入手机号");
                    return;
                }
                if (!CheckUtils.isPhoneNumber(account)) {
                    ToastUtils.show("(MixSDK)请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show("(MixSDK)请输入验证码");
                    return;
                }
            } else {
                String accountErr = CheckUtils.checkAccount(account);
                if (!TextUtils.isEmpty(accountErr)) {
                    ToastUtils.show(accountErr);
                    return;
                }
            }

            String passwordErr = CheckUtils.checkPassword(password);
            if (!TextUtils.isEmpty(passwordErr)) {
                ToastUtils.show(passwordErr);
                return;
            }

            // When verificationStatus is "1", a captcha is shown first. If it passes, registration
            // is posted on the content view after 100 ms; any other result does nothing.
            if (LoginSession.getConfig() != null && "1".equals(LoginSession.getConfig().getVerificationStatus())) {
                DialogManager.getInstance().showCaptchaDialog(host.getBaseContext(), new ActionCallBack() {
                    @Override
                    public void onActionResult(int resultCode, Object dataObject) {
                        if (1 == resultCode) {
                            host.mContentView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    registerAccount(account, password, smsCode);
                                }
                            }, 100L);
                        }
                    }
                }, true);
            } else {
                registerAccount(account, password, smsCode);
            }

        } else {
            ToastUtils.show("(MixSDK)请先阅读并同意用户协议和隐私政策");
        }
    }

    /**
     * 发送短信的验证码
     */
    public void sendSmsCode(String phone) {

        // 关闭软键盘
        try {
            if (host.getBaseContext() instanceof Activity) {
                InputUtil.hideSoftInput(host.getBaseContext(), ((Activity) host.getBaseContext()).getWindow().getDecorView());
            } else if (MixSDK.getLoginActivity() != null) {
                InputUtil.hideSoftInput(host.getBaseContext(), MixSDK.getLoginActivity().getWindow().getDecorView());
            } else {
                InputUtil.hideSoftInput(host.getBaseContext(), host.mContentView);
            }
        } catch (Exception ignore) {

        }

        // An empty or invalid number stops here, before the countdown starts and before any task
        // is created.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("(MixSDK)请输入手机号");
            return;
        } else if (!CheckUtils.isPhoneNumber(phone)) {
            ToastUtils.show("(MixSDK)请输入正确的手机号");
            return;
        }

        // The countdown starts before the request is sent and is reset only if the send fails.
        if (host instanceof PhoneRegisterDialog) {
            ((PhoneRegisterDialog) host).startCountDown();
        }

        // Only one SMS request stays active; resending cancels the earlier one.
        if (null != phoneTask) {
            phoneTask.cancel();
            phoneTask = null;
        }
        phoneTask = new SendSmsCodeTask(host.getBaseContext());
        phoneTask.send(phone, false, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object dataObject) {
                // A success result leaves the countdown running.
                if (resultCode != 1 && host instanceof PhoneRegisterDialog) {
                    ((PhoneRegisterDialog) host).resetCountDown();
                }
            }
        });
    }
}
