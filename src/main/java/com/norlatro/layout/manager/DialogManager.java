/*
 * Singleton that keeps one reference per kind of dialog. Each show method first dismisses the
 * earlier dialog of its kind and then builds a new BaseDialog, so at most one of each tracked kind
 * is on screen. A registration screen is stored in the loginDialog field, so the login dialog, the
 * registration screens and the waiting dialog are all closed by dismissLoginDialog. Buttons pass
 * results to ActionCallBack or to View listeners, and network work goes through LoginManager,
 * RealNameRequest, SendSmsCodeTask and BaseRequest.
 */
package com.norlatro.layout.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.bean.AgreementInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.dialog.SelectBottomSheetDialog;
import com.norlatro.layout.dialog.register.AccountRegisterDialog;
import com.norlatro.layout.dialog.register.PhoneRegisterDialog;
import com.norlatro.layout.login.LoginManager;
import com.norlatro.layout.request.BaseRequest;
import com.norlatro.layout.request.RealNameRequest;
import com.norlatro.layout.task.SendSmsCodeTask;

/**
 * Opens and closes the log-in SDK's dialogs. A dialog's answer goes to its callback: 1 for the
 * positive button, 0 for the other.
 */
public class DialogManager {
    private static final DialogManager instance = new DialogManager();

    private Dialog loginDialog;
    private Dialog waitingDialog;
    private Dialog loadingDialog;
    private Dialog captchaDialog;
    private Dialog cancellationDialog;
    private Dialog agreementDialog;
    private Dialog realNameDialog;
    private Dialog bindPhoneDialog;

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * Skips a field that is still null and a dialog already closed by its own button, so dismiss
     * calls may be repeated freely.
     */
    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Account, password and the log-in button. */
    public Dialog showLoginDialog(Context context, String account, String password) {
        // Also closes any waiting dialog left from an earlier attempt.
        dismissLoginDialog();
        BaseDialog dialog = new BaseDialog(context);
        EditText accountInput = dialog.addInput("手机号/账号", account);
        EditText passwordInput = dialog.addInput("密码", password);
        // One LoginManager per dialog, reused for every press of the log-in button.
        LoginManager manager = new LoginManager();
        // The fields are read when the button is pressed, so edits made after the dialog opened
        // are the ones sent; this button does not close the dialog.
        dialog.addButton("登录", v -> manager.loginWithPassword(context,
                accountInput.getText().toString(), passwordInput.getText().toString()));
        // Each press builds a new registration dialog, which replaces this one through
        // showRegisterDialog.
        dialog.addButton("手机注册", v -> showRegisterDialog(new PhoneRegisterDialog(context)));
        dialog.addButton("账号注册", v -> showRegisterDialog(new AccountRegisterDialog(context)));
        loginDialog = dialog;
        dialog.show();
        return dialog;
    }

    /** A registration screen takes the login dialog's place. */
    private void showRegisterDialog(Dialog dialog) {
        // Closing first and then storing keeps loginDialog pointing at the one visible screen, so
        // a later dismissLoginDialog closes the registration screen as well.
        dismissLoginDialog();
        loginDialog = dialog;
        dialog.show();
    }

    /** The login dialog, or the screen that took its place, and its waiting state. */
    public void dismissLoginDialog() {
        dismiss(loginDialog);
        dismiss(waitingDialog);
    }

    /** The account being signed in, with a cancel button. */
    public Dialog showWaitingDialog(Context context, String account, View.OnClickListener cancelAction) {
        // Only the earlier waiting dialog is closed; any login dialog under it stays up.
        dismiss(waitingDialog);
        BaseDialog dialog = new BaseDialog(context);
        // Back does not close it; the cancel button is the way out.
        dialog.setCancelable(false);
        dialog.addText(account + " 正在登录...");
        // Pressing it only runs cancelAction, so closing this dialog is up to the caller, for
        // example through dismissLoginDialog.
        dialog.addButton("取消", cancelAction);
        waitingDialog = dialog;
        dialog.show();
        return dialog;
    }

    /**
     * True only while the most recent waiting dialog is on screen; false before any has been
     * shown.
     */
    public boolean isWaitingDialogShowing() {
        return waitingDialog != null && waitingDialog.isShowing();
    }

    public Dialog showLoading(Context context, String message) {
        // The new dialog stays cancelable, so Back can close it without the caller hearing of it.
        dismissLoading();
        BaseDialog dialog = new BaseDialog(context);
        dialog.addText(message);
        loadingDialog = dialog;
        dialog.show();
        return dialog;
    }

    public void dismissLoading() {
        dismiss(loadingDialog);
    }

    /** The captcha's answer goes with 1; cancel gives 0. */
    public Dialog showCaptchaDialog(Context context, ActionCallBack callBack, boolean cancelable) {
        dismiss(captchaDialog);
        BaseDialog dialog = new BaseDialog(context);
        // When cancelable, Back closes it without calling the callback, so the caller then hears
        // neither 1 nor 0.
        dialog.setCancelable(cancelable);
        dialog.addText("请完成安全验证");
        EditText answer = dialog.addInput("验证码", "");
        dialog.addButton("确定", v -> {
            dialog.dismiss();
            // An empty answer is still sent with 1; checking it is left to the callback.
            callBack.onActionResult(1, answer.getText().toString());
        });
        dialog.addButton("取消", v -> {
            dialog.dismiss();
            callBack.onActionResult(0, null);
        });
        captchaDialog = dialog;
        dialog.show();
        return dialog;
    }

    public Dialog showCancellationDialog(Context context, View.OnClickListener undo, View.OnClickListener back) {
        dismissCancellationDialog();
        BaseDialog dialog = new BaseDialog(context);
        // Back cannot close it. The buttons only run the given listeners, so closing it is up to
        // them, for example through dismissCancellationDialog.
        dialog.setCancelable(false);
        dialog.addText("该账号正在注销中");
        dialog.addButton("撤销注销", undo);
        dialog.addButton("返回登录", back);
        cancellationDialog = dialog;
        dialog.show();
        return dialog;
    }

    public void dismissCancellationDialog() {
        dismiss(cancellationDialog);
    }

    public Dialog showAgreementDialog(Context context, UserInfo userInfo, AgreementInfo agreement, ActionCallBack callBack) {
        dismiss(agreementDialog);
        BaseDialog dialog = new BaseDialog(context);
        // Back cannot close it, so only the two buttons answer the callback.
        dialog.setCancelable(false);
        // agreement must not be null: its title heads the dialog and its URL is passed to addPage.
        dialog.addText(agreement.getTitle());
        dialog.addPage(agreement.getUrl());
        dialog.addButton("同意", v -> {
            dialog.dismiss();
            callBack.onActionResult(1, null);
        });
        dialog.addButton("拒绝", v -> {
            dialog.dismiss();
            callBack.onActionResult(0, null);
        });
        agreementDialog = dialog;
        dialog.show();
        return dialog;
    }

    /**
     * The player's real name and id number, sent to the server; 1 once verified. type 2 (or 6)
     * lets the player go on without it, "稍后认证"; another type returns, "返回".
     */
    public Dialog showRealNameDialog(Context context, boolean cancelable, int type, String userName, ActionCallBack callBack) {
        dismiss(realNameDialog);
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCancelable(cancelable);
        dialog.addText("根据国家规定，请完成实名认证");
        EditText name = dialog.addInput("真实姓名", "");
        EditText idNumber = dialog.addInput("身份证号", "");
        // Each press sends a new RealNameRequest with the fields as typed. On a refusal,
        // BaseRequest toasts the server's message and the dialog stays open for another try.
        dialog.addButton("提交", v -> new RealNameRequest(context).submit((status, data) -> {
            // Only status 1 closes the dialog and answers. A status 0 reaches no callback, so the
            // caller never hears of a failed try.
            if (status == 1) {
                dialog.dismiss();
                callBack.onActionResult(1, data);
            }
        }, userName, name.getText().toString(), idNumber.getText().toString()));
        // Even types such as 2 (2 % 2 = 0) or 6 get 稍后认证, and odd types such as 3 get 返回. A
        // negative odd type also gets 返回, since -1 % 2 is -1. Both buttons answer 0.
        dialog.addButton(type % 2 == 0 ? "稍后认证" : "返回", v -> {
            dialog.dismiss();
            callBack.onActionResult(0, null);
        });
        realNameDialog = dialog;
        dialog.show();
        return dialog;
    }

    /** The new account's account and password, to note down. */
    public Dialog showAccountInfoDialog(Context context, String account, String password) {
        // Kept in no field, so dismissAllDialogs leaves it open and only its own button closes it.
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCancelable(false);
        dialog.addText("账号：" + account);
        dialog.addText("密码：" + password);
        dialog.addButton("我已记住", v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    /**
     * Binds a phone to the account with an SMS code; unless forced, the player may skip it.
     */
    public Dialog showBindPhoneDialog(Context context, UserInfo userInfo, boolean forced) {
        // No earlier bind dialog is dismissed here, so two calls show two dialogs and the field
        // tracks only the latest.
        BaseDialog dialog = new BaseDialog(context);
        // When forced, the dialog is not cancelable and, further down, has no skip button, so only
        // a successful bind closes it.
        dialog.setCancelable(!forced);
        dialog.addText("绑定手机，保护账号安全");
        EditText phone = dialog.addInput("手机号", "");
        EditText code = dialog.addInput("验证码", "");
        // The send result is not looked at here; a refusal still shows the server's message
        // through BaseRequest.
        dialog.addButton("获取验证码", v -> new SendSmsCodeTask(context).send(phone.getText().toString(), true, (status, data) -> {
        }));
        // userInfo must not be null, since its name and token are sent with the typed phone and
        // code.
        dialog.addButton("绑定", v -> new BaseRequest(context).post("/bindPhone", BaseRequest.fields("userName", userInfo.getUserName(),
                "token", userInfo.getToken(), "phone", phone.getText().toString(), "code", code.getText().toString()), null, (status, data) -> {
            if (status == 1) {
                // The phone is read from the field again when the answer comes, so an edit made
                // while the request ran is what gets stored.
                userInfo.setBindingPhone(phone.getText().toString());
                dialog.dismiss();
            }
        }));
        if (!forced) {
            dialog.addButton("跳过", v -> dialog.dismiss());
        }
        bindPhoneDialog = dialog;
        dialog.show();
        return dialog;
    }

    /**
     * Drops the reference without closing the dialog; after this, dismissAllDialogs no longer
     * reaches it.
     */
    public void releaseBindPhoneDialog() {
        bindPhoneDialog = null;
    }

    public Dialog showSelectPhotoDialog(Activity activity, boolean cancelable, SelectBottomSheetDialog.SelectPhoto selectPhoto) {
        Dialog dialog = new SelectBottomSheetDialog(activity, cancelable, selectPhoto);
        dialog.show();
        return dialog;
    }

    /**
     * No callbacks are called, so callers waiting on a captcha, agreement or real-name answer hear
     * nothing; the account-info and photo dialogs are not tracked and stay open.
     */
    public void dismissAllDialogs() {
        dismissLoginDialog();
        dismissLoading();
        dismiss(captchaDialog);
        dismissCancellationDialog();
        dismiss(agreementDialog);
        dismiss(realNameDialog);
        dismiss(bindPhoneDialog);
    }
}
