/*
 * Drives an SDK login from credential entry to the host's success callback. Each public login
 * method hands a request and a save-user callback to waitForLoginResult. That method shows a
 * cancellable waiting dialog and sends the request after a delay. On success the flow runs through
 * checkAccountStatus, then the agreement check, then checkRealName, and ends in completeLogin,
 * which records the session, may start background services and notifies the host. The fields
 * pendingRequest and cancelled are shared between the waiting dialog's cancel button and the
 * delayed request. advertRequest is used separately by loadAdvert and dismissAdvert.
 */
package com.norlatro.layout.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.pudding.toast.ToastUtils;
import com.norlatro.layout.request.CancelLogoffRequest;
import com.norlatro.layout.request.AdvertRequest;
import com.norlatro.layout.request.AgreementRequest;
import com.norlatro.layout.request.RealNameRequest;
import com.norlatro.layout.request.ThirdPartyLoginRequest;
import com.norlatro.layout.request.BoxLoginRequest;
import com.norlatro.layout.request.PasswordLoginRequest;
import com.norlatro.layout.request.PendingRequest;
import com.norlatro.layout.bean.AdvertInfo;
import com.norlatro.layout.bean.AgreementInfo;
import com.norlatro.layout.bean.RealNameVerifiedInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.data.LoginSession;
import com.norlatro.layout.data.UserInfoStore;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.FloatWindowManager;
import com.norlatro.layout.constant.ConstantFlags;
import com.norlatro.layout.manager.SdkCallbackHolder;
import com.norlatro.layout.manager.ServiceLauncher;
import com.norlatro.layout.helper.OverlayHelper;
import com.norlatro.layout.dialog.advert.AdvertDialog;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.util.AccountUtil;
import com.norlatro.layout.util.InputUtil;
import com.norlatro.messagecollect.CollectSharedPreferences;
import com.ylwl.fixpatch.AntilazyLoad;

import java.util.HashMap;

public class LoginManager {
    /**
     * The one login request sent from waitForLoginResult that may still be running; it is
     * cancelled and replaced before a new one is sent, and cleared when the user cancels.
     */
    private PendingRequest pendingRequest;
    /**
     * Set by the waiting dialog's cancel button and reset to false at the start of every
     * waitForLoginResult; the delayed send and the success handler both check it before doing
     * anything.
     */
    private boolean cancelled = false;

    /**
     * The advert fetch started by loadAdvert, held so that dismissAdvert or the next loadAdvert
     * can cancel it; null when none is held.
     */
    private AdvertRequest advertRequest;

    public LoginManager() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a class-literal
        // reference to AntilazyLoad in this class. The same block appears in every anonymous class
        // below.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Starts post-login services: the floating window, three user requests with null callbacks,
     * the service launcher and, when real-name checking is on, an overlay. completeLogin calls it
     * directly, or promptRelogin calls it after its dialog.
     */
    private void initServices(Context context) {
        // The overlay permission check only applies when both the device and the app's target SDK
        // are Marshmallow or newer; otherwise the floating window is shown with no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                // Without overlay permission the floating window is skipped silently, and the
                // exception handler keeps a failed check from stopping the service requests below.
                if (Settings.canDrawOverlays(context)) {
                    FloatWindowManager.getInstance().show(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FloatWindowManager.getInstance().show(context);
        }
        ServiceLauncher.getInstance().requestUserData(context, null);
        ServiceLauncher.getInstance().requestUserConfig(context, null);
        ServiceLauncher.getInstance().requestUserNotice(context, null);
        ServiceLauncher.getInstance().launch(context);
        if (LoginSession.isRealNameCheckEnabled()) {
            OverlayHelper.showOverlay(context);
        }
    }

    /**
     * Final step of every successful login. It closes login dialogs, stores the last account and
     * logged-in flag, puts the user into LoginSession and optionally starts services. Then it
     * gives the host a UserInfo holding only a user name and token.
     */
    private void completeLogin(final Context context, final UserInfo userInfo, final UserInfo juheInfo, boolean initServices) {
        DialogManager.getInstance().dismissLoginDialog();
        DialogManager.getInstance().dismissLoading();
        // The refresh token set by loginWithAccountToken is only needed until the login finishes,
        // so it is cleared here on every path.
        LoginSession.setRefreshToken(null);
        // Comparing with the stored last account detects a switch: logging in as "b" after "a"
        // clears the account cache first, while logging in as "a" again keeps it.
        if (!userInfo.getAccount().equals(CollectSharedPreferences.getInstance(context).loadKey(CollectSharedPreferences.KEY_LAST_ACCOUNT))) {
            AccountUtil.clearAccountCache(context, null);
        }
        CollectSharedPreferences.getInstance(context).saveKey(CollectSharedPreferences.KEY_LAST_ACCOUNT, userInfo.getAccount());
        CollectSharedPreferences.getInstance(context).saveBooleanKey(CollectSharedPreferences.KEY_HAS_LOGGED_IN, true);
        // The session gets a new UserInfo built from userInfo with false, not the instance passed
        // in.
        LoginSession.setUserInfo(new UserInfo(userInfo, false));
        if (juheInfo != null) {
            LoginSession.setJuheUserInfo(juheInfo);
        }
        if (initServices) {
            initServices(context);
        }
        // The host sees only a name and token. ConstantFlags.useJuheAccount decides whether both
        // come from juheInfo or from userInfo.
        if (SdkCallbackHolder.getInstance().getLoginCallback() != null) {
            UserInfo callbackUser = new UserInfo();
            String token;
            if (ConstantFlags.useJuheAccount) {
                callbackUser.setUserName(juheInfo.getUserName());
                token = juheInfo.getToken();
            } else {
                callbackUser.setUserName(userInfo.getUserName());
                token = userInfo.getToken();
            }
            callbackUser.setToken(token);
            SdkCallbackHolder.getInstance().getLoginCallback().onLoginSuccess(callbackUser);
        }
    }

    /**
     * Real-name prompt shown before the login is finished. checkRealName passes its canBypass
     * value as enforce. When enforce is true, any result or a cancel still completes the login.
     * When it is false, only status 1 completes it, and anything else reopens the login screen.
     */
    private void showConfirmDialog(final Context context, final UserInfo userInfo, final UserInfo juheInfo, final boolean enforce) {
        // The third argument is 2 when enforce is true and 1 otherwise; the user name is shown in
        // the dialog.
        DialogManager.getInstance().showRealNameDialog(context, true, enforce ? 2 : 1, userInfo.getUserName(), new ActionCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onActionResult(int status, Object obj) {
                // Status 1 finishes the login with services started; with enforce false any other
                // status sends the user back to the login screen and nothing is stored.
                if (status == 1 || enforce) {
                    completeLogin(context, userInfo, juheInfo, true);
                } else {
                    LoginSession.openLogin(context);
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancelled dialog follows the same rule as a non-1 result: it finishes the
                // login only when enforce is true.
                if (enforce) {
                    completeLogin(context, userInfo, juheInfo, true);
                } else {
                    LoginSession.openLogin(context);
                }
            }
        });
    }

    /**
     * Real-name prompt used when verification comes after login: the session is completed first
     * with services held back, then the dialog decides whether to start them or log the account
     * out.
     */
    private void promptRelogin(final Context context, final UserInfo userInfo, final UserInfo juheInfo, final boolean enforce) {
        // initServices is false here so that services start only once the dialog result allows it.
        completeLogin(context, userInfo, juheInfo, false);
        DialogManager.getInstance().showRealNameDialog(context, false, enforce ? 2 : 1, userInfo.getUserName(), new ActionCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onActionResult(int status, Object obj) {
                // With enforce true the services start whatever the result. With enforce false, a
                // result other than 1 or a cancel calls MixSDK.logoutAccount on the session just
                // created.
                if (status == 1 || enforce) {
                    initServices(context);
                } else {
                    MixSDK.logoutAccount();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                if (enforce) {
                    initServices(context);
                } else {
                    MixSDK.logoutAccount();
                }
            }
        });
    }

    /**
     * Real-name gate. When checking is off it completes the login at once. Otherwise it fetches
     * the user's verification state. An already verified user finishes directly. Anyone else gets
     * one of two prompts, chosen by LoginSession.isVerifyAfterLogin.
     */
    private void checkRealName(final Context context, final UserInfo userInfo, final UserInfo juheInfo) {
        if (LoginSession.isRealNameCheckEnabled()) {
            DialogManager.getInstance().showLoading(context, "加载中...");
            RealNameRequest req = new RealNameRequest(context);
            req.request(
                new ActionCallBack() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(AntilazyLoad.class);
                        }
                    }

                    @Override
                    public void onActionResult(int status, Object data) {
                        // The loading dialog is closed on every result, before any completeLogin
                        // or prompt.
                        DialogManager.getInstance().dismissLoading();
                        if (status == 1 && (data instanceof RealNameVerifiedInfo)) {
                            RealNameVerifiedInfo verifiedInfo = (RealNameVerifiedInfo) data;
                            // Only the values "1" and "2" count as verified; any other value, a
                            // failed status or a data object of another type falls through to the
                            // prompts.
                            if ("1".equals(verifiedInfo.getIsIdVerified()) || "2".equals(verifiedInfo.getIsIdVerified())) {
                                completeLogin(context, userInfo, juheInfo, true);
                                return;
                            }
                        }
                        // canBypass is true when there is no config or its certification status is
                        // not "1". With no config it is true, with "0" it is true, and with "1" it
                        // is false, so the user cannot skip the prompt.
                        boolean canBypass = LoginSession.getConfig() == null || !"1".equals(LoginSession.getConfig().getCertificationsStatus());
                        // When verifying after login, the session is created before the dialog;
                        // otherwise the dialog decides whether the session is created.
                        if (LoginSession.isVerifyAfterLogin()) {
                            promptRelogin(context, userInfo, juheInfo, canBypass);
                        } else {
                            showConfirmDialog(context, userInfo, juheInfo, canBypass);
                        }
                    }
                },
                userInfo.getUserName());
        } else {
            // Checking disabled: the login finishes immediately with services started.
            completeLogin(context, userInfo, juheInfo, true);
        }
    }

    /**
     * Used when a successful response carries no usable data: closes the dialogs and reports a
     * cancel to the host callback if one is registered.
     */
    private void notifyLoginCancel() {
        DialogManager.getInstance().dismissLoginDialog();
        DialogManager.getInstance().dismissLoading();
        //登录取消回调
        if (SdkCallbackHolder.getInstance().getLoginCallback() != null) {
            SdkCallbackHolder.getInstance().getLoginCallback().onLoginCancel();
        }
    }

    /**
     * Abandons the current flow and reopens the login screen with the account filled in and an
     * empty string as the third argument; nothing is stored and no host callback fires.
     */
    private void returnToLogin(Context context, String account) {
        DialogManager.getInstance().dismissLoginDialog();
        DialogManager.getInstance().dismissLoading();
        LoginSession.openLoginWithAccount(context, account, "");
    }

    /**
     * Fetches the agreement (request argument 3) and shows it. Accepting continues to
     * checkRealName, while declining or a failed fetch returns to the login screen. The loading
     * dialog shown here is closed later, by checkRealName's handler or by completeLogin.
     */
    private void checkAgreement(final Context context, final UserInfo userInfo, final UserInfo juheInfo) {
        DialogManager.getInstance().showLoading(context, "加载中...");
        new AgreementRequest(context).request(new ActionCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onActionResult(int status, Object data) {
                // Both a success status and non-null data are needed; a success with null data is
                // treated as a failure.
                if (status == 1 && data != null) {
                    DialogManager.getInstance().dismissLoginDialog();
                    // The data is cast to AgreementInfo without a type check, so a success result
                    // must carry that type.
                    AgreementInfo agreement = (AgreementInfo) data;
                    DialogManager.getInstance().showAgreementDialog(context, userInfo, agreement, new ActionCallBack() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }

                        @Override
                        public void onActionResult(int status, Object data) {
                            // Only status 1 (accepted) moves on; any other status drops back to
                            // login.
                            if (status == 1) {
                                checkRealName(context, userInfo, juheInfo);
                            } else {
                                returnToLogin(context, userInfo.getAccount());
                            }
                        }
                    });
                } else {
                    returnToLogin(context, userInfo.getAccount());
                }
            }
        }, 3);
    }

    /**
     * First check after the server accepts the credentials. An account with cancellation status
     * "1" must first revoke its pending deletion or go back to login. Any other account goes to
     * the agreement when agree-privacy is not "1", and otherwise straight to the real-name check.
     */
    private void checkAccountStatus(final Context context, final UserInfo userInfo, final UserInfo juheInfo) {
        DialogManager.getInstance().dismissLoginDialog();
        if ("1".equals(userInfo.getCancellationStatus())) {
            DialogManager.getInstance().showCancellationDialog(context,
                    new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // The revoke request is sent with the user name and access token from
                            // the login response.
                            DialogManager.getInstance().showLoading(context, "正在撤销你的注销申请");
                            new CancelLogoffRequest(context).request(new ActionCallBack() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(AntilazyLoad.class);
                                    }
                                }

                                @Override
                                public void onActionResult(int status, Object data) {
                                    DialogManager.getInstance().dismissLoading();
                                    // After a successful revoke the flow rejoins the normal path,
                                    // with the same agree-privacy test as below choosing the
                                    // agreement or the real-name check.
                                    if (status == 1) {
                                        DialogManager.getInstance().dismissLoginDialog();
                                        DialogManager.getInstance().dismissCancellationDialog();
                                        if (!"1".equals(userInfo.getAgreePrivacy())) {
                                            checkAgreement(context, userInfo, juheInfo);
                                        } else {
                                            checkRealName(context, userInfo, juheInfo);
                                        }
                                    } else {
                                        // A String from the server is shown as the toast; any
                                        // other data shows the fixed failure message, and the
                                        // cancellation dialog stays open so the user can retry.
                                        ToastUtils.show(data instanceof String ? String.valueOf(data) : "(MixSDK)注销申请撤销失败,请稍后重试");
                                    }
                                }
                            }, userInfo.getUserName(), userInfo.getAccessToken());
                        }
                    },
                    new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(AntilazyLoad.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // The second button closes the cancellation dialog and gives up on
                            // this login.
                            DialogManager.getInstance().dismissCancellationDialog();
                            returnToLogin(context, userInfo.getAccount());
                        }
                    }
            );
        } else if (!"1".equals(userInfo.getAgreePrivacy())) {
            checkAgreement(context, userInfo, juheInfo);
        } else {
            checkRealName(context, userInfo, juheInfo);
        }
    }

    /**
     * Shared send path for all login types. It shows a waiting dialog with a cancel button and
     * sends request after a 2000 ms delay. On success it passes the channel user to callback and
     * then calls checkAccountStatus. When the server reports a rate limit it shows a captcha and
     * calls itself again with the captcha result as token. It can be re-entered, and each entry
     * resets cancelled.
     */
    private void waitForLoginResult(
            final Context context,
            final String account,
            final PendingRequest request,
            final ActionCallBack callback,
            String token,
            String scene) {
        // The cancel button stops any running request and reopens the login screen; setting
        // cancelled makes both the delayed send and a late success result do nothing.
        View.OnClickListener cancelAction = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onClick(View v) {
                cancelled = true;
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                    pendingRequest = null;
                }
                DialogManager.getInstance().dismissLoginDialog();
                LoginSession.openLogin(context);
            }
        };
        // All other dialogs are closed first so the waiting dialog's visibility can serve as the
        // check below.
        DialogManager.getInstance().dismissAllDialogs();
        DialogManager.getInstance().showWaitingDialog(context, account, cancelAction);
        // Reset before the delay so a cancel from an earlier wait does not block this one.
        cancelled = false;
        // 等待2秒后再发起请求，期间可取消
        new Handler() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Sends only if the user has not cancelled and the waiting dialog is still up. If
                // cancel is tapped 1.5 s in, the message at 2 s finds cancelled set and nothing is
                // sent.
                if (!cancelled && DialogManager.getInstance().isWaitingDialogShowing()) {
                    // An earlier request still in flight is cancelled so that only one login
                    // request is live at a time.
                    if (pendingRequest != null) {
                        pendingRequest.cancel();
                        pendingRequest = null;
                    }
                    pendingRequest = request;
                    pendingRequest.request(new ActionCallBack() {
                                          {
                                              if (Boolean.FALSE) {
                                                  System.out.println(AntilazyLoad.class);
                                              }
                                          }

                                          @Override
                                          public void onActionResult(int status, Object data) {
                                              if (status == 1) {
                                                  // Cancel or a closed waiting dialog during the
                                                  // request makes a success result be ignored; the
                                                  // user is then on the login screen from the cancel
                                                  // action.
                                                  if (!cancelled && DialogManager.getInstance().isWaitingDialogShowing()) {
                                                      if (data instanceof HashMap) {
                                                          HashMap dataMap = (HashMap) data;
                                                          // A successful result must be a HashMap holding the
                                                          // channel user under "KEY_CHANNEL" and the
                                                          // aggregated user under "KEY_JUHE"; any other
                                                          // success object is reported to the host as a
                                                          // cancel.
                                                          UserInfo userInfo = (UserInfo) dataMap.get("KEY_CHANNEL");
                                                          UserInfo juheInfo = (UserInfo) dataMap.get("KEY_JUHE");
                                                          // The caller's save-user callback runs before the
                                                          // account checks, so the user is stored locally even
                                                          // if a later step returns to login.
                                                          callback.onActionResult(1, userInfo);
                                                          UserInfo partialInfo = new UserInfo(userInfo, false);
                                                          // The account typed or passed by the caller replaces
                                                          // the account in the response before the checks and
                                                          // the final session.
                                                          partialInfo.setAccount(account);
                                                          UserInfo juheUser = UserInfo.getUserInfoByJH(juheInfo);
                                                          checkAccountStatus(context, partialInfo, juheUser);
                                                      } else {
                                                          notifyLoginCancel();
                                                      }
                                                  }
                                              } else {
                                                  // A ResultWrapper with in-limit "1" asks for a
                                                  // captcha; every other failure, including a null or
                                                  // other object, returns to the login screen with the
                                                  // account kept.
                                                  if (data instanceof ResultWrapper && "1".equals(((ResultWrapper) data).getInLimit())) {
                                                      DialogManager.getInstance().showCaptchaDialog(context, new ActionCallBack() {
                                                          {
                                                              if (Boolean.FALSE) {
                                                                  System.out.println(AntilazyLoad.class);
                                                              }
                                                          }

                                                          @Override
                                                          public void onActionResult(int status, Object data) {
                                                              if (1 == status) {
                                                                  String result = (String) data;
                                                                  // The captcha result becomes the token argument, and
                                                                  // the scene comes from the current config or is
                                                                  // null. Another wait of 2000 ms follows with the
                                                                  // same request object and callback.
                                                                  waitForLoginResult(context, account, request, callback, result,
                                                                          LoginSession.getConfig() == null ? null : LoginSession.getConfig().getScene());
                                                              } else {
                                                                  returnToLogin(context, account);
                                                              }
                                                          }
                                                      }, false);
                                                  } else {
                                                      returnToLogin(context, account);
                                                  }
                                              }
                                          }
                                      },
                            token, scene);
                }
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Third-party login: stores authToken as the session refresh token, which completeLogin clears
     * again, then sends a ThirdPartyLoginRequest built from token and account. userName is not
     * used here.
     */
    public void loginWithAccountToken(
            final Context context,
            final String userName,
            String authToken,
            final String token,
            final String account,
            final int loginType) {
        LoginSession.setRefreshToken(authToken);
        waitForLoginResult(
                context,
                account,
                new ThirdPartyLoginRequest(context, token, account),
                new ActionCallBack() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(AntilazyLoad.class);
                        }
                    }

                    @Override
                    public void onActionResult(int status, Object data) {
                        UserInfo userInfo = (UserInfo) data;
                        UserInfoStore userInfoStore = new UserInfoStore(context);
                        UserInfo partialInfo = new UserInfo(userInfo, false);
                        partialInfo.setAccount(account);
                        // A loginType of 0 is stored as 4, while any other value is kept, so 0
                        // gives 4 and 2 gives 2.
                        partialInfo.setLoginType(loginType == 0 ? 4 : loginType);
                        // The last login time is stored as a string of epoch milliseconds.
                        partialInfo.setLastLoginTime("" + System.currentTimeMillis());
                        // Third-party users are saved through saveThirdPartyUser; the password and
                        // box flows use saveUser, and the store is written only on commit.
                        userInfoStore.saveThirdPartyUser(partialInfo);
                        userInfoStore.commit();
                    }
                },
                null,
                null
        );
    }

    /**
     * Password login: hides the keyboard, rejects an empty account or password with a toast before
     * any request, then sends a PasswordLoginRequest.
     */
    public void loginWithPassword(final Context context, final String account, final String password) {
        // The keyboard is hidden using the passed Activity or else the SDK's login activity; any
        // exception is swallowed so the empty-input checks and the login still run.
        try {
            if (context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                View decorView = window.getDecorView();
                InputUtil.hideSoftInput(context, decorView);
            } else if (MixSDK.getLoginActivity() != null) {
                Window window = MixSDK.getLoginActivity().getWindow();
                View decorView = window.getDecorView();
                InputUtil.hideSoftInput(context, decorView);
            }
        } catch (Exception e) {
        }
        // TextUtils.isEmpty treats null and "" alike, so both stop here with a toast and no
        // waiting dialog.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("(MixSDK)请输入手机号/账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("(MixSDK)请输入密码");
            return;
        }
        waitForLoginResult(
                context,
                account,
                new PasswordLoginRequest(context, account, password),
                new ActionCallBack() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(AntilazyLoad.class);
                        }
                    }

                    @Override
                    public void onActionResult(int status, Object data) {
                        UserInfo userInfo = (UserInfo) data;
                        UserInfoStore userInfoStore = new UserInfoStore(context);
                        UserInfo partialInfo = new UserInfo(userInfo, false);
                        partialInfo.setAccount(account);
                        // The entered password is kept with the saved user, with login type 1.
                        partialInfo.setPassword(password);
                        partialInfo.setLastLoginTime("" + System.currentTimeMillis());
                        partialInfo.setLoginType(1);
                        userInfoStore.saveUser(partialInfo);
                        userInfoStore.commit();
                    }
                },
                null,
                null
        );
    }

    /**
     * Box-token login: sends a BoxLoginRequest with no input checks and saves the user with the
     * box token and login type 3 once the server accepts it.
     */
    public void loginWithBoxToken(final Context context, final String boxToken, final String account) {
        waitForLoginResult(
                context,
                account,
                new BoxLoginRequest(context, boxToken, account),
                new ActionCallBack() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(AntilazyLoad.class);
                        }
                    }

                    @Override
                    public void onActionResult(int status, Object data) {
                        UserInfo userInfo = (UserInfo) data;
                        UserInfoStore userInfoStore = new UserInfoStore(context);
                        UserInfo partialInfo = new UserInfo(userInfo, false);
                        partialInfo.setAccount(account);
                        partialInfo.setBoxToken(boxToken);
                        partialInfo.setLastLoginTime("" + System.currentTimeMillis());
                        partialInfo.setLoginType(3);
                        userInfoStore.saveUser(partialInfo);
                        userInfoStore.commit();
                    }
                },
                null,
                null
        );
    }

    /**
     * Fetches an advert using the dialog's base context, with request argument 3. It calls the
     * dialog's showAdvert only on status 1, and any other result leaves the dialog unchanged.
     */
    public void loadAdvert(final AdvertDialog dialog) {
        // Any earlier advert fetch is cancelled first so only the newest request can fill the
        // dialog.
        dismissAdvert();
        advertRequest = new AdvertRequest(dialog.getBaseContext());
        advertRequest.request(new ActionCallBack() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(AntilazyLoad.class);
                                }
                            }

                            @Override
                            public void onActionResult(int status, Object obj) {
                                if (status == 1) {
                                    // 显示广告
                                    dialog.showAdvert((AdvertInfo) obj);
                                }
                            }
                        },
                3);
    }

    /**
     * Cancels the held advert fetch and clears the field; calling it again, or with nothing held,
     * does nothing.
     */
    public void dismissAdvert() {
        if (advertRequest != null) {
            advertRequest.cancel();
            advertRequest = null;
        }
    }
}
